/*
 * Tests the SDK's init flow against a local SdkBackend. The cases are the consent dialog on first
 * run, remembered consent and device id on a later start, init calls made while an init is already
 * running, and failure on a server rejection, an unreachable URL or an answer that cannot be
 * decrypted. Every test builds on SdkTestBase's helpers, which point Constant.INIT_REQUEST_URL at
 * the current backend.
 */
package cn.dalrovo.sdk.internal.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.dalrovo.backend.SdkBackend;
import cn.dalrovo.sdk.internal.utils.Constant;
import cn.dalrovo.sdk.internal.utils.LocalStorage;

import com.obvitec.gdqx.GameCallbacks;
import com.obvitec.gdqx.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class InitTest extends SdkTestBase {

    @Test
    public void initAsksConsentOnceAndKeepsTheDeviceId() {
        GameCallbacks first = startInit();
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Back must not close the consent dialog; the next line checks that it is still showing.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        agree();
        assertEquals("onSuccess", first.next());
        // The device id that init stores must not be empty. The backend makes a new random one
        // when the request carries none.
        String deviceId = LocalStorage.getInstance(game).getString(Constant.TAG_DEVICE_ID);
        assertFalse(deviceId.isEmpty());
        // The account and pay URLs come from the init answer's "al" and "pl" fields, which the
        // backend builds from its own port.
        assertEquals(backend.url("/api/account"), Constant.ACCOUNT_URL);
        assertEquals(backend.url("/api/pay"), Constant.PAY_URL);
        // The backend's keys are the first 16 of the 32 hex characters of a UUID with its dashes
        // removed, so the AES key is always exactly 16 characters long.
        assertEquals(16, Constant.AES_KEY.length());
        assertFalse(Constant.SIGN_KEY.isEmpty());

        // a later start of the game: consent is remembered, the stored device id is sent again
        GameSdkCore.getInstance().isInitSuccess = false;
        // Counting the dialogs shown so far lets the check below prove that no new consent dialog
        // appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        GameCallbacks again = startInit();
        assertEquals("onSuccess", again.next());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The stored id is sent with the request, and the backend hands a non-empty deviceId back
        // unchanged, so it ends up in Constant.DEVICE_ID.
        assertEquals(deviceId, Constant.DEVICE_ID);
    }

    @Test
    public void callsDuringInitAreIgnoredAndAfterSuccessAnsweredAtOnce() {
        GameCallbacks first = startInit();
        // Made while the first init is still waiting for consent.
        GameCallbacks during = startInit();
        agree();
        assertEquals("onSuccess", first.next());
        // The overlapping call gets no callback at all, neither success nor failure.
        assertTrue(during.calls.isEmpty());

        GameCallbacks after = startInit();
        // Once init has succeeded, the callback arrives during the call itself, so the list can be
        // read at once without waiting.
        assertEquals("[onSuccess]", after.calls.toString());
    }

    @Test
    public void serverRejectionFailsAndARetrySucceeds() throws Exception {
        // A backend for another game id rejects the request, because the query id and the body's
        // gameId no longer match its own.
        use(new SdkBackend(Host.GAME_ID + 1, Host.PUBLIC_KEY, 0, "", null));
        assertEquals("onFail 0 初始化失败！", startInit().next());

        use(new SdkBackend(Host.GAME_ID, Host.PUBLIC_KEY, 0, "", null));
        // A backend with the right id lets the same client succeed afterwards.
        init();
    }

    @Test
    public void transportFailureAndAnUnreadableAnswerFail() throws Exception {
        // Nothing in the test listens at this address, so the request fails at the transport
        // level.
        Constant.INIT_REQUEST_URL = DEAD_URL;
        assertEquals("onFail 0 初始化失败！", startInit().next());
        assertFalse(GameSdkCore.getInstance().isInitSuccess());

        // an error page where the encrypted answer should be
        use(new SdkBackend(Host.GAME_ID, Host.PUBLIC_KEY, 0, "", "<html>502 Bad Gateway</html>".getBytes()));
        // The download path returns the raw HTML bytes with status 200, so the request itself
        // succeeds, but the answer cannot be decrypted.
        Constant.INIT_REQUEST_URL = backend.url("/download/game.apk");
        assertEquals("onFail 0 初始化失败！", startInit().next());
    }
}
