/*
 * Full-screen popup that shows the privacy and service terms with two clickable links and asks the
 * user to agree. The constructor builds the whole view once. A caller registers an
 * IPermissionAccessListener through setClickListener to learn which button was tapped. Whether a
 * reject option appears is decided in initView by comparing the installed version code and the
 * build's channel name against the PermissionConfig passed in.
 */
package com.pelvenia.color.paint.cn.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvenia.color.paint.cn.R;
import com.pelvenia.color.paint.cn.thirdparty.PermissionConfig;
import com.tapque.ads.KKApplication;

public class PermissionAccessPop extends PopupWindow {
    private Context mContext;
    private ConstraintLayout mRootPopView;
    /**
     * May be null; then the reject text keeps its layout defaults and only the allow button gets a
     * listener.
     */
    PermissionConfig config;
    private IPermissionAccessListener listener;

    public PermissionAccessPop(Context context, PermissionConfig config) {

        this.mContext = context;
        this.config = config;

        // Taps outside the popup do not dismiss it, so the user has to answer through its buttons.
        setOutsideTouchable(false);

        // With clipping off, the window may extend past the screen edges instead of being fitted
        // inside them.
        setClippingEnabled(false);

        // 设置动画
        setAnimationStyle(R.style.anim_popupWindow);

        // initView reads config, so it has to run after that field is assigned above.
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.pop_permission_access_splash, null);

        setContentView(view);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        mRootPopView = view.findViewById(R.id.root_pop);
        Button btnAllow = view.findViewById(R.id.btn_allow);
        TextView tvReject = view.findViewById(R.id.tv_reject);
        TextView tvContent = view.findViewById(R.id.tv_content);

        if (config != null) {
            // && binds tighter than ||, so each clause pairs one config field with its own channel
            // name. For example, if the build's channel is one of the five names and that name's
            // field equals the installed version code, say 12 and 12, the button text changes and
            // the reject option is shown and wired. Any mismatch leaves the layout's defaults.
            if (config.oppo == getVersionCode(mContext) && "oppo".equals(KKApplication.getChannelName(mContext, "CHANNEL_NAME")) || config.huawei == getVersionCode(mContext) && "huawei".equals(KKApplication.getChannelName(mContext, "CHANNEL_NAME")) || config.vivo == getVersionCode(mContext) && "vivo".equals(KKApplication.getChannelName(mContext, "CHANNEL_NAME")) || config.xiaomi == getVersionCode(mContext) && "xiaomi".equals(KKApplication.getChannelName(mContext, "CHANNEL_NAME")) || config.yingyongbao == getVersionCode(mContext) && "yingyongbao".equals(KKApplication.getChannelName(mContext, "CHANNEL_NAME"))) {

                btnAllow.setText("同意并继续");
                tvReject.setVisibility(View.VISIBLE);
                tvReject.setText("拒绝并退出");
                tvReject.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClickReject();
                    }
                });
            }
        }

        initTvContent(tvContent);

        btnAllow.setOnClickListener(v -> {
            // Disabled before the listener is called so a second tap cannot report allow twice;
            // nothing in this class enables it again.
            btnAllow.setClickable(false);
            if (this.listener != null) {
                this.listener.onClickAllow();
            }
        });
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Reads CHANNEL_NAME from the manifest meta-data. Returns an empty string for a null context,
     * missing meta-data or a failed lookup. If the meta-data exists but lacks that key,
     * Bundle.getString returns null.
     */
    private static String getAppChannelName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo.metaData != null) {
                    return applicationInfo.metaData.getString("CHANNEL_NAME");
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Returns the root view looked up in initView, or null if the layout has no view with that id.
     */
    public ConstraintLayout getPopContentView() {
        return mRootPopView;
    }

    /**
     * Builds the body from two spannable strings: the first carries two clickable, colored,
     * non-underlined link ranges, the second one bold range.
     */
    private void initTvContent(TextView tvContent) {
        SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder();
        SpannableString privacyPolicy = new SpannableString("欢迎使用寻物大挑战！我们非常重视您的个人隐私和隐私保护，在您使用我们的产品前，请务必阅读并理解《隐私政策》和《服务协议》。我们将严格按照经您同意的各项条款使用您的个人信息，以便更好的为您服务。\n\n");
        // The offsets 47–53 and 54–60 are fixed character positions in the text above, with
        // exclusive ends, so any change to the wording has to move them too.
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens the page with an ACTION_VIEW intent; startActivity throws when no
                // installed app can handle it, which the catch absorbs.
                try {
                    String privacyPolicyUrl = "http://files.example/eyesight_challenge/privacy-policy.html";
                    Uri uri = Uri.parse(privacyPolicyUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//没有下划线
            }
        }, 47, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#3F77FD")), 47, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    String servicePolicyUrl = "http://files.example/eyesight_challenge/service-policy.html";
                    Uri uri = Uri.parse(servicePolicyUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//没有下划线
            }
        }, 54, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#3F77FD")), 54, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString phonePermission = new SpannableString("另外寻物大挑战需要您授权以下权限来保证您的体验：部分手机需要获取设备信息权限，用于为您推荐更适合的内容。");
        // Offsets here count from the start of this sentence, not from the combined text.
        phonePermission.setSpan(new StyleSpan(Typeface.BOLD), 32, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps each span and shifts it by the length already built, so the offsets set
        // above stay correct.
        spanStrBuilder.append(privacyPolicy).append(phonePermission);

        tvContent.setText(spanStrBuilder);
        // Without LinkMovementMethod the ClickableSpans are drawn but ignore taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Can be called after construction, because the buttons read the listener field at tap time;
     * with none set, a tap only disables the allow button.
     */
    public void setClickListener(IPermissionAccessListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons; onClickReject can fire only when initView enabled the reject
     * option.
     */
    public interface IPermissionAccessListener {
        void onClickAllow();

        void onClickReject();
    }
}
