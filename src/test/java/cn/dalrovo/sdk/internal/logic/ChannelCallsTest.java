/*
 * Checks how the SDK works with the channel behind it, using SdkTestBase's sdk, game activity and
 * backend together with GameCallbacks recorders. Each test runs init, and login when needed, then
 * one SDK call, and compares the recorded callback strings with the backend's data and with what
 * the channel logs under its tag. Some tests change a Constant key or URL, the channel's paid
 * answer or the backend's paid check to reach failure paths.
 */
package cn.dalrovo.sdk.internal.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.dalrovo.backend.SdkBackend;
import cn.dalrovo.sdk.game.model.GameSdkPayInfo;
import cn.dalrovo.sdk.game.model.GameSdkRoleInfo;
import cn.dalrovo.sdk.internal.utils.Constant;

import com.obvitec.gdqx.GameCallbacks;
import com.obvitec.gdqx.Host;
import com.xiaomi.gamecenter.sdk.Billing;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelCallsTest extends SdkTestBase {

    /**
     * Builds one order: game order id "cp-1", role r1, server s1, and the given amount in fen.
     */
    private GameSdkPayInfo payInfo(int amount) {
        GameSdkPayInfo payInfo = new GameSdkPayInfo();
        payInfo.setAmount(amount);
        payInfo.setGameOrderId("cp-1");
        payInfo.setRoleId("r1");
        payInfo.setServerId("s1");
        return payInfo;
    }

    /**
     * Uses a new recorder for each payment and returns its first callback.
     */
    private String pay(GameSdkPayInfo payInfo) {
        GameCallbacks pay = new GameCallbacks("pay");
        sdk.pay(game, payInfo, pay);
        return pay.next();
    }

    /**
     * toString on the whole list lets contains() search every channel message at once.
     */
    private static String channelLog() {
        return ShadowLog.getLogsForTag("MiCommplatform").toString();
    }

    @Test
    public void loginAnswersWithTheBackendsIdentity() throws Exception {
        GameCallbacks login = initAndLogin();
        // The game's openId and sign must match the login response cached by CacheManager. That
        // openId must not appear anywhere in the channel's log.
        JSONObject issued = CacheManager.getInstance().getLoginResponseObject();
        assertEquals(issued.getString("openId"), login.loginInfo.getOpenId());
        assertEquals(issued.getString("sign"), login.loginInfo.getSign());
        assertFalse(channelLog().contains(login.loginInfo.getOpenId()));
    }

    @Test
    public void loginRejectedOrUnreachableFails() {
        init();
        GameCallbacks login = new GameCallbacks("login");
        String signKey = Constant.SIGN_KEY;
        // A wrong SIGN_KEY makes login fail with code 0 and a fixed message. The same recorder is
        // used again below, and next() then returns its second entry.
        Constant.SIGN_KEY = "not-the-issued-key";
        sdk.login(game, login);
        assertEquals("onLoginFail 0 SDK登录失败", login.next());

        Constant.SIGN_KEY = signKey;
        Constant.ACCOUNT_URL = DEAD_URL;
        sdk.login(game, login);
        // An unreachable account URL also fails with code 0, but its message varies, so only the
        // prefix is checked.
        assertTrue(login.next().startsWith("onLoginFail 0 "));
    }

    @Test
    public void roleAndPayReachTheChannelAndEndUnpaid() throws Exception {
        GameCallbacks login = initAndLogin();
        GameSdkRoleInfo role = new GameSdkRoleInfo();
        role.setRoleServerId("s1");
        role.setRoleServerName("Server 1");
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel(12);
        role.setRoleVipLevel(3);
        sdk.roleInfo(game, role);
        // Role data reaches the channel as "submitRoleData role r1 Hero lv 12"; fighting power is
        // never set here.
        Host.await(() -> channelLog().contains("submitRoleData role r1 Hero lv 12"));

        GameSdkPayInfo payInfo = payInfo(650);
        // Unless Billing.answerPaid(true) is set, the channel answers unpaid and pay ends with
        // onFail -1.
        assertEquals("onFail -1 pay failed!", pay(payInfo));
        assertNotNull(payInfo.getGameOrderNum());
        assertEquals("cp-1", payInfo.getOtherInfo());
        assertEquals(backend.url("/api/notify"), payInfo.getCallbackUrl());
        String paid = channelLog();
        // 650 fen shows up as amount 6, and the order is tied to the openId the game received.
        assertTrue(paid, paid.contains("order " + payInfo.getGameOrderId() + " for "
            + login.loginInfo.getOpenId() + ", amount 6, extra"));
        assertTrue(paid, paid.contains("roleName=Hero") && paid.contains("vip=3") && paid.contains("lv=12"));
    }

    @Test
    public void payCompletesWhenTheChannelIsPaid() {
        initAndLogin();
        // Makes the channel answer paid, so pay ends with onComplete. It is reset in finally so
        // that other tests still get the unpaid answer.
        Billing.answerPaid(true);
        try {
            assertEquals("onComplete", pay(payInfo(600)));
        } finally {
            Billing.answerPaid(false);
        }
    }

    @Test
    public void payWithoutLoginIsRejected() {
        init();
        // Paying before login is rejected with code 0.
        assertEquals("onFail 0 支付失败", pay(payInfo(600)));
    }

    @Test
    public void verificationAnswersPaidUnpaidOrUnreachable() throws Exception {
        AtomicBoolean paid = new AtomicBoolean();
        // isPaid reads the flag, so the same order can be checked as unpaid and then as paid.
        use(new SdkBackend(Host.GAME_ID, Host.PUBLIC_KEY, 0, "", null) {
            @Override
            protected boolean isPaid(JSONObject request) {
                return paid.get();
            }
        });
        initAndLogin();
        GameSdkPayInfo payInfo = payInfo(600);
        pay(payInfo);
        JSONObject report = new JSONObject().put("orderId", payInfo.getGameOrderId());
        GameCallbacks verify = new GameCallbacks("verify");

        // The listener set during pay sends the report to the backend. Unpaid gives onFailed 3
        // with JSON code 3, paid gives onSuccess with code 0, and an unreachable URL gives
        // onFailed 0 with a null context.
        payInfo.getPayServerListener().callback(report, verify);
        assertTrue(verify.next().startsWith("onFailed 3 支付失败 {\"code\":3"));
        paid.set(true);
        payInfo.getPayServerListener().callback(report, verify);
        assertTrue(verify.next().startsWith("onSuccess {\"code\":0"));
        Constant.ACCOUNT_URL = DEAD_URL;
        payInfo.getPayServerListener().callback(report, verify);
        String unreachable = verify.next();
        assertTrue(unreachable, unreachable.startsWith("onFailed 0 ") && unreachable.endsWith(" null"));
    }

    @Test
    public void testOrderSucceedsOnlyForAnIssuedOrder() {
        initAndLogin();
        GameSdkPayInfo payInfo = payInfo(600);
        pay(payInfo);
        GameCallbacks testOrder = new GameCallbacks("testOrder");
        // testOrderSuccess succeeds for the order id that pay issued and fails with code 0 for an
        // unknown id.
        GameSdkCore.getInstance().testOrderSuccess(game, payInfo.getGameOrderId(), testOrder);
        assertEquals("onSuccess", testOrder.next());
        GameSdkCore.getInstance().testOrderSuccess(game, "no-such-order", testOrder);
        assertEquals("onFail 0 失败", testOrder.next());
    }

    @Test
    public void logoutAndExitGoThroughTheChannelsExitFlow() {
        GameCallbacks logout = new GameCallbacks("logout");
        // Logout needs neither init nor login to report onSuccess.
        sdk.logout(game, logout);
        assertEquals("onSuccess", logout.next());

        // The SDK reports its own exit dialog. Calling it finishes the game activity and kills the
        // process, which Robolectric records instead of carrying out.
        assertTrue(sdk.hasExitTipsDialog(false));
        sdk.callExitTipsDialog(game);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void channelQueriesAnswerForXiaomi() {
        // Fixed channel answers: partner id 1004, its name, SDK version 1.0.0, and no platform on
        // this game activity.
        assertEquals(1004, sdk.getThirdPartnerId());
        assertEquals("Xiaomi", sdk.getThirdPartnerName());
        assertEquals("1.0.0", sdk.getSdkVersion());
        assertFalse(sdk.hasPlatform(game));
    }
}
