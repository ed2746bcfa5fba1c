/*
 * Reads package, version and device identifiers for the SDK. Both version lookups share
 * getPackageInfo and answer with an empty string when the package cannot be found, so callers
 * never receive null from them.
 */
package cn.dalrovo.sdk.internal.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 设备及应用信息（工具类）
 */
public class DeviceInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // The int version code becomes text, so 3 becomes "3".
        return packageInfo == null ? "" : String.valueOf(packageInfo.versionCode);
    }

    public static String getAndroidId(Context context) {
        // ANDROID_ID from Settings.Secure, read through the context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only the basic package info, which already holds the version name
            // and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
