package com.pelvenia.color.paint.cn.social;

/**
 * Hands the result of a share to whoever asked for it.
 */
public class ShareUtil {
    private static OnShareResultListener sListener;

    public static void setListener(OnShareResultListener listener) {
        sListener = listener;
    }

    /**
     * code is 0 for complete, 1 for error and 2 for cancel.
     */
    public static void disposeShareResult(int code, String msg) {
        if (sListener != null) {
            sListener.onShareResult(code, msg);
        }
    }

    public interface OnShareResultListener {
        void onShareResult(int code, String msg);
    }
}
