/*
 * Drives the update screen that init opens when the backend offers a new version, using
 * SdkTestBase's game activity. openUpdateScreen fills the APK with known bytes, installs the
 * chosen backend, runs init and starts the activity init asks for; each test then presses buttons
 * and checks texts, the button row, the download file and the installer intent. With backend mode
 * 1 the left button reads 退出游戏, with 2 it reads 继续游戏. halting() slows or breaks the APK transfer
 * so that progress, cancel and interruption can be observed.
 */
package cn.dalrovo.sdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import cn.dalrovo.backend.SdkBackend;
import cn.dalrovo.sdk.internal.logic.SdkTestBase;
import cn.dalrovo.sdk.internal.utils.Constant;
import cn.dalrovo.sdk.views.UpdateGameLayout;

import com.obvitec.gdqx.GameCallbacks;
import com.obvitec.gdqx.Host;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;

public class UpdateGameActivityTest extends SdkTestBase {
    /**
     * The update message the backend sends; the screen's tips view must show it word for word.
     */
    private static final String MESSAGE = "发现新版本";
    /**
     * The text the progress view shows when a download ends before the file is complete.
     */
    private static final String INTERRUPTED = "下载中断了，请检查网络后，重新进入游戏。";

    /**
     * 64 KiB, which is 65536 bytes, so halting's first half of 32768 bytes is exactly 50.0%.
     */
    private final byte[] apk = new byte[64 * 1024];
    private UpdateGameActivity update;
    private UpdateGameLayout screen;
    /**
     * Recorder for the init started by openUpdateScreen. The forced-update test checks that it
     * stays empty.
     */
    private GameCallbacks init;

    /** A backend that sends half of the APK, then stalls for 2.5 s or goes down. */
    private SdkBackend halting(boolean breakOff) throws Exception {
        // Overrides only the APK transfer; the rest of SdkBackend is left as it is.
        return new SdkBackend(Host.GAME_ID, Host.PUBLIC_KEY, 2, MESSAGE, apk) {
            @Override
            protected void writeApk(OutputStream out, byte[] apk, int from) throws IOException {
                // Writes 32768 of the 65536 bytes and flushes them, so the client has exactly half
                // before the pause or the break.
                out.write(apk, 0, apk.length / 2);
                out.flush();
                if (breakOff) {
                    // Stops the backend before throwing, so the client's read fails instead of
                    // waiting for more bytes.
                    stop();
                    throw new IOException("connection lost");
                }
                try {
                    // The 2.5 s pause leaves time to see 50.0% and to press cancel in the middle
                    // of a download.
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                // The second part is 65536 - 32768 bytes. Subtracting instead of halving again
                // also covers odd lengths.
                out.write(apk, apk.length / 2, apk.length - apk.length / 2);
            }
        };
    }

    /** Where the screen downloads the APK: its name from the URL, plus its size. */
    private File download() {
        // With the 65536-byte APK this gives game65536.apk under Constant.apk_download_path.
        return new File(Constant.apk_download_path, "game" + apk.length + ".apk");
    }

    /** The first 1000 bytes of the APK, left by an earlier download. */
    private void leavePartialDownload() throws IOException {
        download().getParentFile().mkdirs();
        // This is called after openUpdateScreen has filled the APK, so the 1000 bytes are the same
        // 7s the server holds.
        Files.write(download().toPath(), Arrays.copyOf(apk, 1000));
    }

    private void openUpdateScreen(SdkBackend updating) throws Exception {
        // All bytes are 7 and the last is 9, so a file that is cut short or shifted by a wrong
        // offset fails assertArrayEquals.
        Arrays.fill(apk, (byte) 7);
        apk[apk.length - 1] = 9;
        // Removes a file left by an earlier test, so each test starts without a partial download
        // unless it creates one.
        download().delete();
        use(updating);
        init = startInit();
        // peek leaves the intent in place. Once init has asked for an activity,
        // getNextStartedActivity takes it and it is started as the update screen; the cast fails
        // if init started something else.
        Host.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        update = (UpdateGameActivity) Host.start(shadowOf(game).getNextStartedActivity());
        screen = (UpdateGameLayout) ((ViewGroup) update.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(MESSAGE, screen.getTipsTv().getText().toString());
    }

    private File installed() {
        // Waits for the update screen to start an activity and checks that it is the installer
        // intent built by AppUtils.installApk. It returns the APK file named in that intent.
        Host.await(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return new File(install.getData().getPath());
    }

    @Test
    public void forcedUpdateOffersOnlyExit() throws Exception {
        openUpdateScreen(new SdkBackend(Host.GAME_ID, Host.PUBLIC_KEY, 1, MESSAGE, apk));
        assertEquals("退出游戏", screen.getLeftButton().getText().toString());
        // This manager allows every permission but turns System.exit into an exception, so the
        // test survives the exit button and can read the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            screen.getLeftButton().performClick();
            fail("the game did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so later code in the JVM can exit normally again.
            System.setSecurityManager(null);
        }
        // Before exiting, the screen sends the user to the home screen. With a forced update, init
        // never calls back.
        assertTrue(shadowOf(update).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(init.calls.isEmpty());
    }

    @Test
    public void optionalUpdateContinuesIntoInit() throws Exception {
        openUpdateScreen(new SdkBackend(Host.GAME_ID, Host.PUBLIC_KEY, 2, MESSAGE, apk));
        assertEquals("继续游戏", screen.getLeftButton().getText().toString());
        screen.getLeftButton().performClick();
        // Continuing passes into init's consent step. Once consent is given, init reports
        // onSuccess and the update screen finishes.
        agree();
        assertEquals("onSuccess", init.next());
        assertTrue(update.isFinishing());
    }

    @Test
    public void downloadShowsProgressThenGoesToTheInstaller() throws Exception {
        openUpdateScreen(halting(false));
        // The right button starts the download. The tips text changes, and the button row then
        // leads with cancel.
        screen.getRightButton().performClick();
        assertEquals("游戏下载中，请稍候...", screen.getTipsTv().getText().toString());
        assertEquals(screen.getCancelButton(), screen.getBtnLayout().getChildAt(0));
        // 50.0% is 32768 / 65536, reached during halting's 2.5 s pause.
        Host.await(() -> screen.getProcessTv().getText().toString().equals("50.0%"));
        assertArrayEquals(apk, Files.readAllBytes(installed().toPath()));
    }

    @Test
    public void downloadResumesFromAPartialFile() throws Exception {
        openUpdateScreen(new SdkBackend(Host.GAME_ID, Host.PUBLIC_KEY, 2, MESSAGE, apk));
        // A 1000-byte file is already on disk. The result must still equal the APK, so the
        // remaining 64536 bytes have to land after it.
        leavePartialDownload();
        screen.getRightButton().performClick();
        assertArrayEquals(apk, Files.readAllBytes(installed().toPath()));
    }

    @Test
    public void downloadStartsOverWhenTheServerIgnoresTheRange() throws Exception {
        // Port 0 picks a free port. This server always answers 200 with the whole APK, whatever
        // Range is asked for.
        HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        whole.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            } catch (IOException e) {
                // the size lookup stops reading
            }
        });
        whole.start();
        try {
            String wholeUrl = "http://127.0.0.1:" + whole.getAddress().getPort() + "/game.apk";
            openUpdateScreen(new SdkBackend(Host.GAME_ID, Host.PUBLIC_KEY, 2, MESSAGE, apk) {
                @Override
                public String url(String path) {
                    // Only APK paths are sent to that server; API calls still reach the
                    // SdkBackend.
                    return path.endsWith(".apk") ? wholeUrl : super.url(path);
                }
            });
            leavePartialDownload();
            // Appending a full 65536-byte reply to the 1000 bytes on disk would give 66536 bytes.
            // Equality shows the download started over.
            screen.getRightButton().performClick();
            assertArrayEquals(apk, Files.readAllBytes(installed().toPath()));
        } finally {
            whole.stop(0);
        }
    }

    @Test
    public void cancelStopsTheDownloadAndRestoresTheChoice() throws Exception {
        openUpdateScreen(halting(false));
        screen.getRightButton().performClick();
        Host.await(() -> screen.getProcessTv().getText().toString().equals("50.0%"));
        screen.getCancelButton().performClick();
        // After cancel the two-button choice returns, with the right button reading 继续更新 and the
        // update message shown again.
        assertEquals(2, screen.getBtnLayout().getChildCount());
        assertEquals("继续更新", screen.getRightButton().getText().toString());
        assertEquals(MESSAGE, screen.getTipsTv().getText().toString());
        // The interrupted text arrives later than the cancel, so it is awaited rather than checked
        // at once.
        Host.await(() -> screen.getProcessTv().getText().toString().equals(INTERRUPTED));
        // The partial file stays smaller than 65536 bytes, and no installer intent is started.
        assertTrue(download().length() < apk.length);
        assertEquals(null, shadowOf(update).getNextStartedActivity());
    }

    @Test
    public void brokenDownloadShowsTheInterruption() throws Exception {
        // Here the backend goes down after half the APK, and the screen must show the interruption
        // text.
        openUpdateScreen(halting(true));
        screen.getRightButton().performClick();
        Host.await(() -> screen.getProcessTv().getText().toString().equals(INTERRUPTED));
    }
}
