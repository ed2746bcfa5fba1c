/*
 * Checks that the DHZCUSTOM_THIRD_CHANNEL_CLASS metadata entry decides which GameChannelSdk
 * subclass the SDK loads, and that the platform passes each lifecycle call on to that channel.
 * chooseChannel writes the class name into the app's metadata through Robolectric's package
 * manager and then restarts the SDK, so the new value is in place when the SDK starts again.
 * RecordingChannel records the calls it receives in a static list. The test empties that list
 * after the restart and only then makes its calls.
 */
package cn.dalrovo.sdk.internal.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dalrovo.sdk.third.channel.GameChannelSdk;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ChannelSelectionTest extends SdkTestBase {

    /** A channel that notes each lifecycle call it receives. */
    public static class RecordingChannel extends GameChannelSdk {
        /**
         * Static, so it is shared by every instance and outlives a test in the same JVM; it must
         * be cleared before the calls being checked are made.
         */
        static final List<String> calls = new ArrayList<>();

        @Override public void onCreate(Context context) { calls.add("onCreate"); }
        @Override public void onStart(Context context) { calls.add("onStart"); }
        @Override public void onRestart(Context context) { calls.add("onRestart"); }
        @Override public void onResume(Context context) { calls.add("onResume"); }
        @Override public void onPause(Context context) { calls.add("onPause"); }
        @Override public void onStop(Context context) { calls.add("onStop"); }
        @Override public void onDestroy(Context context) { calls.add("onDestroy"); }
        @Override public void onNewIntent(Context context, Intent intent) { calls.add("onNewIntent"); }
        @Override public void onActivityResult(Context context, int request, int result, Intent data) {
            // Appending the arguments lets the assertion prove that they arrive unchanged. For
            // example, the call (5, 6) is recorded as "onActivityResult 5 6".
            calls.add("onActivityResult " + request + " " + result);
        }
        @Override public void onWindowFocusChanged(Context context, boolean hasFocus) {
            calls.add("onWindowFocusChanged " + hasFocus);
        }
        @Override public void onSaveInstanceState(Context context, Bundle outState) { calls.add("onSaveInstanceState"); }
        @Override public void onConfigurationChanged(Context context, Configuration newConfig) {
            calls.add("onConfigurationChanged");
        }
        @Override public void onRequestPermissionsResult(Context context, int request, String[] permissions,
                                                         int[] grantResults) {
            // Reads only the first element of each array, so an empty permissions or grantResults
            // array would throw ArrayIndexOutOfBoundsException. The test passes one-element
            // arrays.
            calls.add("onRequestPermissionsResult " + request + " " + permissions[0] + " " + grantResults[0]);
        }
    }

    private void chooseChannel(String className) throws Exception {
        // Edits the package info that Robolectric's package manager serves for this app, so a
        // later metadata lookup by the SDK finds the new entry.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
            .applicationInfo.metaData.putString("DHZCUSTOM_THIRD_CHANNEL_CLASS", className);
        // Restarts the SDK so it starts again with the changed metadata, the way it would in a new
        // process.
        restartSdk();
    }

    @Test
    public void metaDataChoosesAnotherChannel() throws Exception {
        // Choosing the base GameChannelSdk itself gives partner id 0 and no partner name.
        chooseChannel(GameChannelSdk.class.getName());
        assertEquals(0, sdk.getThirdPartnerId());
        assertEquals(null, sdk.getThirdPartnerName());
    }

    @Test
    public void lifecycleCallsReachTheChannel() throws Exception {
        chooseChannel(RecordingChannel.class.getName());
        // Drops entries from earlier tests and anything recorded while the SDK restarted, so the
        // list holds only the calls below.
        RecordingChannel.calls.clear();
        sdk.onCreate(game);
        sdk.onStart(game);
        sdk.onRestart(game);
        sdk.onResume(game);
        sdk.onPause(game);
        sdk.onStop(game);
        sdk.onDestroy(game);
        sdk.onNewIntent(game, new Intent());
        sdk.onActivityResult(game, 5, 6, null);
        sdk.onWindowFocusChanged(game, true);
        sdk.onSaveInstanceState(game, new Bundle());
        sdk.onConfigurationChanged(game, new Configuration());
        sdk.onRequestPermissionsResult(game, 7, new String[]{"p"}, new int[]{0});
        // The list's toString shows order and count together, so a call that is missing, repeated
        // or out of place fails this one comparison.
        assertEquals("[onCreate, onStart, onRestart, onResume, onPause, onStop, onDestroy, onNewIntent, "
            + "onActivityResult 5 6, onWindowFocusChanged true, onSaveInstanceState, onConfigurationChanged, "
            + "onRequestPermissionsResult 7 p 0]", RecordingChannel.calls.toString());
    }
}
