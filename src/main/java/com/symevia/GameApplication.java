/*
 * Application base class that a game's Application extends. attachBaseContext loads AppConfig and
 * registers the global receiver before the base context is attached. onCreate then builds the
 * adapter factory and gives the application to the adapter and plugins before the superclass runs.
 * It next loads an optional native library, and reports a startup event only in the main process,
 * found as the process whose name equals the package name.
 */
package com.symevia;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.symevia.apiadapter.IAdapterFactory;
import com.symevia.apiadapter.xiaomi.ChannelApplication;
import com.symevia.ex.ExCollector;
import com.symevia.net.Connect;
import com.symevia.plugin.PluginManager;
import com.symevia.plugin.PluginNode;
import com.symevia.plugin.PluginStatus;
import com.symevia.utility.AppConfig;
import com.symevia.utility.a;
import com.symevia.utility.k;

import java.io.File;
import java.util.List;

/**
 * 请继承此类编写application
 */
public class GameApplication extends ChannelApplication {

    private IAdapterFactory adapterFactory = null;

    @Override
    protected void attachBaseContext(Context base) {
        AppConfig.getInstance().init(base);
        Sdk.getInstance().registerGlobalReceiver(base);
        ExCollector.a(base);

        super.attachBaseContext(base);

        // MultiDex.install needs the attached context, so it has to follow
        // super.attachBaseContext.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        adapterFactory = a.a();
        adapterFactory.adtActivity().onApplicationInit(this);
        PluginManager.a().a(this);
        PluginManager.a().a(PluginNode.ONAPPLICATION_ONCREATE, this, PluginStatus.ONAPPLICATION_ONCREATE);
        // super.onCreate runs only after the adapter and plugins have received the application.
        super.onCreate();

        this.loadLib();

        Connect.getInstance().a();

        String processName = getProcessName(this);
        // A null name, returned when the process lookup fails or finds no match, means no startup
        // event is reported.
        if (processName != null) {
            String pkName = getPackageName();
            if (processName.equals(pkName)) {
                k.a(this, "程序启动", "程序启动");
            }
        }
    }

    public void loadLib() {
        String libFilePath = getApplicationInfo().nativeLibraryDir + File.separator + "libqkcheck.so";
        File libFile = new File(libFilePath);

        // The library is loaded only when its file is in the native library directory, so a build
        // without it starts without a link error.
        if (libFile.exists()) {
            System.loadLibrary("qkcheck");
        }
    }

    private static String getProcessName(Context cxt) {
        try {
            ActivityManager am = ((ActivityManager) cxt.getSystemService(android.content.Context.ACTIVITY_SERVICE));
            List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            for (RunningAppProcessInfo proInfo : runningApps) {
                if (proInfo.pid == android.os.Process.myPid()) {
                    if (proInfo.processName != null) {
                        return proInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
