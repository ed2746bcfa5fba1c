/*
 * Plays the game's part against the backend stand-in: launches the app, then init (agreeing in
 * the consent dialog on the first run), login, roleInfo, pay and logout, and one Unity-style
 * MethodChannel call. Prints each callback and each message sent to Unity.
 * Run: mvn -q test -Dtest=Example
 */
package com.obvitec.gdqx;

import android.app.Activity;
import android.app.AlertDialog;

import cn.dalrovo.backend.SdkBackend;
import cn.dalrovo.sdk.game.GameSdkPlatform;
import cn.dalrovo.sdk.game.model.GameSdkInitInfo;
import cn.dalrovo.sdk.game.model.GameSdkPayInfo;
import cn.dalrovo.sdk.game.model.GameSdkRoleInfo;
import cn.dalrovo.sdk.internal.utils.Constant;

import com.obvitec.bridge.MethodCall;
import com.obvitec.bridge.MethodChannel;
import com.obvitec.bridge.Result;
import com.obvitec.bridge.Util;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void play() throws Exception {
        // Only the id and key are matched to the SDK's own init info on the next lines.
        // UpdateGameActivityTest passes 1 or 2 with a message and an APK here to make init open an
        // update screen. With 0, "" and null, init is expected to end in a callback with no update
        // screen in between.
        SdkBackend backend = new SdkBackend(Host.GAME_ID, Host.PUBLIC_KEY, 0, "", null);
        // Assigned before sdk.init below so that the init request goes to the local backend just
        // started.
        Constant.INIT_REQUEST_URL = backend.initUrl();
        // Launches the startup screen and runs its clock in 100 ms steps until it asks for the
        // next activity, then starts that one. The resulting game activity is the Activity handed
        // to every SDK call that follows.
        Activity game = Host.start(Host.nextStarted(Host.launch()));
        GameSdkPlatform sdk = GameSdkPlatform.getInstance();

        GameCallbacks init = new GameCallbacks("init");
        sdk.init(game, new GameSdkInitInfo(Host.GAME_ID, Host.PUBLIC_KEY), init);
        // Either event can come first. A showing dialog means consent is still pending; a recorded
        // callback means init already finished without asking.
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null || !init.calls.isEmpty());
        if (init.calls.isEmpty()) {
            System.out.println("consent dialog shown: agree");
            // Pressing the positive button lets init go on. Its outcome arrives as the callback
            // that init.next() waits for just after.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Runs the main looper until init's first callback is recorded. GameCallbacks has already
        // printed it, so the returned string is not used.
        init.next();

        GameCallbacks login = new GameCallbacks("login");
        sdk.login(game, login);
        // Same pattern as init: login's result is a callback, so next() blocks until it arrives or
        // 10 s pass.
        login.next();

        GameSdkRoleInfo role = new GameSdkRoleInfo();
        role.setRoleServerId("s1");
        role.setRoleServerName("Server 1");
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel(12);
        role.setRoleVipLevel(1);
        role.setRoleFighting(3400L);
        sdk.roleInfo(game, role);
        // roleInfo takes no listener, so the only sign that it reached the channel is the
        // channel's log under this tag containing submitRoleData.
        Host.await(() -> ShadowLog.getLogsForTag("MiCommplatform").toString().contains("submitRoleData"));
        System.out.println("roleInfo -> channel submitRoleData");

        GameSdkPayInfo payInfo = new GameSdkPayInfo();
        payInfo.setAmount(600);
        payInfo.setGameOrderId("cp-order-1");
        payInfo.setRoleId("r1");
        payInfo.setServerId("s1");
        GameCallbacks pay = new GameCallbacks("pay");
        sdk.pay(game, payInfo, pay);
        // Once the pay callback has arrived, the order placed on the server has filled payInfo.
        // That is why gameOrderNum and productId are read only after this line; either may still
        // print as null if the server left it unset.
        pay.next();
        System.out.println("pay order: " + payInfo.getGameOrderId() + " no. " + payInfo.getGameOrderNum()
            + ", product " + payInfo.getProductId());

        GameCallbacks logout = new GameCallbacks("logout");
        sdk.logout(game, logout);
        logout.next();

        // Enters the bridge the way Unity does: this class's name and "versionCode" select the
        // static handler at the end of this class.
        MethodChannel.call(Example.class.getName(), "versionCode", "SdkBridge", 1, new String[0]);
        // The handler's answer goes back to Unity as log messages under UnityPlayer.TAG, so the
        // loop below waits for at least one and prints all of them.
        Host.await(() -> !ShadowLog.getLogsForTag(UnityPlayer.TAG).isEmpty());
        for (ShadowLog.LogItem message : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("to Unity: " + message.msg);
        }
        backend.stop();
    }

    /** The game's bridge handler: Unity asks for the app's version code. */
    public static void versionCode(MethodCall call, Result result) {
        // Replies through the Result with Util.versionCode(). The value then comes out as a
        // message under UnityPlayer.TAG, which play() prints.
        result.success(Util.versionCode());
    }
}
