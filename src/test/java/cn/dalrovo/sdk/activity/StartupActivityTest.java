/*
 * Checks app startup under Robolectric. The manifest's application class is created and its
 * channel init logs success; the launcher screen then shows its picture, consumes Back, opens the
 * game activity at exactly 1000 ms and finishes itself 5000 ms later. Each deadline is pinned by
 * idling the paused main looper to just before it, then across it.
 */
package cn.dalrovo.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvitec.gdqx.Host;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Test
    public void applicationStartInitialisesTheChannel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DhzCustomApplication);
        assertEquals("Init success", ShadowLog.getLogsForTag("Demo").get(0).msg);
    }

    @Test
    public void startupScreenShowsThePictureThenOpensTheGame() throws Exception {
        Activity startup = Host.launch();
        ViewGroup screen = (ViewGroup) ((ViewGroup) startup.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((ImageView) screen.getChildAt(0)).getDrawable());
        // Back returns true, so the startup screen consumes it rather than leaving before the game
        // opens.
        assertTrue(startup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // 900 ms gives no intent and 100 ms more gives the game's, so the game opens at exactly
        // 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(startup).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent game = shadowOf(startup).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), game.getComponent().getClassName());

        // At 5900 ms in total the screen is still open, and at 6000 ms it is finishing, which is
        // 5000 ms after the game was opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(startup.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(startup.isFinishing());
    }
}
