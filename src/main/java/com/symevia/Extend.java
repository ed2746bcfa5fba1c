/*
 * Singleton front for channel extension features. Configuration queries go to AppConfig. Function
 * calls are first announced to PluginManager under AT_CALL_EXTEND_FUNCTION and then passed to the
 * extend adapter of the factory made in the constructor; callPlugin stops after the announcement.
 * The device ID and OAID lookups catch every exception and return an empty string instead.
 */
package com.symevia;

import android.app.Activity;
import android.util.Log;

import com.symevia.apiadapter.IAdapterFactory;
import com.symevia.plugin.PluginManager;
import com.symevia.plugin.PluginNode;
import com.symevia.utility.AppConfig;
import com.symevia.utility.a;
import com.symevia.utility.f;
import com.symevia.utility.k;

/**
 * 用于扩展的接口类
 */
public class Extend {

    /**
     * The factory is fetched once here and shared by all the adapter calls below.
     */
    private Extend() {
        adapterFactory = a.a();
    }

    private static Extend instance = null;
    private IAdapterFactory adapterFactory = null;

    /**
     * 获取实例
     */
    public static Extend getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    /**
     * 获取渠道类型
     */
    public int getChannelType() {
        return AppConfig.getInstance().getChannelType();
    }

    /**
     * 获取渠道配置文件中的扩展数据
     *
     * @return 数据
     */
    public String getExtrasConfig(String name) {
        // Returns whatever AppConfig holds for the name; no default is applied here.
        return AppConfig.getInstance().getConfigValue(name);
    }

    /**
     * 获取移动终端配置号
     */
    public String getDeviceID(Activity context) {
        String wgClientID = "";
        try {
            // Any exception, not a specific type, is caught and logged under the "quick" tag.
            wgClientID = f.a(context).a();
        } catch (Exception e) {
            Log.e("quick", "getDeviceID erro" + e.toString());
        }

        return wgClientID;
    }

    /**
     * 获取OAID
     */
    public String getOAID(Activity context) {
        String wgClientID = "";
        try {
            wgClientID = AppConfig.getInstance().getOaid();
        } catch (Exception e) {
            Log.e("quick", "getOaid erro" + e.toString());
        }

        return wgClientID;
    }

    /**
     * 判断是否支持某功能
     */
    public boolean isFunctionSupported(final int funcType) {
        // GameSplashActivity uses this answer for SPLASH to choose between the adapter's splash
        // and its own image sequence.
        return adapterFactory.adtExtend().isFunctionSupported(funcType);
    }

    /**
     * 上报数据
     */
    public void uploadNode(Activity context, final java.lang.String eventCode, final java.lang.String eventArgs) {
        k.a(context, eventCode, eventArgs);
    }

    /**
     * 插件的调用（优先处理部分api）
     */
    public void callPlugin(Activity context, final int funcType, final Object... info) {
        Log.d("channel.", "callPlugin  funcType : " + funcType);
        PluginManager.a().a(PluginNode.AT_CALL_EXTEND_FUNCTION, context, funcType, info);
    }

    /**
     * 调用扩展的功能(无参数)
     */
    public String callFunction(Activity context, final int funcType) {
        // Plugins are told before the adapter runs, and the adapter's string is returned
        // unchanged.
        PluginManager.a().a(PluginNode.AT_CALL_EXTEND_FUNCTION, context, funcType);
        return adapterFactory.adtExtend().callFunction(context, funcType);
    }

    /**
     * 调用扩展的功能(带参数)
     */
    public void callFunctionWithParams(Activity context, final int funcType, final Object... info) {
        PluginManager.a().a(PluginNode.AT_CALL_EXTEND_FUNCTION, context, funcType, info);
        adapterFactory.adtExtend().callFunctionWithParams(context, funcType, info);
    }

    /**
     * 调用扩展的功能(带参数，带回调结果)
     */
    public void callFunctionWithParamsCallBack(Activity context, final int funcType, final BaseCallBack callBack, final Object... info) {
        PluginManager.a().a(PluginNode.AT_CALL_EXTEND_FUNCTION, context, funcType, info);
        adapterFactory.adtExtend().callFunctionWithParamsCallBack(context, funcType, callBack, info);
    }

}
