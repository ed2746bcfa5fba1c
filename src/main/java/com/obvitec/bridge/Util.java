/*
 * Reads the app's version code from the current Unity activity's package info and returns it as
 * text, or "1" if the package is not found.
 */
package com.obvitec.bridge;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class Util {
    public static String versionCode() {
        final PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
        PackageInfo pi;

        try {
            // Version
            pi = pm.getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
            return pi.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "1";
    }
}
