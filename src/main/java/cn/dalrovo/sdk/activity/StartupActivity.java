/*
 * Shows a full-screen splash layout, then opens an activity whose class name comes from the app's
 * manifest meta-data, and finally closes itself. onCreate reads the target class name and the
 * display time from meta-data. It then posts a message with obj 0 to initHandler after that delay.
 * The handler starts the target and posts a second message with obj 1 five seconds later, and that
 * message finishes the splash. Back presses are ignored the whole time.
 */
package cn.dalrovo.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.dalrovo.sdk.internal.utils.LogUtil;
import cn.dalrovo.sdk.views.StartupLayout;

/**
 * for startup picture
 *
 */
public class StartupActivity extends Activity {

    private StartupLayout startUpLayout = null;
    private String startupActivityJumpUid = null;
    /**
     * Default delay of 1000 ms, kept when the show-times entry cannot be read or parsed.
     */
    private int startupActivityShowTimes = 1000; // milliseconds
    private static final String STARTUP_ACTIVITY_JUMP_UID = "DHZCUSTOM_STARTUP_ACTIVITY_JUMP_UID";
    private static final String STARTUP_ACTIVITY_SHOW_TIMES = "DHZCUSTOM_STARTUP_ACTIVITY_SHOW_TIMES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startUpLayout = new StartupLayout(this);
        setContentView(startUpLayout);

        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                getPackageName(), PackageManager.GET_META_DATA);
            // A missing key makes get() return null, so toString() throws and the catch keeps
            // whatever was set so far. For example, a missing jump uid also skips the show-times
            // read, so the delay stays 1000.
            startupActivityJumpUid = appInfo.metaData.get(STARTUP_ACTIVITY_JUMP_UID).toString();
            startupActivityShowTimes = Integer.parseInt(appInfo.metaData
                .get(STARTUP_ACTIVITY_SHOW_TIMES).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.info("StartUpActivity", "StartUpActivityUid = " + startupActivityJumpUid);
        LogUtil.info("StartUpActivity", "StartUpActivityShowTimes = " + startupActivityShowTimes);
        Message message = new Message();
        message.obj = 0;
        initHandler.sendMessageDelayed(message, startupActivityShowTimes);
    }

    Handler initHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj 0 means open the target and any other value means finish. If the jump uid is
            // null or names no class, Class.forName throws, the intent stays null and nothing
            // opens, but the splash still finishes 5000 ms later.
            int count = (Integer) msg.obj;
            if (count == 0) {
                Intent intent = null;
                try {
                    intent = new Intent(StartupActivity.this,
                        Class.forName(startupActivityJumpUid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                if (intent != null) {
                    startActivity(intent);
                }

                Message msg2 = new Message();
                msg2.obj = 1;
                initHandler.sendMessageDelayed(msg2, 5000);
            } else {
                finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the only way out is the timed finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
