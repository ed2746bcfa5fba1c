/*
 * Application subclass that hands the process's Application to the GameSdkPlatform singleton right
 * after the framework's own onCreate.
 */
package cn.dalrovo.sdk.activity;

import android.app.Application;

import cn.dalrovo.sdk.game.GameSdkPlatform;

/**
 * Create custom application, extend reserved extensions
 *
 */
public class DhzCustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GameSdkPlatform.getInstance().initInApplication(this);
    }
}
