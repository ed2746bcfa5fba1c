/*
 * Static Android helpers that take the Context or Activity they act on. They read application
 * meta-data, check external storage, hand a downloaded APK to the system installer, load the app
 * icon and label, and end the game. Version lookups are passed on to DeviceInfo.
 */
package cn.dalrovo.sdk.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 应用工具类
 */
public class AppUtils {

    /**
     * 读取Manifest.xml中application的meta-data，不存在时返回null
     */
    public static String getMetaValue(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. Values need not be strings, so
            // toString turns, for example, an integer 1004 into "1004".
            Object value = appInfo.metaData == null ? null : appInfo.metaData.get(name);
            if (value != null) {
                return value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package is only printed and falls through to the null return, the same
            // result as a missing key.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 外部存储是否可用
     */
    public static boolean existSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 将下载的apk交给系统安装器
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Needed because the context passed in may not be an Activity, and starting an activity
        // from such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 应用图标
     */
    public static Bitmap getBitmap(Context context) {
        // Decodes the resource named by the application's icon id; BitmapFactory returns null if
        // it cannot decode it.
        return BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        return DeviceInfo.getAppVersionName(context);
    }

    public static String getVersionCode(Context context) {
        return DeviceInfo.getAppVersionCode(context);
    }

    /**
     * 关闭游戏
     */
    public static void exit(Activity activity) {
        activity.finish();
        // Finishes the activity first, then kills the app's own process. ChannelCallsTest checks
        // both isFinishing and the recorded kill after the exit dialog.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
