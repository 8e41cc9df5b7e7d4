/*
 * Stand-in for the mediation SDK: an error an adapter reports to the host.
 */
package com.mitavio.sdk.mediation;

public class AdapterError {
    public final String adType;
    public final String adapterName;
    public final int code;
    public final String message;

    AdapterError(String adType, String adapterName, int code, String message) {
        this.adType = adType;
        this.adapterName = adapterName;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return adType + " " + adapterName + " error " + code + ": " + message;
    }
}
