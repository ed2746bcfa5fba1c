/*
 * Routes each game-facing SDK call through one eagerly created instance. It talks to the backend
 * through Protocol, then forwards to whatever channel implementation getGameChannelSdk returns for
 * the given context. Init runs in stages: the backend init response is cached in CacheManager and
 * copied into Constant fields, an update check may start UpdateGameActivity, and only then is the
 * channel SDK initialised with credentials read from that cached response. Login and pay pair a
 * channel call with a backend request, and results reach the game's listeners on the activity's UI
 * thread. The inherited isIniting and isInitSuccess flags are shared by every init path.
 */
package cn.dalrovo.sdk.internal.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dalrovo.sdk.activity.UpdateGameActivity;
import cn.dalrovo.sdk.game.listener.GameSdkCommonListener;
import cn.dalrovo.sdk.game.listener.GameSdkInitListener;
import cn.dalrovo.sdk.game.listener.GameSdkLoginListener;
import cn.dalrovo.sdk.game.listener.GameSdkPayListener;
import cn.dalrovo.sdk.game.model.GameSdkInitInfo;
import cn.dalrovo.sdk.game.model.GameSdkLoginInfo;
import cn.dalrovo.sdk.game.model.GameSdkPayInfo;
import cn.dalrovo.sdk.game.model.GameSdkRoleInfo;
import cn.dalrovo.sdk.internal.listener.PayServerListener;
import cn.dalrovo.sdk.internal.listener.PayServerResultListener;
import cn.dalrovo.sdk.internal.listener.UpdateGameListener;
import cn.dalrovo.sdk.internal.net.HttpRequestCallback;
import cn.dalrovo.sdk.internal.utils.Constant;
import cn.dalrovo.sdk.internal.utils.JsonUtils;
import cn.dalrovo.sdk.internal.utils.LocalStorage;
import cn.dalrovo.sdk.internal.utils.LogUtil;

import org.json.JSONObject;

public class GameSdkCore extends InternalGameSdkSuper {

    private static final String TAG = GameSdkCore.class.getSimpleName();
    /**
     * Created when the class loads, so getInstance never returns null and the synchronized keyword
     * only serialises a read of this field.
     */
    private static final GameSdkCore instance = new GameSdkCore();


    /**
     * Private, so the shared instance is the only one that exists.
     */
    private GameSdkCore() {
    }

    public static synchronized GameSdkCore getInstance() {
        return instance;
    }

    @Override
    public void testOrderSuccess(final Activity activity, String gameOrderId, final GameSdkCommonListener gameSdkCommonListener) {
        // Asks the backend to mark gameOrderId as succeeded. The result is posted to
        // gameSdkCommonListener on the activity's UI thread, whichever thread delivers the HTTP
        // callback.
        Protocol.testOrderSuccess(activity, gameOrderId, new HttpRequestCallback() {

            @Override
            public void onSuccess(JSONObject data, Object extraParam) {
                // A response without "code" falls back to 1000 and lands in the failure branch, so
                // only an exact 0 counts as success. For example, {"code":0} calls onSuccess,
                // while {} or {"code":5} calls onFail with code 0.
                final Integer retCode = JsonUtils.getInt(data, "code", 1000);
                if (retCode == 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != gameSdkCommonListener) {
                                gameSdkCommonListener.onSuccess();
                            }
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != gameSdkCommonListener) {
                                // The server's own code is not passed on, so the listener receives
                                // 0 here. Transport failures below forward the original errorCode
                                // and errorDesc.
                                gameSdkCommonListener.onFail(0, "失败");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(final Integer errorCode, final String errorDesc, Object extraParam) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != gameSdkCommonListener) {
                            gameSdkCommonListener.onFail(errorCode, errorDesc);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initInApplication(Application application) {
        LogUtil.info(TAG, "call function initInApplication ...");
        // Forwards only the Application object. When no channel SDK resolves for the application
        // context, this is a no-op.
        if (null != getGameChannelSdk(application.getApplicationContext())) {
            getGameChannelSdk(application.getApplicationContext()).initInApplication(application);
        }
    }

    @Override
    public void init(final Activity activity, GameSdkInitInfo gameSdkInitInfo,
                     final GameSdkInitListener gameSdkInitListener) {
        LogUtil.info(TAG, "call function init ...");
        super.init(activity, gameSdkInitInfo, gameSdkInitListener);
        // Seeds Constant.DEVICE_ID with the id saved by an earlier successful init, or an empty
        // string on first run. It is overwritten once the backend response arrives.
        Constant.DEVICE_ID = LocalStorage.getInstance(activity).getString(Constant.TAG_DEVICE_ID, "");

        // A repeat call after full success answers at once with no network request.
        if(isInitSuccess){
            if (null != gameSdkInitListener) {
                gameSdkInitListener.onSuccess();
            }
            return;
        }

        // While a request is in flight, further calls return immediately and their listener is
        // never called from this method. Only the first caller's listener receives the outcome.
        if(isIniting){
            return;
        }

        // Set on the calling thread before the request is sent. Both callbacks clear it, so a
        // failed attempt can be retried.
        isIniting = true;

        // Stored before the request, so the game's init info is already in CacheManager when
        // Protocol.init runs.
        CacheManager.getInstance().setGameSdkInitInfo(gameSdkInitInfo);

        LogUtil.info(TAG, "game id = " + gameSdkInitInfo.getGameId());
        LogUtil.info(TAG, "public key = " + gameSdkInitInfo.getPublicKey());

        Protocol.init(activity, new HttpRequestCallback() {

            @Override
            public void onSuccess(JSONObject result, Object extraParam) {
                LogUtil.info(TAG, "init success ~");
                isIniting = false;

                // Same rule as the other responses: a missing code becomes 1000 and counts as
                // failure. isIniting was already cleared above, so a server rejection also allows
                // a retry.
                final Integer retCode = JsonUtils.getInt(result, "code", 1000);
                if (retCode != 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isInitSuccess = false;
                            if (null != gameSdkInitListener) {
                                gameSdkInitListener.onFail(0, "初始化失败！");
                            }
                        }
                    });
                } else {
                    // The whole data object is cached because checkUpdateGame and initThirdSdk
                    // read it back from CacheManager rather than taking it as a parameter. It must
                    // therefore be cached before checkUpdateGame runs.
                    JSONObject data = JsonUtils.getJSONObject(result, "data");
                    CacheManager.getInstance().setInitResponseObject(data);

                    String deviceId = JsonUtils.getString(data, "deviceId");
                    // Persisted so that the next init, even in a later process, starts with this
                    // device id in Constant.DEVICE_ID.
                    LocalStorage.getInstance(activity).putString(Constant.TAG_DEVICE_ID, deviceId);
                    Constant.DEVICE_ID = deviceId;

                    // These four Constant fields are replaced with whatever the response holds on
                    // every successful init. Code that reads them before this point sees the
                    // previous values.
                    Constant.ACCOUNT_URL = JsonUtils.getString(data, "al");
                    Constant.PAY_URL = JsonUtils.getString(data, "pl");
                    Constant.AES_KEY = JsonUtils.getString(data, "ak");
                    Constant.SIGN_KEY = JsonUtils.getString(data, "sk");

                    // The continuation is kept in a field rather than called inline.
                    // checkUpdateGame runs it immediately when no update is needed; on the update
                    // path this method leaves it pending and the game's listener is not called
                    // here.
                    updateGameListener = new UpdateGameListener() {
                        @Override
                        public void continueGame() {
                            initThirdSdk(activity, gameSdkInitListener);
                        }
                    };

                    checkUpdateGame(activity);
                }

            }

            @Override
            public void onFail(Integer errorCode, String errorDesc, Object extraParam) {
                LogUtil.info(TAG, "init fail ~");
                isIniting = false;
                // Unlike the server-rejection branch, which clears isInitSuccess inside a
                // UI-thread runnable, this branch clears it directly on the callback thread before
                // posting.
                isInitSuccess = false;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != gameSdkInitListener) {
                            gameSdkInitListener.onFail(0, "初始化失败！");
                        }
                    }
                });
            }
        });
    }

    /**
     * 检测是否强制更新游戏
     */
    private void checkUpdateGame(Activity activity){
        // Reads the response cached by init, so this must run only after setInitResponseObject.
        JSONObject data = CacheManager.getInstance().getInitResponseObject();
        Integer updateFlag = JsonUtils.getInt(data, "updateFlag");
        // A null or non-positive flag means no update. For example, an absent or 0 updateFlag
        // continues straight into initThirdSdk, while 1 starts UpdateGameActivity and fires
        // neither listener callback here.
        if(null != updateFlag && updateFlag > 0){
            activity.startActivity(new Intent(activity, UpdateGameActivity.class));
        }else{
            if(null != updateGameListener) {
                updateGameListener.continueGame();
            }
        }
    }


    /**
     * Final init stage: builds a fresh GameSdkInitInfo for the channel and reports the channel's
     * outcome as the overall init result on the UI thread.
     */
    private void initThirdSdk(final Activity activity, final GameSdkInitListener gameSdkInitListener){
        if (null != getGameChannelSdk(activity)) {

            GameSdkInitInfo gameSdkInitInfo = new GameSdkInitInfo();
            // The channel credentials come from the backend's cached init response, not from the
            // GameSdkInitInfo the game passed to init.
            gameSdkInitInfo.setPublicId(JsonUtils.getString(CacheManager.getInstance().getInitResponseObject(), "channelAppid"));
            gameSdkInitInfo.setPublicKey(JsonUtils.getString(CacheManager.getInstance().getInitResponseObject(), "channelPublicKey"));
            gameSdkInitInfo.setPublicKey2(JsonUtils.getString(CacheManager.getInstance().getInitResponseObject(), "channelPublicKey2"));
            gameSdkInitInfo.setPublicKey3(JsonUtils.getString(CacheManager.getInstance().getInitResponseObject(), "channelPublicKey3"));
            gameSdkInitInfo.setPublicKey4(JsonUtils.getString(CacheManager.getInstance().getInitResponseObject(), "channelPublicKey4"));

            // Gives the channel SDK a way to hand back payment results. Each one is checked
            // against the backend by reportThirdPayResult before the channel's result listener
            // hears back.
            gameSdkInitInfo.setPayServerListener(new PayServerListener() {
                @Override
                public void callback(JSONObject args, PayServerResultListener payServerResultListener) {
                    reportThirdPayResult(activity, args, payServerResultListener);
                }
            });

            getGameChannelSdk(activity).init(activity, gameSdkInitInfo, new GameSdkInitListener() {
                @Override
                public void onSuccess() {

                    LogUtil.info(TAG, "channel sdk init success ~");

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isInitSuccess becomes true only here. A later init call therefore
                            // short-circuits only after both the backend and the channel SDK have
                            // succeeded.
                            isInitSuccess = true;
                            if (null != gameSdkInitListener) {
                                gameSdkInitListener.onSuccess();
                            }
                        }
                    });
                }

                @Override
                public void onFail(Integer errorCode, String errorDesc) {
                    LogUtil.info(TAG, "channel sdk init fail ~");

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isInitSuccess = false;
                            if (null != gameSdkInitListener) {
                                // The channel's errorCode and errorDesc are dropped; the game
                                // receives 0 with a fixed message.
                                gameSdkInitListener.onFail(0, "初始化失败！");
                            }
                        }
                    });
                }
            });
        }else{
            // With no channel SDK, init reports failure even though the backend stage already
            // succeeded and the Constant fields were updated.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isInitSuccess = false;
                    if (null != gameSdkInitListener) {
                        gameSdkInitListener.onFail(0, "初始化失败！");
                    }
                }
            });
        }
    }

    /**
     * Login starts at the channel SDK. Successes are exchanged with the backend by sdkLogin before
     * the game is told, while failures, cancels and switch notices are relayed straight to the UI
     * thread.
     */
    @Override
    public void login(final Activity activity, final GameSdkLoginListener gameSdkLoginListener) {
        LogUtil.info(TAG, "call function login ...");
        super.login(activity, gameSdkLoginListener);
        // When no channel SDK resolves, nothing is called and gameSdkLoginListener receives no
        // callback.
        if (null != getGameChannelSdk(activity)) {
            getGameChannelSdk(activity).login(activity, new GameSdkLoginListener() {
                @Override
                public void onLoginSuccess(final GameSdkLoginInfo loginInfo) {
                    // 0 marks an ordinary login, while onSwitchAccountSuccess passes 1. This lets
                    // sdkLogin report through the matching listener method after the same backend
                    // exchange.
                    sdkLogin(activity, loginInfo, 0, gameSdkLoginListener);
                }

                @Override
                public void onLoginFail(final Integer errorCode, final String errorDesc) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != gameSdkLoginListener) {
                                gameSdkLoginListener.onLoginFail(errorCode, errorDesc);
                            }
                        }
                    });
                }

                @Override
                public void onLoginCancel() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != gameSdkLoginListener) {
                                gameSdkLoginListener.onLoginCancel();
                            }
                        }
                    });
                }

                @Override
                public void onSwitchAccountSuccess(final GameSdkLoginInfo loginInfo) {
                    sdkLogin(activity, loginInfo, 1, gameSdkLoginListener);
                }

                @Override
                public void onNoticeGameToSwitchAccount(){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != gameSdkLoginListener) {
                                gameSdkLoginListener.onNoticeGameToSwitchAccount();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends the channel's openId, partner id and expand info to the backend, then reports the
     * backend's openId and sign to the game instead of the channel's. It calls
     * getGameChannelSdk(activity) without a null check and relies on login having checked it
     * before the channel could call back.
     */
    private void sdkLogin(final Activity activity, final GameSdkLoginInfo loginInfo, final int isSwitchAccount, final GameSdkLoginListener gameSdkLoginListener){

        Protocol.thirdLogin(activity, loginInfo.openId, getGameChannelSdk(activity).getThirdPartnerId(),
                loginInfo.getExpandInfo(), new HttpRequestCallback() {

                    @Override
                    public void onSuccess(JSONObject data, Object extraParam) {

                        // A missing code defaults to 1000 and is treated as a rejected login.
                        Integer retCode = JsonUtils.getInt(data, "code", 1000);
                        LogUtil.info(TAG, "sdkLogin.retCode=" + retCode);
                        if (retCode == 0) {
                            JSONObject jsonValue = JsonUtils.getJSONObject(data, "data");
                            // Cached before the UI-thread hop. The runnable then reads openId and
                            // sign back from CacheManager rather than from jsonValue.
                            CacheManager.getInstance().setLoginResponseObject(jsonValue);

                            /**
                             * 登录成功，回调
                             */
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != gameSdkLoginListener) {
                                        GameSdkLoginInfo gameSdkLoginInfo = new GameSdkLoginInfo();
                                        gameSdkLoginInfo.setOpenId(JsonUtils.getString(CacheManager.getInstance().getLoginResponseObject(), "openId"));
                                        gameSdkLoginInfo.setSign(JsonUtils.getString(CacheManager.getInstance().getLoginResponseObject(), "sign"));
                                        // The channel's object is carried over unchanged, so the
                                        // game gets it alongside the backend-issued identity.
                                        gameSdkLoginInfo.setObject(loginInfo.getObject());

                                        // For example, a switch reported with isSwitchAccount 1
                                        // reaches onSwitchAccountSuccess, and 0 reaches
                                        // onLoginSuccess. Both kinds use onLoginFail on failure.
                                        if(isSwitchAccount == 1){
                                            gameSdkLoginListener.onSwitchAccountSuccess(gameSdkLoginInfo);
                                        }else{
                                            gameSdkLoginListener.onLoginSuccess(gameSdkLoginInfo);
                                        }

                                    }
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != gameSdkLoginListener) {
                                        // A backend rejection is reported as code 0 whatever the
                                        // server returned. Transport failures below keep the
                                        // original errorCode and errorDesc.
                                        gameSdkLoginListener.onLoginFail(0, "SDK登录失败");
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(final Integer errorCode, final String errorDesc, Object extraParam) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != gameSdkLoginListener) {
                                    gameSdkLoginListener.onLoginFail(errorCode, errorDesc);
                                }
                            }
                        });
                    }
                }
        );
    }


    @Override
    public void entryPlatform(Activity activity) {
        LogUtil.info(TAG, "call function entryPlatform ...");
        super.entryPlatform(activity);
        if (null != getGameChannelSdk(activity)) {
            getGameChannelSdk(activity).entryPlatform(activity);
        }
    }

    /**
     * Verifies a channel-reported payment with the backend and answers the channel's
     * PayServerResultListener on the UI thread. Both pay and initThirdSdk wire their
     * PayServerListener to this method.
     */
    private void reportThirdPayResult(final Activity activity, final JSONObject args, final PayServerResultListener payServerResultListener) {

        Protocol.verifyOrder(activity, args, new HttpRequestCallback() {
            @Override
            public void onSuccess(final JSONObject data, Object extraParam) {

                // For example, {"code":0} gives onSuccess(data), and {"code":7} gives onFailed(7,
                // fixed text, data). Unlike the other failure paths, this one passes the server's
                // code; a missing code gives 1000.
                final Integer retCode = JsonUtils.getInt(data, "code", 1000);
                if (retCode == 0) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (null != payServerResultListener) {
                                payServerResultListener.onSuccess(data);
                            }
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (null != payServerResultListener) {
                                payServerResultListener.onFailed(retCode, "支付失败", data);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(final Integer errorCode, final String errorDesc, Object extraParam) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (null != payServerResultListener) {
                            // No response body exists on a transport failure, so null is passed
                            // where the other branches pass data.
                            payServerResultListener.onFailed(errorCode, errorDesc, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates an order on the backend first. Only after the backend accepts it is the channel SDK
     * asked to pay, using the same gameSdkPayInfo object filled in with the backend's order
     * details.
     */
    @Override
    public void pay(final Activity activity, final GameSdkPayInfo gameSdkPayInfo, final GameSdkPayListener gameSdkPayListener) {

        LogUtil.info(TAG, "call function pay ...");
        super.pay(activity, gameSdkPayInfo, gameSdkPayListener);
        Protocol.pay(activity, gameSdkPayInfo, new HttpRequestCallback() {

            @Override
            public void onSuccess(JSONObject data, Object extraParam) {
                // Only code 0 proceeds to the channel; a missing code becomes 1000 and ends in the
                // failure branch.
                final Integer retCode = JsonUtils.getInt(data, "code", 1000);
                if (retCode == 0) {
                    // All order fields below are read from this nested "data" object, not from the
                    // top level of the response.
                    JSONObject payResponseObject = JsonUtils.getJSONObject(data, "data");

                    String ownOrderId = JsonUtils.getString(payResponseObject, "ownOrderId");
                    String ownOrderNum = JsonUtils.getString(payResponseObject, "ownOrderNum");
                    String otherParams = JsonUtils.getString(payResponseObject, "otherParams");
                    String payProductId = JsonUtils.getString(payResponseObject, "payProductId");  //支付SDK的productId
                    String payCallbackUrl = JsonUtils.getString(payResponseObject, "payCallbackUrl");

                    // These setters overwrite values the game supplied. After a successful
                    // response, the caller's own gameSdkPayInfo holds the backend's order id,
                    // order number, product id and callback url.
                    gameSdkPayInfo.setGameOrderId(ownOrderId);
                    // The same otherParams string is stored both as the object and as otherInfo.
                    gameSdkPayInfo.setObject(otherParams);
                    gameSdkPayInfo.setOtherInfo(otherParams);
                    gameSdkPayInfo.setProductId(payProductId);
                    gameSdkPayInfo.setGameOrderNum(ownOrderNum);
                    gameSdkPayInfo.setCallbackUrl(payCallbackUrl);

                    // Attached per order, so whatever the channel reports for this payment is
                    // checked through reportThirdPayResult.
                    gameSdkPayInfo.setPayServerListener(new PayServerListener() {

                        @Override
                        public void callback(JSONObject args, PayServerResultListener payServerResultListener) {
                            reportThirdPayResult(activity,args, payServerResultListener);
                        }
                    });

                    // If no channel SDK resolves, the order already exists on the backend but
                    // gameSdkPayListener receives no callback from this method.
                    if (null != getGameChannelSdk(activity)) {
                        // From here on, the channel SDK receives gameSdkPayListener directly and
                        // reports the payment result itself, not through this class.
                        getGameChannelSdk(activity).pay(activity, gameSdkPayInfo, gameSdkPayListener);
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != gameSdkPayListener) {
                                // The server's code is replaced by 0 with a fixed message. The
                                // transport failure path below forwards the original values.
                                gameSdkPayListener.onFail(0, "支付失败");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(final Integer errorCode, final String errorDesc, Object extraParam) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != gameSdkPayListener) {
                            gameSdkPayListener.onFail(errorCode, errorDesc);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void roleInfo(final Activity activity, final GameSdkRoleInfo gameSdkRoleInfo) {
        LogUtil.info(TAG, "call function roleInfo ...");
        super.roleInfo(activity, gameSdkRoleInfo);
        // Role data goes to the backend first. The channel SDK receives it only after the request
        // completes, whatever code the response carries.
        Protocol.roleInfo(activity, gameSdkRoleInfo, new HttpRequestCallback() {

            @Override
            public void onSuccess(JSONObject data, Object extraParam) {
                if (null != getGameChannelSdk(activity)) {
                    getGameChannelSdk(activity).roleInfo(activity, gameSdkRoleInfo);
                }
            }

            // A failed request is ignored: the channel SDK is not told and there is no listener to
            // inform.
            @Override
            public void onFail(Integer errorCode, String errorDesc, Object extraParam) {
            }
        });
    }

    /**
     * The lifecycle hooks share one shape: log, run the superclass hook, then forward to the
     * channel SDK if one resolves. The superclass hook runs even when no channel exists.
     */
    @Override
    public void onCreate(Context context) {
        LogUtil.info(TAG, "call function onCreate ...");
        super.onCreate(context);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onCreate(context);
        }
    }

    @Override
    public void onResume(Context context) {
        LogUtil.info(TAG, "call function onResume ...");
        super.onResume(context);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onResume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        LogUtil.info(TAG, "call function onPause ...");
        super.onPause(context);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onPause(context);
        }
    }

    @Override
    public void onStart(Context context) {
        LogUtil.info(TAG, "call function onStart ...");
        super.onStart(context);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onStart(context);
        }
    }

    @Override
    public void onRestart(Context context) {
        LogUtil.info(TAG, "call function onRestart ...");
        super.onRestart(context);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onRestart(context);
        }
    }

    @Override
    public void onStop(Context context) {
        LogUtil.info(TAG, "call function onStop ...");
        super.onStop(context);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onStop(context);
        }
    }

    /**
     * Ordering matches the other hooks, so the superclass sees onDestroy before the channel SDK
     * does.
     */
    @Override
    public void onDestroy(Context context) {
        LogUtil.info(TAG, "call function onDestroy ...");
        super.onDestroy(context);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onDestroy(context);
        }
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        LogUtil.info(TAG, "call function onNewIntent ...");
        super.onNewIntent(context, intent);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onNewIntent(context, intent);
        }
    }

    /**
     * requestCode, resultCode and intent are forwarded untouched; no result is consumed here.
     */
    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
        LogUtil.info(TAG, "call function onActivityResult ...");
        super.onActivityResult(context, requestCode, resultCode, intent);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onActivityResult(context, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onWindowFocusChanged(Context context, boolean hasFocus) {
        LogUtil.info(TAG, "call function onWindowFocusChanged ...");
        super.onWindowFocusChanged(context, hasFocus);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onWindowFocusChanged(context, hasFocus);
        }
    }

    /**
     * Looks up the channel with the inherited applicationContext, since no context is passed. It
     * therefore depends on that field already holding a context.
     */
    @Override
    public void commonApi(Object... args) {
        LogUtil.info(TAG, "call function commonApi ...");
        super.commonApi(args);
        if (null != getGameChannelSdk(applicationContext)) {
            getGameChannelSdk(applicationContext).commonApi(args);
        }
    }


    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        LogUtil.info(TAG, "call function onSaveInstanceState ...");
        super.onSaveInstanceState(context, outState);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onSaveInstanceState(context, outState);
        }
    }


    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        LogUtil.info(TAG, "call function onConfigurationChanged ...");
        super.onConfigurationChanged(context, newConfig);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onConfigurationChanged(context, newConfig);
        }
    }


    /**
     * The permission arrays are passed through as received, without checking that their lengths
     * match.
     */
    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.info(TAG, "call function onRequestPermissionsResult ...");
        super.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        if (null != getGameChannelSdk(context)) {
            getGameChannelSdk(context).onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
    }

    /**
     * The listener is handed to the channel SDK, which alone decides when and whether it is
     * called. This class adds no backend request for logout.
     */
    @Override
    public void logout(Activity activity, GameSdkCommonListener gameSdkCommonListener) {
        LogUtil.info(TAG, "call function logout ...");
        super.logout(activity, gameSdkCommonListener);
        if (null != getGameChannelSdk(activity)) {
            getGameChannelSdk(activity).logout(activity, gameSdkCommonListener);
        }
    }

    /**
     * Float show and hide are forwarded only; the superclass hook runs first in each case.
     */
    @Override
    public void showFloat(Activity activity) {
        LogUtil.info(TAG, "call function showFloat ...");
        super.showFloat(activity);
        if (null != getGameChannelSdk(activity)) {
            getGameChannelSdk(activity).showFloat(activity);
        }
    }

    @Override
    public void hideFloat(Activity activity) {
        LogUtil.info(TAG, "call function hideFloat ...");
        super.hideFloat(activity);
        if (null != getGameChannelSdk(activity)) {
            getGameChannelSdk(activity).hideFloat(activity);
        }
    }

    /**
     * Unlike the lifecycle hooks, this query and the ones below do not call the superclass. They
     * answer from the channel SDK alone and fall back to false, 0 or an empty string when none
     * resolves.
     */
    @Override
    public boolean hasPlatform(Activity activity) {
        LogUtil.info(TAG, "call function hasPlatform ...");
        if (null != getGameChannelSdk(activity)) {
            return getGameChannelSdk(activity).hasPlatform(activity);
        }
        return false;
    }

    /**
     * Returns 0 when no channel resolves. sdkLogin sends the channel's partner id directly rather
     * than through this method.
     */
    @Override
    public int getThirdPartnerId() {
        LogUtil.info(TAG, "call function getThirdPartnerId ...");
        if (null != getGameChannelSdk(applicationContext)) {
            return getGameChannelSdk(applicationContext).getThirdPartnerId();
        }
        return 0;
    }

    @Override
    public String getThirdPartnerName() {
        LogUtil.info(TAG, "call function getThirdPartnerName ...");
        if (null != getGameChannelSdk(applicationContext)) {
            return getGameChannelSdk(applicationContext).getThirdPartnerName();
        }
        return "";
    }

    /**
     * canClose is passed through unchanged. Without a channel SDK, the answer is false.
     */
    @Override
    public boolean hasExitTipsDialog(boolean canClose) {
        LogUtil.info(TAG, "call function hasExitTipsDialog ...");
        if (null != getGameChannelSdk(applicationContext)) {
            return getGameChannelSdk(applicationContext).hasExitTipsDialog(canClose);
        }
        return false;
    }

    /**
     * Resolves the channel through applicationContext even though an activity is supplied. The
     * activity is only forwarded to the channel's dialog call.
     */
    @Override
    public void callExitTipsDialog(Activity activity) {
        LogUtil.info(TAG, "call function callExitTipsDialog ...");
        if (null != getGameChannelSdk(applicationContext)) {
            getGameChannelSdk(applicationContext).callExitTipsDialog(activity);
        }
    }

    /**
     * Same lookup as callExitTipsDialog: applicationContext picks the channel and the activity is
     * passed on. Nothing happens when no channel resolves.
     */
    @Override
    public void reportExitEvent(Activity activity) {
        LogUtil.info(TAG, "call function reportExitEvent ...");
        if (null != getGameChannelSdk(applicationContext)) {
            getGameChannelSdk(applicationContext).reportExitEvent(activity);
        }
    }

}
