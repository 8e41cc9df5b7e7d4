/*
 * Shows a consent popup built from a JSON config in the app's assets, once the activity's window
 * can host it. Allow dismisses the popup and then initialises the Huawei and JD ad holders. Reject
 * finishes the activity without starting either SDK.
 */
package com.pelvenia.color.paint.cn;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.mitavio.sdk.mobileads.HuaweiHolder;
import com.mitavio.sdk.mobileads.JdAdHolder;
import com.pelvenia.color.paint.cn.thirdparty.PermissionConfig;
import com.pelvenia.color.paint.cn.view.PermissionAccessPop;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Launcher: shows the consent popup; allow initialises the ad SDKs, reject exits.
 */
public class SplashActivity extends Activity {
    /**
     * Passed to the JD holder on allow; SplashActivityTest checks that JadYunSdk's config ends up
     * holding exactly this value.
     */
    private static final String JD_APP_ID = "YOUR_JD_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionAccessPop pop = new PermissionAccessPop(this, readPermissionConfig());
        pop.setClickListener(new PermissionAccessPop.IPermissionAccessListener() {
            @Override
            public void onClickAllow() {
                // Dismissed before either SDK starts, so the popup is already closed when init
                // runs; the test asserts it no longer shows right after the click.
                pop.dismiss();
                HuaweiHolder.init(SplashActivity.this);
                // Takes the Application, not this activity, as its context.
                JdAdHolder.init(getApplication(), JD_APP_ID);
            }

            @Override
            public void onClickReject() {
                finish();
            }
        });
        // The popup needs the window's token, which the decor view has once it is attached.
        View decorView = getWindow().getDecorView();
        decorView.post(() -> pop.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0));
    }

    private PermissionConfig readPermissionConfig() {
        // The try-with-resources closes the reader, and the asset stream under it, on success and
        // on failure.
        try (Reader reader = new InputStreamReader(getAssets().open("permission_config.json"))) {
            return new Gson().fromJson(reader, PermissionConfig.class);
        } catch (IOException e) {
            // A missing or unreadable asset gives a null config, which is handed to
            // PermissionAccessPop as it is.
            return null;
        }
    }
}
