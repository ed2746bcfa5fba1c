package cn.dalrovo.sdk.game.model;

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

/**
 * 渠道提供统一接入接口定义
 *
 */
public abstract class GameSdk {
    /**
     * 在Application中初始化SDK
     *
     * @param context 上下文
     */
    public abstract void initInApplication(Application context);

    /**
     * 初始化SDK
     *
     * @param context 上下文
     * @param appInfo 初始化信息
     * @param listener 初始化监听
     */
    public abstract void init(Activity context, GameSdkInitInfo appInfo, GameSdkInitListener listener);

    /**
     * 登陆游戏
     *
     * @param context       上下文
     * @param listener      回调接口
     */
    public abstract void login(Activity context, GameSdkLoginListener listener);

    /**
     * 注销账号
     *
     * @param context       上下文
     * @param listener      回调接口
     */
    public abstract void logout(Activity context, GameSdkCommonListener listener);

    /**
     * 上报角色信息
     *
     * @param context  上下文
     * @param roleInfo 角色信息
     */
    public abstract void roleInfo(Activity context, GameSdkRoleInfo roleInfo);

    /**
     * 进入支付界面
     */
    public abstract void pay(Activity context, GameSdkPayInfo payInfo, GameSdkPayListener listener);

    /**
     * @param context
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回参数
     */
    public abstract void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    /**
     * 进入SDK平台
     *
     * @param context 上下文
     */
    public abstract void entryPlatform(Activity context);

    /**
     * 是否支持SDK平台
     *
     * @param context 上下文
     */
    public abstract boolean hasPlatform(Activity context);

    /**
     * onCreate创建
     *
     * @param context
     */
    public abstract void onCreate(Context context);

    /**
     * 悬浮窗入口显示
     *
     * @param context 上下文
     */
    public abstract void showFloat(Activity context);

    /**
     * 悬浮窗入口隐藏
     *
     * @param context 上下文
     */
    public abstract void hideFloat(Activity context);

    /**
     * activity-onNewIntent接收新intent
     *
     * @param context
     * @param intent  新intent
     */
    public abstract void onNewIntent(Context context, Intent intent);

    /**
     * activity-onConfigurationChanged配置改变
     *
     * @param context
     * @param newConfig 新配置
     */
    public abstract void onConfigurationChanged(Context context, Configuration newConfig);

    /**
     * activity-onWindowFocusChanged窗口焦点改变
     *
     * @param context
     * @param hasFocus 是否获得焦点
     */
    public abstract void onWindowFocusChanged(Context context, boolean hasFocus);

    /**
     * activity-onRequestPermissionsResult权限请求结果回调
     *
     * @param context
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 权限授予结果
     */
    public abstract void onRequestPermissionsResult(Context context, int requestCode, String[] permissions,
                                                    int[] grantResults);

    /**
     * activity-onStart开始
     *
     * @param context
     */
    public abstract void onStart(Context context);

    /**
     * Activity-onResume恢复
     *
     * @param context
     */
    public abstract void onResume(Context context);

    /**
     * Activity-onPause暂停
     *
     * @param context
     */
    public abstract void onPause(Context context);

    /**
     * Activity-onStop停止
     *
     * @param context
     */
    public abstract void onStop(Context context);

    /**
     * Activity-onDestroy销毁
     *
     * @param context
     */
    public abstract void onDestroy(Context context);

    /**
     * Activity-onRestart重启
     *
     * @param context
     */
    public abstract void onRestart(Context context);


    /**
     * Activity-onSaveInstanceState保存实例状态
     *
     * @param context
     * @param outState 存储状态
     */
    public abstract void onSaveInstanceState(Context context, Bundle outState);


    /**
     * 渠道是否支持自定义退出弹窗
     * return true 支持 不执行默认退出弹窗回调
     * return false 不支持 执行默认弹窗回调
     *
     */
    public abstract boolean hasExitTipsDialog(boolean hasTips);

    /**
     * 进入渠道自定义退出弹窗
     */
    public abstract void callExitTipsDialog(Activity context);

    /**
     * 上报退出游戏事件
     */
    public abstract void reportExitEvent(Activity context);


    public abstract void commonApi(Object... obj);
    /**
     * 获取第三方渠道Id
     * @return int thirdPartnerId 渠道id
     */
    public abstract int getThirdPartnerId();

    /**
     * 获取第三方渠道名
     * @return String thirdPartnerName 渠道名
     */
    public abstract String getThirdPartnerName();


}
