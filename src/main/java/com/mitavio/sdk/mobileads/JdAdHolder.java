/*
 * Starts the JD ads SDK once per process for a given app id. The first init call claims an atomic
 * flag, asks MdidSdkHelper for a device id supplier and then posts the SDK init to the main thread
 * with a custom controller. The controller shares the static supplier with the OAID callback and
 * reads it on every request, so the OAID stays empty until a supported supplier has arrived.
 */
package com.mitavio.sdk.mobileads;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jd.ad.sdk.JadLocation;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.widget.JadCustomController;

import java.util.concurrent.atomic.AtomicBoolean;

public class JdAdHolder {
    private static final AtomicBoolean sInit = new AtomicBoolean(false);
    /**
     * Set only by the OAID callback and only for a supplier that reports support. It stays null
     * otherwise.
     */
    private static IdSupplier sIdSupplier;

    /**
     * A null application is ignored. appId is passed through unchecked, and only the value from
     * the first accepted call is used.
     */
    public static void init(Application application, String appId) {
        if (null == application) {
            return;
        }
        doInit(application, appId);
    }

    private static void doInit(final Application context, final String appId) {
        // Claimed before posting, so later calls start no OAID lookup and post no init.
        if (!sInit.compareAndSet(false, true)) {
            return;
        }
        // The OAID lookup starts before the SDK init is posted, but its result can arrive later;
        // the controller reads sIdSupplier each time it is asked.
        initOaId(context);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                        .setAppId(appId)
                        .setEnableLog(true)
                        .setCustomController(createCustomController())
                        .build();
                JadYunSdk.init(context, config);
            }
        });
    }

    private static void initOaId(Context context) {
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
                if (null != idSupplier && idSupplier.isSupported()) {
                    sIdSupplier = idSupplier;
                }
            }
        });
    }

    private static JadCustomController createCustomController() {
        return new JadCustomController() {
            @Override
            public String getOaid() {
                // Returns an empty string, not null, while no supplier is stored.
                return null != sIdSupplier ? sIdSupplier.getOAID() : "";
            }

            // No IMEI or location is supplied, while the use of both location and phone state is
            // reported as allowed.
            @Override
            public String getDevImei() {
                return null;
            }

            @Override
            public JadLocation getJadLocation() {
                return null;
            }

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }
        };
    }

}
