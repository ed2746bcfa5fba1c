/*
 * Schedules the app's launch activity to open again after a delay in milliseconds, through an
 * alarm set from the current Unity activity.
 */
package com.obvitec.bridge;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Restarter {
    public static boolean doRestart(int delay) {
        // On Android 10 (API 29) and above nothing is scheduled and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }

        Log.d("Unity", "========restart " + delay);
        Activity context = UnityPlayer.currentActivity;

        // 创建启动app的Intent
        PendingIntent restartIntent = PendingIntent.getActivity(context, 0,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 0);

        // 通过AlarmManager定时启动app
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time, so a delay of 3000 fires about three seconds from now.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, restartIntent);

        return true;
    }
}
