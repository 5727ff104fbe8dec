package com.wellalin.sdk.security;

import android.content.Context;

/**
 * 安全管理
 */
public final class WBSecurityManager {

    private Context context;

    private WBSecurityManager() {
    }

    private static class WBSecurityManagerHolder {
        private static final WBSecurityManager INSTANCE = new WBSecurityManager();
    }

    /**
     * Created once when the holder class is first loaded.
     */
    public static WBSecurityManager getInstance() {
        return WBSecurityManagerHolder.INSTANCE;
    }

    /**
     * 初始化各种检测
     *
     * @param context Application Context
     */
    public void init(Context context) {
        // Keeps the application context so the manager does not hold on to the caller's Activity.
        this.context = context.getApplicationContext();
        /*
         * 开启 debugger 检测功能
         */
        DebuggerCheckUtil.startCheckingIfEnabled(true);

        /*
         * 开启 root 检测功能
         */
        RootCheckUtil.startCheckingIfEnabled(true);


        /*
         * 开启 Xpose hook 检测功能
         */
        XPoseCheckUtil.startCheckingIfEnabled(true);
        /*
         * 开启模拟器检测功能
         */
        EmulatorCheckUtil.startCheckingIfEnabled(context, true);
    }

    /**
     * 是否为模拟器环境
     * @return 是否为模拟器环境
     */
    public boolean isEmulator() {
        // Requires init first and throws otherwise, unlike isEmulatorInContext, which returns
        // false for null.
        if (context == null) {
            throw new RuntimeException("Please init WBSecurityManager");
        }
        return isEmulatorInContext(context);
    }

    /**
     * 是否为模拟器环境
     *
     * @param context 上下文
     * @return 是否为模拟器环境
     */
    public boolean isEmulatorInContext(Context context) {
        if (context == null) {
            return false;
        }
        return EmulatorCheckUtil.isEmulator(context);
    }

    /**
     * 是否为 root 的设备
     *
     * @return 是否为 root 的设备
     */
    public boolean isRooted() {
        return RootCheckUtil.isRooted();
    }

    /**
     * 是否签名被修改过
     *
     * @param context 上下文
     * @param sha1    应用签名
     * @return 判断是否篡改
     */
    public boolean hasSignatureMismatch(Context context, String sha1) {
        // A null context reports no mismatch instead of throwing.
        if (context == null) {
            return false;
        }
        return SignatureCheckUtil.isSignatureMismatch(context, sha1);
    }

    /**
     * 是否签名被修改过
     *
     * @param sha1 应用签名
     * @return 判断是否篡改
     */
    public boolean hasSignatureMismatchWithStoredContext(String sha1) {
        // Requires init first and throws otherwise.
        if (context == null) {
            throw new RuntimeException("Please init WBSecurityManager");
        }
        return hasSignatureMismatch(context, sha1);
    }

    public Context getContext() {
        return context;
    }

    /**
     * 当前设备是否使用了xpose框架
     *
     * @return 可能hook返回true
     */
    public boolean isXposedHooked() {
        return XPoseCheckUtil.isXposedHooked();
    }
}
