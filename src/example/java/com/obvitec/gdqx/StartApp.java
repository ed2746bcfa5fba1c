/*
 * Starts the app under Robolectric from its manifest: the application, the launcher's startup
 * screen, and after its show time the game activity it opens. Prints what opened, in order.
 * Run: mvn -q test -Dtest=StartApp
 */
package com.obvitec.gdqx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric creates the manifest's application class before the test runs. The first
        // message under the "Demo" tag is its channel init result; get(0) throws if nothing was
        // logged.
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName()
            + ", channel init: " + ShadowLog.getLogsForTag("Demo").get(0).msg);

        Activity startup = Host.launch();
        // Uptime is read right after launch, so the times printed below measure the startup
        // screen's delay on Robolectric's clock, which moves only when the looper is idled.
        long started = SystemClock.uptimeMillis();
        // The first child of the content view is the startup layout, and its first child is the
        // ImageView holding the picture. These casts fail if that layout changes.
        ViewGroup screen = (ViewGroup) ((ViewGroup) startup.findViewById(android.R.id.content)).getChildAt(0);
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) screen.getChildAt(0)).getDrawable();
        System.out.println("launcher: " + startup.getClass().getName() + ", startup picture "
            + picture.getBitmap().getWidth() + "x" + picture.getBitmap().getHeight());

        // nextStarted advances in 100 ms steps, so the printed time is a multiple of 100.
        // StartupActivityTest pins it at exactly 1000 ms.
        Activity game = Host.start(Host.nextStarted(startup));
        System.out.println("after " + (SystemClock.uptimeMillis() - started) + " ms: "
            + game.getClass().getName() + ", UnityPlayer.currentActivity set: "
            + (UnityPlayer.currentActivity == game));

        // Adds 5 s on top of the 1000 ms already run, reaching 6000 ms. StartupActivityTest shows
        // the startup screen finishing at exactly that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("after " + (SystemClock.uptimeMillis() - started) + " ms: startup screen finished: "
            + startup.isFinishing());
    }
}
