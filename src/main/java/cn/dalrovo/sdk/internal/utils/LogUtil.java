/*
 * Forwards tagged messages to android.util.Log at the matching level, but only while the static
 * debugger flag is true. The flag starts as true and has no setter, so every call logs.
 */
package cn.dalrovo.sdk.internal.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    //调试开关
    private static boolean debugger = true;

    public static void debug(String tag, String msg){
        if (debugger){
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg){
        if (debugger){
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg){
        if (debugger){
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg){
        if (debugger){
            Log.e(tag, msg);
        }
    }
}
