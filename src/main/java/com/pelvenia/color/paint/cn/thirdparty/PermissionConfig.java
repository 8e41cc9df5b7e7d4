/*
 * Per-channel app version codes that PermissionAccessPop compares against the installed version.
 */
package com.pelvenia.color.paint.cn.thirdparty;

public class PermissionConfig {
    public int huawei;
    public int oppo;
    public int vivo;
    public int xiaomi;
    public int yingyongbao;
}
