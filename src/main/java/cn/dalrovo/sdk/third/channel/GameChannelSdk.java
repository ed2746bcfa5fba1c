/*
 * Concrete channel implementation of the GameSdk contract in which every method does nothing.
 * Init, login, logout, pay and the other platform calls never invoke their listeners, and all
 * lifecycle hooks are empty. The query methods return null, 0 or false, so this class reports no
 * partner name, no partner id, no exit dialog and no platform.
 */
package cn.dalrovo.sdk.third.channel;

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
import cn.dalrovo.sdk.game.model.GameSdkInitInfo;
import cn.dalrovo.sdk.game.model.GameSdkPayInfo;
import cn.dalrovo.sdk.game.model.GameSdkRoleInfo;
import cn.dalrovo.sdk.third.ChannelGameSdkSuper;

/**
 * 游戏渠道的SDK实现，当前各方法均为空实现。
 */
public class GameChannelSdk extends ChannelGameSdkSuper {
    @Override
    public String getThirdPartnerName() {
        return null;
    }

    @Override
    public int getThirdPartnerId() {
        return 0;
    }

    @Override
    public void init(Activity activity, GameSdkInitInfo initInfo, GameSdkInitListener listener) {

    }

    @Override
    public void login(Activity activity, GameSdkLoginListener loginListener) {

    }

    @Override
    public void logout(Activity activity, GameSdkCommonListener logoutListener) {

    }

    @Override
    public void pay(Activity activity, GameSdkPayInfo payInfo, GameSdkPayListener payListener) {

    }

    @Override
    public void roleInfo(Activity activity, GameSdkRoleInfo roleInfo) {

    }

    @Override
    public void entryPlatform(Activity activity) {

    }

    @Override
    public void showFloat(Activity activity) {

    }

    @Override
    public void hideFloat(Activity activity) {

    }

    /**
     * Returns false whatever hasTips is, including when the caller asks for tips.
     */
    @Override
    public boolean hasExitTipsDialog(boolean hasTips) {
        return false;
    }

    @Override
    public void callExitTipsDialog(Activity activity) {

    }

    /**
     * Always false, so this channel reports that it has no platform to enter.
     */
    @Override
    public boolean hasPlatform(Activity activity) {
        return false;
    }

    @Override
    public void reportExitEvent(Activity activity) {

    }

    /**
     * Ignores all arguments, whether none, null or several are passed.
     */
    @Override
    public void commonApi(Object... objects) {

    }

    @Override
    public void initInApplication(Application application) { }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onNewIntent(Context context, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public void onRestart(Context context) {

    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onWindowFocusChanged(Context context, boolean hasFocus) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {

    }
}
