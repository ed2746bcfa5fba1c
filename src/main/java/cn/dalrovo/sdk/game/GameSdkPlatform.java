/*
 * Singleton facade that games call for SDK services: initialisation, login, payment, role
 * reporting, the floating button, logout and exit handling. Every method forwards its arguments
 * unchanged to the GameSdkCore singleton and returns that result, so the facade holds no state
 * beyond its own instance. DhzCustomApplication calls initInApplication from its onCreate. The on*
 * methods take the host activity's lifecycle callbacks, together with their Context, and hand them
 * to the core.
 */
package cn.dalrovo.sdk.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dalrovo.sdk.game.listener.GameSdkCommonListener;
import cn.dalrovo.sdk.game.listener.GameSdkInitListener;
import cn.dalrovo.sdk.game.listener.GameSdkLoginListener;
import cn.dalrovo.sdk.game.listener.GameSdkPayListener;
import cn.dalrovo.sdk.game.model.GameSdk;
import cn.dalrovo.sdk.game.model.GameSdkInitInfo;
import cn.dalrovo.sdk.game.model.GameSdkPayInfo;
import cn.dalrovo.sdk.game.model.GameSdkRoleInfo;
import cn.dalrovo.sdk.internal.logic.GameSdkCore;

/**
 * Public entry point; delegates every call to GameSdkCore.
 * 
 */
public class GameSdkPlatform extends GameSdk {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and never builds a
     * second object. The synchronized modifier only serialises that read.
     */
    private static final GameSdkPlatform instance = new GameSdkPlatform();

    private GameSdkPlatform() {
    }

    public synchronized static GameSdkPlatform getInstance() {
        return instance;
    }

    /**
     * application initialization
     */
    @Override
    public void initInApplication(Application application) {
        // DhzCustomApplication calls this from its onCreate with the process's Application.
        GameSdkCore.getInstance().initInApplication(application);
    }

    @Override
    public void init(Activity activity, GameSdkInitInfo initInfo, GameSdkInitListener listener) {
        GameSdkCore.getInstance().init(activity, initInfo, listener);
    }

    @Override
    public void login(Activity activity, GameSdkLoginListener loginListener) {
        GameSdkCore.getInstance().login(activity, loginListener);
    }

    @Override
    public void entryPlatform(Activity activity) {
        GameSdkCore.getInstance().entryPlatform(activity);
    }

    @Override
    public void pay(Activity activity, GameSdkPayInfo gameSdkPayInfo,
            GameSdkPayListener payListener) {
        GameSdkCore.getInstance().pay(activity, gameSdkPayInfo, payListener);
    }

    @Override
    public void roleInfo(Activity activity, GameSdkRoleInfo gameSdkRoleInfo) {
        GameSdkCore.getInstance().roleInfo(activity, gameSdkRoleInfo);
    }

    /**
     * Each lifecycle method passes its Context, and any Intent, Bundle, result or permission
     * arrays, to the core method of the same name unchanged.
     */
    @Override
    public void onCreate(Context context) {
        GameSdkCore.getInstance().onCreate(context);
    }

    @Override
    public void onResume(Context context) {
        GameSdkCore.getInstance().onResume(context);
    }

    @Override
    public void onPause(Context context) {
        GameSdkCore.getInstance().onPause(context);
    }

    @Override
    public void onStart(Context context) {
        GameSdkCore.getInstance().onStart(context);
    }

    @Override
    public void onRestart(Context context) {
        GameSdkCore.getInstance().onRestart(context);
    }

    @Override
    public void onStop(Context context) {
        GameSdkCore.getInstance().onStop(context);
    }

    @Override
    public void onDestroy(Context context) {
        GameSdkCore.getInstance().onDestroy(context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        GameSdkCore.getInstance().onNewIntent(context, intent);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        GameSdkCore.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(Context context, boolean hasFocus) {
        GameSdkCore.getInstance().onWindowFocusChanged(context, hasFocus);
    }

    @Override
    public void commonApi(Object... param) {
        GameSdkCore.getInstance().commonApi(param);
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        GameSdkCore.getInstance().onSaveInstanceState(context, outState);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        GameSdkCore.getInstance().onConfigurationChanged(context, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions,
            int[] grantResults) {
        GameSdkCore.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    @Override
    public void logout(Activity activity, GameSdkCommonListener listener) {
        GameSdkCore.getInstance().logout(activity, listener);
    }

    @Override
    public void showFloat(Activity activity) {
        GameSdkCore.getInstance().showFloat(activity);
    }
    
    @Override
    public void hideFloat(Activity activity) {
        GameSdkCore.getInstance().hideFloat(activity);
    }
    
    /**
     * These query methods return exactly what the core returns, with no caching in the facade.
     */
    @Override
    public boolean hasPlatform(Activity activity) {
        return GameSdkCore.getInstance().hasPlatform(activity);
    }
    
    @Override
    public int getThirdPartnerId() {
        return GameSdkCore.getInstance().getThirdPartnerId();
    }
    
    @Override
    public String getThirdPartnerName() {
        return GameSdkCore.getInstance().getThirdPartnerName();
    }
    
    /**
     * The show flag is forwarded untouched, and the boolean result comes from the core.
     */
    @Override
    public boolean hasExitTipsDialog(boolean show) {
        return GameSdkCore.getInstance().hasExitTipsDialog(show);
    }

    @Override
    public void callExitTipsDialog(Activity activity) {
        GameSdkCore.getInstance().callExitTipsDialog(activity);
    }
    
    @Override
    public void reportExitEvent(Activity activity) {
        GameSdkCore.getInstance().reportExitEvent(activity);
    }
    
    public String getSdkVersion() {
        return GameSdkCore.getInstance().getSdkVersion();
    }
}
