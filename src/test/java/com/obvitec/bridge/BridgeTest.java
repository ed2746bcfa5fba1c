/*
 * Tests the bridge from Unity scripts to Java code. MethodChannel.call looks up a handler by class
 * and method name, runs it, and sends its events and its reply to a Unity object. It also tests
 * when Restarter schedules a restart, and what Util.versionCode returns. The UnityPlayer used here
 * logs each message under its tag, so toUnity reads those lines back after the main looper has
 * run.
 */
package com.obvitec.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import cn.dalrovo.sdk.activity.StartupActivity;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Before
    public void startGame() {
        // Building the activity makes it UnityPlayer.currentActivity, which the restart and
        // version code tests use.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /** A handler as a Unity script reaches it: an event, then the reply. */
    public static void echo(MethodCall call, Result result) {
        result.onEvent(0, "working");
        // Replies with the first argument, so "hello" comes back as the message.
        result.success(call.arguments[0]);
    }

    private static String toUnity() {
        // Runs everything queued on the main looper first, so messages posted there have reached
        // the log before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sent = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            sent.append(item.msg).append('\n');
        }
        return sent.toString();
    }

    @Test
    public void callRunsTheHandlerAndRepliesToUnity() {
        // The arguments are the handler class, the method, the target Unity object, the call id 7
        // and the arguments for the handler.
        MethodChannel.call(BridgeTest.class.getName(), "echo", "GameRoot", 7, new String[]{"hello"});
        // The event goes out with callId 0 and the reply with the caller's id 7, each under its
        // own Unity method.
        assertEquals("GameRoot.OnEventData <- {\"callId\":0,\"method\":\"echo\",\"error\":0,\"message\":\"working\"}\n"
            + "GameRoot.OnMethodResult <- {\"callId\":7,\"method\":\"echo\",\"error\":0,\"message\":\"hello\"}\n",
            toUnity());
    }

    @Test
    public void unknownClassOrMethodIsLoggedWithoutReply() {
        MethodChannel.call("no.such.Handler", "echo", "GameRoot", 1, new String[]{"x"});
        MethodChannel.call(BridgeTest.class.getName(), "missing", "GameRoot", 2, new String[]{"x"});
        // Neither failed lookup sends anything to Unity; each one writes exactly one line under
        // the bridge's log tag.
        assertEquals("", toUnity());
        assertEquals(2, ShadowLog.getLogsForTag("unity.liv.bridge").size());
    }

    @Test
    public void restartIsScheduledOnlyBeforeAndroid10() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) UnityPlayer.currentActivity
            .getSystemService(Context.ALARM_SERVICE));
        // At the SDK level this test runs with, doRestart returns false and sets no alarm.
        assertFalse(Restarter.doRestart(500));
        assertEquals(null, alarms.peekNextScheduledAlarm());

        int sdk = Build.VERSION.SDK_INT;
        // Sets SDK_INT to API 28 through reflection; the finally block puts the real value back so
        // later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            long now = System.currentTimeMillis();
            assertTrue(Restarter.doRestart(500));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            assertEquals(AlarmManager.RTC, alarm.getType());
            // The trigger time must fall between now + 500 ms, taken before the call, and the
            // current time + 500 ms, taken after it.
            assertTrue(alarm.getTriggerAtMs() >= now + 500 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 500);
            // The alarm's pending intent opens StartupActivity.
            assertEquals(StartupActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void versionCodeIsTheAppsOrOneWhenUnknown() {
        assertEquals("2", Util.versionCode());
        // With the package removed, the version lookup fails, and versionCode falls back to "1".
        shadowOf(UnityPlayer.currentActivity.getPackageManager()).removePackage(UnityPlayer.currentActivity.getPackageName());
        assertEquals("1", Util.versionCode());
    }
}
