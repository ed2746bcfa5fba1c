/*
 * Sends every request to the SDK server. getCommonParams builds a JSON body of shared fields:
 * protocol code, game ID, channel ID, local session ID, device and app versions, and Android ID.
 * Each public method then adds its own fields and posts the body through HttpRequest to an init,
 * account or pay URL. init passes the public key from the cached init info and the session ID as
 * key arguments; the other methods pass the constant AES and sign keys. All of these read the
 * cached init info, and roleInfo and pay also read the cached login response.
 */
package cn.dalrovo.sdk.internal.logic;

import android.app.Activity;
import android.content.Context;

import cn.dalrovo.sdk.game.model.GameSdkPayInfo;
import cn.dalrovo.sdk.game.model.GameSdkRoleInfo;
import cn.dalrovo.sdk.internal.net.HttpRequest;
import cn.dalrovo.sdk.internal.net.HttpRequestCallback;
import cn.dalrovo.sdk.internal.utils.Constant;
import cn.dalrovo.sdk.internal.utils.DeviceInfo;
import cn.dalrovo.sdk.internal.utils.JsonUtils;
import cn.dalrovo.sdk.internal.utils.LogUtil;
import cn.dalrovo.sdk.internal.utils.MD5;

import org.json.JSONObject;

/**
 * 接口网络通讯协议，所有的请求都从这里发出
 */
public class Protocol {
    /**
     * Exceptions are swallowed after printing, so a failure part way through returns a partly
     * filled object; for example, if getGameSdkInitInfo() returned null, root would hold only
     * "protocol".
     */
    private static JSONObject getCommonParams(Context context, Integer protocol) {
        JSONObject root = new JSONObject();

        try {
            root.put("protocol", protocol);
            root.put("gameId", CacheManager.getInstance().getGameSdkInitInfo().getGameId());
            // thirdLogin later overwrites this key with its own channelId argument, because
            // JSONObject.put replaces existing keys.
            root.put("channelId", GameSdkCore.getInstance().getChannelId());
            root.put("localSessionId", GameSdkCore.getInstance().getLocalSessionId());
            root.put("deviceId", Constant.DEVICE_ID);
            root.put("gameVersionName", DeviceInfo.getAppVersionName(context));
            root.put("gameVersionCode", DeviceInfo.getAppVersionCode(context));
            root.put("sdkVersion", Constant.SDK_VERSION);
            root.put("androidId", DeviceInfo.getAndroidId(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return root;
    }

    public static void init(Activity activity, HttpRequestCallback httpRequestCallback) {
        // Protocol code 100001. There is no try block here, so an exception from the public key
        // lookup or HttpRequest reaches the caller and the callback is not called.
        JSONObject root = getCommonParams(activity.getApplicationContext(), 100001);
        // The session ID is read back from the body just built, so the request argument matches
        // the localSessionId field sent.
        new HttpRequest(root, Constant.INIT_REQUEST_URL, CacheManager.getInstance().getGameSdkInitInfo().getPublicKey(), JsonUtils.getString(root, "localSessionId"), null, httpRequestCallback).post();
    }

    public static void thirdLogin(Activity activity, String channelUid, Integer channelId, String expandInfo, HttpRequestCallback httpRequestCallback) {
        try {
            JSONObject root = getCommonParams(activity.getApplicationContext(), 100004);
            root.put("channelUid", channelUid);
            // This replaces the channel ID set by getCommonParams with the value supplied by the
            // caller.
            root.put("channelId", channelId);
            root.put("expandInfo", expandInfo);

            // Protocol code 100004 goes to the account URL.
            new HttpRequest(root, Constant.ACCOUNT_URL, Constant.AES_KEY, Constant.SIGN_KEY, null, httpRequestCallback).post();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (httpRequestCallback != null) {
                // Local failures report code 0 with no data, and a null callback is tolerated; the
                // other methods below follow the same pattern.
                httpRequestCallback.onFail(0, ex.getMessage(), null);
            }
        }
    }

    public static void roleInfo(Activity activity, GameSdkRoleInfo gameSdkRoleInfo, HttpRequestCallback httpRequestCallback) {
        try {
            JSONObject root = getCommonParams(activity.getApplicationContext(), 100006);
            // userId comes from the login response cached in CacheManager, so this depends on a
            // login having stored one.
            root.put("userId", JsonUtils.getInt(CacheManager.getInstance().getLoginResponseObject(), "userId"));
            root.put("serveId", gameSdkRoleInfo.getRoleServerId());
            root.put("roleId", gameSdkRoleInfo.getRoleId());
            root.put("roleName", gameSdkRoleInfo.getRoleName());
            root.put("roleLevel", gameSdkRoleInfo.getRoleLevel());
            root.put("roleFighting", gameSdkRoleInfo.getRoleFighting());
            root.put("roleVipLevel", gameSdkRoleInfo.getRoleVipLevel());

            new HttpRequest(root, Constant.ACCOUNT_URL, Constant.AES_KEY, Constant.SIGN_KEY, null, httpRequestCallback).post();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (httpRequestCallback != null) {
                httpRequestCallback.onFail(0, ex.getMessage(), null);
            }
        }
    }

    /**
     * Protocol code 100005 goes to the pay URL and carries the game's own order ID as cpOrderId.
     */
    public static void pay(Activity activity, GameSdkPayInfo gameSdkPayInfo, HttpRequestCallback httpRequestCallback) {
        try {
            JSONObject root = getCommonParams(activity.getApplicationContext(), 100005);
            root.put("userId", JsonUtils.getInt(CacheManager.getInstance().getLoginResponseObject(), "userId"));
            root.put("amount", gameSdkPayInfo.getAmount());
            root.put("cpOrderId", gameSdkPayInfo.getGameOrderId());
            root.put("roleId", gameSdkPayInfo.getRoleId());
            root.put("serveId", gameSdkPayInfo.getServerId());

            new HttpRequest(root, Constant.PAY_URL, Constant.AES_KEY, Constant.SIGN_KEY, null, httpRequestCallback).post();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (httpRequestCallback != null) {
                httpRequestCallback.onFail(0, ex.getMessage(), null);
            }
        }
    }

    public static void verifyOrder(Activity activity, JSONObject channelOrderInfo, HttpRequestCallback httpRequestCallback) {
        try {
            JSONObject root = getCommonParams(activity.getApplicationContext(), 100008);
            // The channel's order JSON is sent as a string under expandInfo, not as a nested
            // object.
            root.put("expandInfo", channelOrderInfo.toString());

            // Protocol code 100008 goes to the account URL, not the pay URL.
            new HttpRequest(root, Constant.ACCOUNT_URL, Constant.AES_KEY, Constant.SIGN_KEY, null, httpRequestCallback).post();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (httpRequestCallback != null) {
                httpRequestCallback.onFail(0, ex.getMessage(), null);
            }
        }
    }

    /**
     * Protocol code 100007 goes to the pay URL and marks the given SDK order as a test success.
     */
    public static void testOrderSuccess(Activity activity, String sdkOrderId, HttpRequestCallback httpRequestCallback) {
        try {
            JSONObject root = getCommonParams(activity.getApplicationContext(), 100007);
            root.put("ownOrderId", sdkOrderId);

            // The test signature is MD5 of the order ID followed by SIGN_KEY; for example, order
            // "A1" is hashed as "A1" plus the key, and the result is sent as testsign.
            String mSignstr = sdkOrderId + Constant.SIGN_KEY;
            String mSign = MD5.MD5generator(mSignstr);
            LogUtil.info("", "mSign = " + mSign);

            root.put("testsign", mSign);
            new HttpRequest(root, Constant.PAY_URL, Constant.AES_KEY, Constant.SIGN_KEY, null, httpRequestCallback).post();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (httpRequestCallback != null) {
                httpRequestCallback.onFail(0, ex.getMessage(), null);
            }
        }
    }
}
