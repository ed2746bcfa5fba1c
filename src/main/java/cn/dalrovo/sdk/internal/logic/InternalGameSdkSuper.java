/*
 * Serves as the abstract base for the game SDK. Each lifecycle and API override except commonApi
 * only records the application context on its first call. It lazily loads a channel SDK by
 * reflection, from a class name that manifest meta-data can override, and exposes that channel's
 * partner ID. It also builds a per-instance local session ID on first request: the current
 * millisecond time plus a random eight-digit number, MD5-hashed, then reused. Concrete subclasses
 * must implement testOrderSuccess.
 */
package cn.dalrovo.sdk.internal.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.security.SecureRandom;

import cn.dalrovo.sdk.game.listener.GameSdkCommonListener;
import cn.dalrovo.sdk.game.listener.GameSdkInitListener;
import cn.dalrovo.sdk.game.listener.GameSdkLoginListener;
import cn.dalrovo.sdk.game.listener.GameSdkPayListener;
import cn.dalrovo.sdk.game.model.GameSdk;
import cn.dalrovo.sdk.game.model.GameSdkInitInfo;
import cn.dalrovo.sdk.game.model.GameSdkPayInfo;
import cn.dalrovo.sdk.game.model.GameSdkRoleInfo;
import cn.dalrovo.sdk.internal.listener.UpdateGameListener;
import cn.dalrovo.sdk.internal.utils.AppUtils;
import cn.dalrovo.sdk.internal.utils.Constant;
import cn.dalrovo.sdk.internal.utils.LogUtil;
import cn.dalrovo.sdk.internal.utils.MD5;
import cn.dalrovo.sdk.third.ChannelGameSdkSuper;

/**
 *
 * 联运方SDK能力抽象类，尽量扩展，用于开放联运方SDK的能力
 */
public abstract class InternalGameSdkSuper extends GameSdk
{
    /**
     * Holds the application context, set by the first initApplicationContext call and never
     * replaced afterwards.
     */
    protected Context applicationContext;

    /**
     * Exposed through getUpdateGameListener; this class never assigns it, so it stays null unless
     * a subclass sets it.
     */
    protected UpdateGameListener updateGameListener;
    private static final String TAG = InternalGameSdkSuper.class.getSimpleName();
    /**
     * Default channel SDK class, used when the manifest meta-data gives no non-empty override.
     */
    private static final String GameChannelSdkClassName = "cn.dalrovo.sdk.third.channel.xiaomi.GameThirdChannelSdk";
    /**
     * One SecureRandom is shared by all instances, because createLocalSessionId is static.
     */
    private static final SecureRandom SESSION_RANDOM = new SecureRandom();
    /**
     * Filled lazily by getGameChannelSdk; it stays null when reflective loading fails.
     */
    private ChannelGameSdkSuper gameChannelSdk = null;
    protected boolean isInitSuccess = false;
    protected boolean isIniting = false;
    protected String localSessionId;

    /**
     * Reports the flag as subclasses leave it; this class only initialises it to false.
     */
    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    public UpdateGameListener getUpdateGameListener() {
        return updateGameListener;
    }

    /**
     * 获取当前联运方ID
     *
     * @return
     */
    public Integer getChannelId() {
        // Reads the field directly and does not trigger loading, so it returns 0 until
        // getGameChannelSdk has loaded a channel successfully.
        if (gameChannelSdk != null)
        {
            return gameChannelSdk.getThirdPartnerId();
        }

        return 0;
    }

    /**
     * 获取本地的会话ID
     *
     * @return
     */
    public String getLocalSessionId() {
        // A null, empty or whitespace-only ID is regenerated; once set, the same ID is returned
        // for the lifetime of this instance.
        if (localSessionId == null || localSessionId.trim().length() <= 0)
        {
            localSessionId = createLocalSessionId();
        }

        return localSessionId;
    }

    /**
     * 创建一个新的本地会话Id
     *
     * @return
     */
    private static String createLocalSessionId() {
        //当前时间值加上一个8位随机数，再进行md5
        String tmpSessionId = System.currentTimeMillis() + "" + (SESSION_RANDOM.nextInt(90000000) + 10000000);
        // The random part is nextInt(90000000) + 10000000, which lies in 10000000..99999999 and so
        // always has eight digits; for example, millis 1000 and a draw of 0 give "100010000000"
        // before hashing.
        tmpSessionId = MD5.MD5generator(tmpSessionId);
        return tmpSessionId;
    }

    /**
     * 获得GameChannelSdk
     *
     * @return
     */
    protected ChannelGameSdkSuper getGameChannelSdk(Context context) {
        // If loading failed, the field stays null, so every later call tries to load again and
        // returns null again.
        if (gameChannelSdk == null)
        {
            initGameChannelSdk(context);
        }

        return this.gameChannelSdk;
    }

    /**
     * 初始化ApplicationContext
     */
    protected void initApplicationContext(Context context) {
        // The first context wins, and only its application context is kept, so later calls with
        // other activities neither replace it nor hold on to an Activity.
        if (applicationContext == null)
        {
            applicationContext = context.getApplicationContext();
        }
    }

    /**
     * 初始化GameChannelSdk
     */
    private void initGameChannelSdk(Context context) {
        try {
            String thirdChannelClassName = GameChannelSdkClassName;

            //从Manifest.xml的meta-data配置中获取自定义类名
            String customThirdChannelClass = AppUtils.getMetaValue(context, "DHZCUSTOM_THIRD_CHANNEL_CLASS");
            // An absent or empty meta-data value falls back to the default class name.
            if (customThirdChannelClass != null && customThirdChannelClass.length() > 0) {
                //优先使用配置的
                thirdChannelClassName = customThirdChannelClass;
            }

            LogUtil.info(TAG, "thirdChannelClassName：" + thirdChannelClassName);
            // The class needs a no-argument constructor that newInstance can reach. A class that
            // does not extend ChannelGameSdkSuper throws ClassCastException, which none of the
            // catches below handle, so it propagates to the caller.
            Class<?> clazz = Class.forName(thirdChannelClassName);
            gameChannelSdk = (ChannelGameSdkSuper) clazz.newInstance();
            LogUtil.info(TAG, "当前联运方ID为：" + gameChannelSdk.getThirdPartnerId());
            LogUtil.info(TAG, "当前联运方为：" + gameChannelSdk.getThirdPartnerName());
        } catch (InstantiationException e) {
            e.printStackTrace();
            LogUtil.error(TAG, "实例化第三方SDK错误！");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtil.error(TAG, "无法访问指定类、字段、方法或构造方法的定义");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtil.error(TAG, "没有找到对应的类名！");
        }
    }

    @Override
    public void init(Activity activity, GameSdkInitInfo sdkInitInfo, GameSdkInitListener sdkInitListener) {
        // Only records the application context; the same holds for each override below except
        // commonApi, so a subclass that overrides without calling super leaves applicationContext
        // unset.
        initApplicationContext(activity);
    }

    @Override
    public void login(Activity activity, GameSdkLoginListener sdkLoginListener) {
        initApplicationContext(activity);
    }

    @Override
    public void entryPlatform(Activity activity) {
        initApplicationContext(activity);
    }

    @Override
    public void pay(Activity activity, GameSdkPayInfo sdkPayInfo, GameSdkPayListener sdkPayListener) {
        initApplicationContext(activity);
    }

    @Override
    public void roleInfo(Activity activity, GameSdkRoleInfo sdkRoleInfo) {
        initApplicationContext(activity);
    }

    @Override
    public void onCreate(Context context) {
        initApplicationContext(context);
    }

    @Override
    public void onResume(Context context) {
        initApplicationContext(context);
    }

    @Override
    public void onPause(Context context) {
        initApplicationContext(context);
    }

    @Override
    public void onStart(Context context) {
        initApplicationContext(context);
    }

    @Override
    public void onRestart(Context context) {
        initApplicationContext(context);
    }

    @Override
    public void onStop(Context context) {
        initApplicationContext(context);
    }

    @Override
    public void onDestroy(Context context) {
        initApplicationContext(context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        initApplicationContext(context);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        initApplicationContext(context);
    }

    @Override
    public void onWindowFocusChanged(Context context, boolean hasFocus) {
        initApplicationContext(context);
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        initApplicationContext(context);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        initApplicationContext(context);
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        initApplicationContext(context);
    }

    @Override
    public void logout(Activity activity, GameSdkCommonListener gameSdkCommonListener) {
        initApplicationContext(activity);
    }

    @Override
    public void showFloat(Activity activity) {
        initApplicationContext(activity);
    }

    @Override
    public void hideFloat(Activity activity) {
        initApplicationContext(activity);
    }

    /**
     * Called with the Application itself, so the context is available before any Activity exists.
     */
    @Override
    public void initInApplication(Application application) {
        initApplicationContext(application);
    }

    @Override
    public void callExitTipsDialog(Activity activity) {
        initApplicationContext(activity);
    }

    @Override
    public void reportExitEvent(Activity activity) {
        initApplicationContext(activity);
    }

    /**
     * Protocol also sends this same constant as sdkVersion in every request.
     */
    public String getSdkVersion() {
        //当前SDK版本
        return Constant.SDK_VERSION;
    }

    /**
     * A no-op in the base; the arguments are ignored.
     */
    @Override
    public void commonApi(Object... objects) {
    }

    /**
     * 测试支付成功
     *
     * @param activity
     * @param ownOrderId SDKOrderId
     * @param gameSdkCommonListener
     */
    public abstract void testOrderSuccess(Activity activity, String ownOrderId, GameSdkCommonListener gameSdkCommonListener);
}
