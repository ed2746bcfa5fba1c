/*
 * Carries the settings handed to GameSdk.init: a game id, several public-key strings and a key id,
 * a pay-server listener, one untyped object, and a free-form map for channel-specific values. It
 * is plain get/set state with no checks, so any field left unset stays null.
 */
package cn.dalrovo.sdk.game.model;

import cn.dalrovo.sdk.internal.listener.PayServerListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化信息
 * 定义所有初始化所需信息
 *
 * 描述：
 * 在初始化SDK时所需的初始化信息
 */
public class GameSdkInitInfo {
    /**
     * Only stored and handed back here; this class never calls it.
     */
    private PayServerListener payServerListener;
    //游戏id
    private Integer gameId;
    //公钥
    private String publicKey;
    //公钥id
    private String publicId;
    //公钥2
    private String publicKey2;
    //公钥3
    private String publicKey3;
    //公钥4
    private String publicKey4;
    private Object object;
    /**
     * Backs set and get; it starts empty, so get on a key never set returns null, and set with an
     * existing key replaces the earlier value.
     */
    private Map<String, Object> paramsMap = new HashMap<>();

    public GameSdkInitInfo() {
    }

    /**
     * Fills only the id and the first key; the other keys, the listener and the object stay null.
     */
    public GameSdkInitInfo(Integer gameId, String publicKey) {
        this.gameId = gameId;
        this.publicKey = publicKey;
    }

    public PayServerListener getPayServerListener() {
        return payServerListener;
    }

    public void setPayServerListener(PayServerListener payServerListener) {
        this.payServerListener = payServerListener;
    }

    /**
     * Untyped slot, so callers must cast the value themselves.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getPublicKey2() {
        return publicKey2;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setPublicKey2(String publicKey2) {
        this.publicKey2 = publicKey2;
    }

    public void set(String key, Object value) {
        paramsMap.put(key, value);
    }

    public Object get(String key) {
        return paramsMap.get(key);
    }

    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPublicKey3() {
        return publicKey3;
    }

    public void setPublicKey3(String publicKey3) {
        this.publicKey3 = publicKey3;
    }

    public String getPublicKey4() {
        return publicKey4;
    }

    public void setPublicKey4(String publicKey4) {
        this.publicKey4 = publicKey4;
    }
}
