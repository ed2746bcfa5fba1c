/*
 * Process-wide holder for the static SDK configuration and the latest init and login JSON
 * responses, shared through one eagerly created instance. Callers store values with the setters
 * and read them back later. Fields start null, so a read before the matching setter returns null.
 */
package cn.dalrovo.sdk.internal.logic;

import cn.dalrovo.sdk.game.model.GameSdkInitInfo;

import org.json.JSONObject;

public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    /**
     * 静态缓存配置
     */
    private GameSdkInitInfo gameSdkInitInfo = null;

    /**
     * 每次初始化后的服务端返回数据
     */
    private JSONObject initResponseObject = null;

    /**
     * 每次登陆后的服务端返回数据
     */
    private JSONObject loginResponseObject = null;

    private CacheManager() {

    }

    /**
     * Only this method is synchronized; the getters and setters below take no lock.
     */
    public static synchronized CacheManager getInstance() {
        return instance;
    }

    /**
     * 获取/设置静态缓存配置
     */
    public GameSdkInitInfo getGameSdkInitInfo() {
        return gameSdkInitInfo;
    }

    public void setGameSdkInitInfo(GameSdkInitInfo gameSdkInitInfo) {
        this.gameSdkInitInfo = gameSdkInitInfo;
    }

    /**
     * 获取/设置每次初始化后的服务端返回数据
     */
    public JSONObject getInitResponseObject() {
        return initResponseObject;
    }

    public void setInitResponseObject(JSONObject initResponseObject) {
        this.initResponseObject = initResponseObject;
    }

    /**
     * 获取/设置每次登陆后的服务端返回数据
     */
    public JSONObject getLoginResponseObject() {
        return loginResponseObject;
    }

    /**
     * Each setter replaces the stored object whole, so earlier values are dropped rather than
     * merged.
     */
    public void setLoginResponseObject(JSONObject loginResponseObject) {
        this.loginResponseObject = loginResponseObject;
    }
}
