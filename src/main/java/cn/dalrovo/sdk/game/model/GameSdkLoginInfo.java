/*
 * Holds the account data handed to the game after login: an openId (also a public field), a sign,
 * extra info and an untyped object, all set without checks. GameCallbacks keeps the latest one,
 * and ChannelCallsTest compares its openId and sign with the cached login response.
 */
package cn.dalrovo.sdk.game.model;

/**
 * 登录信息
 *
 * 描述：
 * 登录成功后回调给游戏的账号信息
 */
public class GameSdkLoginInfo {
    //用户openId
    public String openId;
    //登录签名
    private String sign;
    //扩展信息
    private String expandInfo;
    private Object object;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExpandInfo() {
        return expandInfo;
    }

    public void setExpandInfo(String expandInfo) {
        this.expandInfo = expandInfo;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
