/*
 * Stand-in for the MSA device identifier SDK, which no registry here serves (a device stand-in):
 * the OAID it answers is this device's Settings.Secure ANDROID_ID, supported only when that is set.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static void InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        final String oaid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        IdSupplier supplier = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return !TextUtils.isEmpty(oaid);
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        };
        listener.OnSupport(supplier.isSupported(), supplier);
    }
}
