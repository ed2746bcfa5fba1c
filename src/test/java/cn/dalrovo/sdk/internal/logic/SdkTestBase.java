/*
 * Base for the SDK tests, which run under Robolectric. Before each test it restarts the SDK with
 * its singletons reset, marks external storage as mounted, starts a fresh SdkBackend and aims init
 * at it, and builds a UnityPlayerActivity to act as the game. After each test it stops the
 * backend. The helpers build on one another in order: startInit, then agree, then init, then
 * initAndLogin.
 */
package cn.dalrovo.sdk.internal.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import cn.dalrovo.backend.SdkBackend;
import cn.dalrovo.sdk.game.GameSdkPlatform;
import cn.dalrovo.sdk.game.model.GameSdkInitInfo;
import cn.dalrovo.sdk.internal.utils.Constant;
import cn.dalrovo.sdk.internal.utils.LocalStorage;

import com.obvitec.gdqx.GameCallbacks;
import com.obvitec.gdqx.Host;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/**
 * A game activity, the backend stand-in, and SDK singletons cleared of what earlier tests in this
 * JVM left in them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * A loopback address that the tests use as an init URL that nothing answers.
     */
    protected static final String DEAD_URL = "http://127.0.0.1:9/api";

    /**
     * The same singleton serves every test in the JVM, which is why restartSdk resets its state
     * before each test.
     */
    protected final GameSdkPlatform sdk = GameSdkPlatform.getInstance();
    protected SdkBackend backend;
    protected Activity game;

    @Before
    public void startGame() throws Exception {
        // Runs first, so state left by earlier tests is gone before the new backend and activity
        // are set up.
        restartSdk();
        // Reports external storage as available to any code that checks its state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The field is null in each new test instance, so use has no earlier server to stop here.
        use(new SdkBackend(Host.GAME_ID, Host.PUBLIC_KEY, 0, "", null));
        // setup runs the activity through create, start and resume; onCreate makes it
        // UnityPlayer.currentActivity.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @After
    public void stopBackend() {
        // Stops the server and its thread pool, so servers and threads do not pile up across
        // tests.
        backend.stop();
    }

    /** Clears the SDK's singletons and starts it again, as a new process of the app does. */
    protected void restartSdk() throws Exception {
        // The order matters: every field is reset first, and initInApplication runs last, so it
        // sees no leftover state.
        GameSdkCore core = GameSdkCore.getInstance();
        core.isInitSuccess = false;
        core.isIniting = false;
        core.applicationContext = null;
        // The field is declared on InternalGameSdkSuper but read from the core instance, so
        // clearing it drops the channel that was loaded before.
        clear(InternalGameSdkSuper.class.getDeclaredField("gameChannelSdk"), core);
        // Static field, hence the null owner; the next getInstance call builds a new LocalStorage.
        clear(LocalStorage.class.getDeclaredField("instance"), null);
        CacheManager.getInstance().setLoginResponseObject(null);
        sdk.initInApplication(RuntimeEnvironment.getApplication());
    }

    /**
     * Stops the old server before swapping, and sets the static init URL again. Tests that change
     * INIT_REQUEST_URL therefore get it reset by the next call to use.
     */
    protected void use(SdkBackend next) {
        if (backend != null) {
            backend.stop();
        }
        backend = next;
        Constant.INIT_REQUEST_URL = next.initUrl();
    }

    /** Starts init and returns its callbacks, without agreeing to anything. */
    protected GameCallbacks startInit() {
        GameCallbacks init = new GameCallbacks("init");
        // These are the same game id and public key that the backend in startGame was built with,
        // so its signature and id checks pass.
        sdk.init(game, new GameSdkInitInfo(Host.GAME_ID, Host.PUBLIC_KEY), init);
        return init;
    }

    /** Agrees in the consent dialog once it shows. */
    protected static void agree() {
        // Waits for any alert dialog, and takes the latest one to be the consent dialog.
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A first-run init, agreed, that must succeed. */
    protected void init() {
        GameCallbacks init = startInit();
        agree();
        // Fails the calling test if init reports anything other than success.
        assertEquals("onSuccess", init.next());
    }

    /** Init, then login, that must succeed. */
    protected GameCallbacks initAndLogin() {
        init();
        GameCallbacks login = new GameCallbacks("login");
        sdk.login(game, login);
        // Only the prefix is checked, since the success line carries further details.
        assertTrue(login.next().startsWith("onLoginSuccess"));
        return login;
    }

    private static void clear(Field field, Object owner) throws IllegalAccessException {
        // Needed to write private fields. Field.set with a null owner writes a static field.
        field.setAccessible(true);
        field.set(owner, null);
    }
}
