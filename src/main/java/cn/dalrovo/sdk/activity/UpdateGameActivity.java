/*
 * Shows the game update prompt, driven by the cached init response: its updateFlag, updateMsg and
 * updateUrl fields set the buttons, the text and the download source. The right button swaps the
 * button row for a cancel button and starts an ApkDownload task. The cancel button stops the task
 * and restores the two-button row. ApkDownload reports back through this activity's handler, which
 * updates the progress text, installs the finished APK from the download directory, or shows an
 * interruption message. The left button either continues the game through the core's update
 * listener or, when updateFlag is 1, stops the download and leaves the app.
 */
package cn.dalrovo.sdk.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.dalrovo.sdk.internal.download.ApkDownload;
import cn.dalrovo.sdk.internal.download.Download;
import cn.dalrovo.sdk.internal.logic.CacheManager;
import cn.dalrovo.sdk.internal.logic.GameSdkCore;
import cn.dalrovo.sdk.internal.utils.AppUtils;
import cn.dalrovo.sdk.internal.utils.Constant;
import cn.dalrovo.sdk.internal.utils.JsonUtils;
import cn.dalrovo.sdk.internal.utils.LogUtil;
import cn.dalrovo.sdk.views.UpdateGameLayout;

import java.io.File;

/**
 * update game ui
 * 
 */
public class UpdateGameActivity extends Activity {

    private UpdateGameLayout updateGameLayout;
    /**
     * A value of 1 marks a forced update: the left button becomes "exit game" and leaves the app.
     * Any other value keeps "continue game" and lets the player carry on.
     */
    Integer updateFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateGameLayout = new UpdateGameLayout(this);
        this.setContentView(updateGameLayout);

        updateFlag = JsonUtils.getInt(CacheManager.getInstance().getInitResponseObject(),
            "updateFlag");
        String updateMsg = JsonUtils.getString(CacheManager.getInstance().getInitResponseObject(),
            "updateMsg");
        if (updateMsg != null && updateMsg.trim().length() > 0) {
            updateGameLayout.getTipsTv().setText(updateMsg);
        }
        String contentMsg = "继续游戏";
        if (updateFlag == 1) {
            contentMsg = "退出游戏";
        }
        updateGameLayout.getLeftButton().setText(contentMsg);
        updateGameLayout.getLeftButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a forced update, any running download is stopped before the app exits.
                // Otherwise the core's update listener, when one is set, is told to continue
                // before this screen closes.
                if (updateFlag == 1) {
                    ApkDownload.getInstance().stopTask(null);
                    exit();
                } else {
                    if (GameSdkCore.getInstance().getUpdateGameListener() != null) {
                        GameSdkCore.getInstance().getUpdateGameListener().continueGame();
                    }
                    finish();
                }
            }
        });

        updateGameLayout.getRightButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button replaces the row before the download starts, so the player can
                // stop it at once.
                showCancelBtn();
                download();
            }
        });

        updateGameLayout.getCancelButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectBtn();
                // The row is restored and the task stopped with the same stopTask(null) call the
                // forced-exit path uses. The right button now reads "continue updating", so the
                // player can start again.
                ApkDownload.getInstance().stopTask(null);
            }
        });
    }

    private void showCancelBtn() {
        updateGameLayout.getBtnLayout().removeAllViews();
        updateGameLayout.getBtnLayout().addView(updateGameLayout.getCancelButton());
        updateGameLayout.getTipsTv().setText("游戏下载中，请稍候...");
        updateGameLayout.getProcessTv().setText("0%");
    }

    /**
     * Rebuilds the left and right buttons, restores updateMsg or falls back to a fixed "new
     * version available" prompt when it is empty, and clears the last percentage.
     */
    private void showSelectBtn() {
        updateGameLayout.getBtnLayout().removeAllViews();
        updateGameLayout.getBtnLayout().addView(updateGameLayout.getLeftButton());
        updateGameLayout.getBtnLayout().addView(updateGameLayout.getRightButton());
        String updateMsg = JsonUtils.getString(CacheManager.getInstance().getInitResponseObject(),
            "updateMsg");

        if (updateMsg != null && updateMsg.trim().length() > 0) {
            updateGameLayout.getTipsTv().setText(updateMsg);
        } else {
            updateGameLayout.getTipsTv().setText("当前游戏有新版本，是否更新？");
        }

        updateGameLayout.getProcessTv().setText("");
        updateGameLayout.getRightButton().setText("继续更新");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the prompt can only be left through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Above ECLAIR_MR1, the app sends the user to the home screen and then ends the process
        // with System.exit(0). Older levels call ActivityManager.restartPackage on this package
        // instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            System.exit(0);
        } else {
            ActivityManager systemService = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            systemService.restartPackage(getPackageName());
        }
    }

    /**
     * The handler is registered before the task starts, so progress messages reach this activity.
     * The URL comes from the cached init response, and the task is marked DownType.wait.
     */
    private void download() {
        String updateUrl = JsonUtils.getString(CacheManager.getInstance()
            .getInitResponseObject(), "updateUrl");
        ApkDownload.getInstance().setHandler(handler);
        Download downData = new Download();
        downData.setDownUrl(updateUrl);
        downData.setDownType(Download.DownType.wait);
        ApkDownload.getInstance().startTask(downData, this);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // data receive from net, progress bar display count
                case ApkDownload.WHAT_REFRESH_DOWNLOADING: {

                    Download downData = (Download) msg.obj;

                    // Progress is rounded to two decimals. For example, curDown 1234 of totalSize
                    // 5000 gives 0.2468 × 10000 = 2468, which rounds to 2468 and divides by 100 to
                    // show 24.68%. A total of zero or less is skipped, so there is no division by
                    // zero and the previous text stays.
                    if (downData.getTotalSize() > 0) { // data over 0, display data
                        float doubleValue = ((float) downData.getCurDown())
                            / ((float) downData.getTotalSize()) * 10000;
                        float percent = ((float) Math.round(doubleValue)) / 100;
                        updateGameLayout.getProcessTv().setText(percent + "%");
                    }
                    break;
                }

                // an apk down over, install apk
                case ApkDownload.WHAT_FINISH_DOWNLOAD: {
                    // The finished file is looked up by the task's name inside
                    // Constant.apk_download_path. If it no longer exists, only a log line is
                    // written and the progress text stays at 0%.
                    Download downData = (Download) msg.obj;
                    updateGameLayout.getProcessTv().setText("0%");
                    String name = downData.getName();
                    File apkFile = new File(Constant.apk_download_path
                        + System.getProperty("file.separator") + name);
                    if (apkFile.exists()) {
                        AppUtils.installApk(UpdateGameActivity.this, apkFile.getPath());
                    } else {
                        LogUtil.info("install", "安装文件已不存在.");
                    }
                    break;
                }

                // down error
                case ApkDownload.WHAT_STOP_DOWNLOAD: {
                    // Only the progress line changes here. The button row is not rebuilt, so the
                    // cancel button stays on screen.
                    updateGameLayout.getProcessTv().setText("下载中断了，请检查网络后，重新进入游戏。");
                    break;
                }
            }

        }
    };

}
