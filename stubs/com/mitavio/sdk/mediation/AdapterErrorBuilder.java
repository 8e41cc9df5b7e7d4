/*
 * Stand-in for the mediation SDK: builds the errors adapters report. An error without a network
 * code gets the code of the step that failed.
 */
package com.mitavio.sdk.mediation;

public class AdapterErrorBuilder {
    public static final int CODE_INIT = -1;
    public static final int CODE_LOAD_CHECK = -2;
    public static final int CODE_LOAD = -3;
    public static final int CODE_SHOW = -4;

    public static AdapterError buildInitError(String adType, String adapterName, String message) {
        return new AdapterError(adType, adapterName, CODE_INIT, message);
    }

    public static AdapterError buildLoadCheckError(String adType, String adapterName,
                                                   String message) {
        return new AdapterError(adType, adapterName, CODE_LOAD_CHECK, message);
    }

    public static AdapterError buildLoadError(String adType, String adapterName, String message) {
        return new AdapterError(adType, adapterName, CODE_LOAD, message);
    }

    public static AdapterError buildLoadError(String adType, String adapterName, int code,
                                              String message) {
        return new AdapterError(adType, adapterName, code, message);
    }

    public static AdapterError buildShowError(String adType, String adapterName, String message) {
        return new AdapterError(adType, adapterName, CODE_SHOW, message);
    }
}
