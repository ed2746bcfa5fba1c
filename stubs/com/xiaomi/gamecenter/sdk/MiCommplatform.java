/*
 * Stand-in for the Xiaomi game center SDK's MiCommplatform (sign-in and billing service), not the
 * real SDK. It signs in a local account: the uid is stable for the device and app, the session id
 * new each time. It takes no payments: every purchase ends unpaid. Only code among the tests may
 * change payResult. The exit flow confirms at once.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_UNPAID = -1;
    public static final int CODE_EXIT = 10001;

    /** What miUniPay answers. */
    static int payResult = CODE_UNPAID;

    private static MiCommplatform instance;

    private final Context context;
    private final MiAppInfo appInfo;

    private MiCommplatform(Context context, MiAppInfo appInfo) {
        this.context = context;
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance = new MiCommplatform(context.getApplicationContext(), appInfo);
        listener.finishInitProcess(new ArrayList<String>(), CODE_SUCCESS);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String device = appInfo.getAppId() + "/"
            + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
        Log.i(TAG, "miLogin " + uid);
        listener.finishLoginProcess(CODE_SUCCESS, new MiAccountInfo(uid, UUID.randomUUID().toString()));
    }

    public void miUniPay(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + miBuyInfo + " -> " + payResult);
        listener.finishPayProcess(payResult);
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        Log.i(TAG, "submitRoleData " + roleData);
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i(TAG, "miAppExit");
        listener.onExit(CODE_EXIT);
    }
}
