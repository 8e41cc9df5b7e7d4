/*
 * Shares an image with a title to QQ or QQ zone, using a JSON string passed in the "shareInfo"
 * intent extra. When the share ends, it reports the outcome through ShareUtil.disposeShareResult
 * (0 for success, 1 for error, 2 for cancel) and closes itself. The activity is its own
 * IUiListener, so the Tencent SDK callbacks end the flow. The isStartShare flag is set once a
 * request goes out and cleared by onActivityResult and each callback. This lets the delayed check
 * posted in onResume close a page that was left behind without a result.
 */
package com.pelvenia.color.paint.cn.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

public class QQShareActivity extends Activity implements IUiListener {

    private Handler handler = new Handler();
    /**
     * True from the moment a share request is sent until a result or callback arrives; the delayed
     * check posted in onResume reads it.
     */
    private boolean isStartShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String shareInfo = getIntent().getStringExtra("shareInfo");
            if (TextUtils.isEmpty(shareInfo)) {
                finish();
                return;
            }
            // Every field is read with getString, so a missing key throws and the catch reports an
            // error and finishes without sharing. "type" and "content" only have to be present.
            JSONObject jsonObject = new JSONObject(shareInfo);
            String app = jsonObject.getString("app");
            jsonObject.getString("type");
            String imagePath = jsonObject.getString("path").replace("file://", "");
            Log.e("CJY==imgPath", imagePath);
            String title = jsonObject.getString("title");
            String desc = jsonObject.getString("desc");
            jsonObject.getString("content");
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            final Bundle params = new Bundle();
            params.putString("title", title);

            // The app value is matched ignoring case. Any other value sends nothing but still sets
            // isStartShare below, so the onResume check closes the page after 300ms.
            if ("qq".equalsIgnoreCase(app)) {
                params.putString("summary", desc);
                params.putInt("req_type", 5);
                params.putString("appName", "寻物大挑战YOUR_QQ_APP_ID");
                params.putString("imageLocalUrl", imagePath);
                tencent.shareToQQ(this, params, this);
            } else if ("qq_zone".equalsIgnoreCase(app)) {
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(imagePath);
                params.putInt("req_type", 3);
                params.putStringArrayList("imageUrl", imgs);
                tencent.publishToQzone(this, params, this);
            }
            isStartShare = true;
        } catch (Exception e) {
            Log.e("CJY==share", e.getMessage());
            ShareUtil.disposeShareResult(1, e.getMessage());
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so clearing the flag here keeps the delayed check
        // from closing the page while the SDK delivers the result.
        isStartShare = false;
        // Passes the result to the SDK, which reports it to the listener given here, this
        // activity, through onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object o) {
        isStartShare = false;
        ShareUtil.disposeShareResult(0, "onComplete");
        finish();
    }

    @Override
    public void onError(UiError uiError) {
        isStartShare = false;
        ShareUtil.disposeShareResult(1, uiError.errorMessage);
        finish();
    }

    @Override
    public void onCancel() {
        isStartShare = false;
        ShareUtil.disposeShareResult(2, "onCancel");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 300ms后仍处于分享中状态则关闭页面
        handler.postDelayed(() -> {
            if (isStartShare) {
                finish();
            }
        }, 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // QQ is in front while it shares; onResume posts the check again once it is back.
        handler.removeCallbacksAndMessages(null);
    }
}
