/*
 * Builds, in code, a full-screen white update prompt: a blue title bar, the app icon, name and
 * version, a tips line, a progress line and a row with two buttons. Sizes are raw pixels computed
 * from the display width, which init() reads once, so the layout does not follow later rotation or
 * resizing. No click handling lives here. The getters expose the tips and progress views, the
 * button row and the three buttons, so the caller can wire actions and change text. The cancel
 * button is created and sized but never added to any parent.
 */
package cn.dalrovo.sdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrovo.sdk.internal.utils.AppUtils;

/**
 * 更新游戏视图
 */
public class UpdateGameLayout extends LinearLayout {

    private static final String TAG = UpdateGameLayout.class.getSimpleName();

    /**
     * Package-private, so classes in this package can reach these views directly as well as
     * through the getters.
     */
    TextView tipsTv;

    //显示下载进度
    TextView processTv;

    //按钮布局
    LinearLayout btnLayout;

    //取消按钮
    Button cancelButton;

    //继续游戏按钮
    Button leftButton;

    //立刻更新按钮
    Button rightButton;


    public TextView getProcessTv() {
        return processTv;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public LinearLayout getBtnLayout() {
        return btnLayout;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getTipsTv() {
        return tipsTv;
    }

    //当前上下文
    private Context mContext;

    public UpdateGameLayout(Context context) {
        super(context);
        // mContext must be assigned before init(), which reads the display metrics and app info
        // through it.
        this.mContext = context;
        init();
    }

    private void init(){

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Width and height are in pixels, and every hard-coded size below is in pixels too, not
        // dp, so boxes look smaller on denser screens.
        int currentWidth = dm.widthPixels;
        int currentHeight = dm.heightPixels;

        Log.i(TAG, "currentWidth = " + currentWidth);
        Log.i(TAG, "currentHeight = " + currentHeight);

        this.setBackgroundColor(Color.WHITE);
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(containerLayoutParams);

        LinearLayout titleBarLayout = new LinearLayout(mContext);
        titleBarLayout.setBackgroundColor(Color.rgb(72, 115, 192));
        LayoutParams titleBarLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 120);
        titleBarLayout.setLayoutParams(titleBarLayoutParams);
        this.addView(titleBarLayout);

        TextView title = new TextView(mContext);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleLayoutParams = new LayoutParams(200, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Centers the 200-pixel-wide title with a margin rather than gravity; on a 1080-pixel-wide
        // display the margin is (1080 - 200) / 2 = 440.
        titleLayoutParams.leftMargin = (currentWidth - 200)/2;
        title.setLayoutParams(titleLayoutParams);
        title.setText("更新");
        title.setTextColor(Color.WHITE);
        // Text sizes are in sp, unlike the pixel layout sizes, so text scales with the user's font
        // setting while the boxes around it do not.
        title.setTextSize(14);
        titleBarLayout.addView(title);

        LinearLayout contentLayout = new LinearLayout(mContext);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        this.addView(contentLayout);

        ImageView iconImg = new ImageView(mContext);
        LayoutParams iconImgLayoutParams = new LayoutParams(150, 150);
        iconImgLayoutParams.topMargin = 100;
        iconImg.setLayoutParams(iconImgLayoutParams);
        Bitmap icon = AppUtils.getBitmap(mContext);
        // A null bitmap leaves the 150x150 box empty but keeps its space and its 100-pixel top
        // margin.
        iconImg.setImageBitmap(icon);
        contentLayout.addView(iconImg);

        TextView appName = new TextView(mContext);
        LayoutParams appNameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appName.setLayoutParams(appNameLayoutParams);
        String name = AppUtils.getAppName(mContext);
        appName.setText(name);
        appName.setTextColor(Color.rgb(142, 142, 142));
        appName.setTextSize(10);
        contentLayout.addView(appName);

        TextView appVersion = new TextView(mContext);
        LayoutParams appVersionLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appVersion.setLayoutParams(appVersionLayoutParams);
        String version = AppUtils.getVersionName(mContext);
        String versionCode = AppUtils.getVersionCode(mContext);
        // Shows the version name followed by the version code in parentheses, for example 1.2(12).
        appVersion.setText(version+"("+versionCode+")");
        appVersion.setTextColor(Color.rgb(142, 142, 142));
        appVersion.setTextSize(10);
        contentLayout.addView(appVersion);

        tipsTv = new TextView(mContext);
        LayoutParams appUpgradeDescLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appUpgradeDescLayoutParams.topMargin = 50;
        tipsTv.setLayoutParams(appUpgradeDescLayoutParams);
        tipsTv.setText("当前游戏有新版本，是否更新？");
        tipsTv.setTextColor(Color.rgb(142, 142, 142));
        tipsTv.setTextSize(10);
        contentLayout.addView(tipsTv);

        processTv = new TextView(mContext);
        LayoutParams appDownloadProcessLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appDownloadProcessLayoutParams.topMargin = 20;
        processTv.setLayoutParams(appDownloadProcessLayoutParams);
        // Starts empty; text appears only when the caller sets it through getProcessTv() or the
        // field.
        processTv.setText("");
        processTv.setTextColor(Color.rgb(142, 142, 142));
        processTv.setTextSize(13);
        contentLayout.addView(processTv);

        btnLayout = new LinearLayout(mContext);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        // FILL_PARENT is the older name for MATCH_PARENT; the row is full width and 150 pixels
        // tall, and it holds buttons that are 100 pixels tall.
        LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, 150);
        btnLayoutParams.topMargin = 150;
        btnLayout.setLayoutParams(btnLayoutParams);
        this.addView(btnLayout);

        // Splits the width into two buttons and three 50-pixel gaps. On 1080 pixels each button is
        // (1080 - 150) / 2 = 465, and 50 + 465 + 50 + 465 = 1030 leaves the last 50 pixels on the
        // right. Integer division drops an odd pixel.
        int buttonWidth = (currentWidth-50*3)/2;

        leftButton = new Button(mContext);
        leftButton.setPadding(0, 0, 0, 0);
        leftButton.setBackgroundColor(Color.GRAY);
        LayoutParams leftButtonLayoutParams = new LayoutParams(
                buttonWidth,
                100);
        // Each button carries its own 50-pixel left margin, which makes the outer left gap and the
        // middle gap.
        leftButtonLayoutParams.leftMargin = 50;
        leftButton.setLayoutParams(leftButtonLayoutParams);
        leftButton.setText("继续游戏");
        leftButton.setTextSize(13);
        leftButton.setTextColor(Color.WHITE);
        btnLayout.addView(leftButton);

        rightButton = new Button(mContext);
        rightButton.setPadding(0, 0, 0, 0);
        // Same blue as the title bar; the other two buttons are gray.
        rightButton.setBackgroundColor(Color.rgb(72, 115, 192));
        LayoutParams rightButtonLayoutParams = new LayoutParams(
                buttonWidth,
                100);
        rightButtonLayoutParams.leftMargin = 50;
        rightButton.setLayoutParams(rightButtonLayoutParams);
        rightButton.setText("立即更新");
        rightButton.setTextSize(13);
        rightButton.setTextColor(Color.WHITE);
        btnLayout.addView(rightButton);

        // The cancel button is not added to btnLayout or to this view, so it is visible only if
        // the caller adds it. Its margin assumes it sits alone in a full-width horizontal row.
        cancelButton = new Button(mContext);
        cancelButton.setPadding(0, 0, 0, 0);
        cancelButton.setBackgroundColor(Color.GRAY);
        LayoutParams cancelButtonLayoutParams = new LayoutParams(
                buttonWidth,
                100);
        // Centers the lone cancel button: on 1080 pixels with 465-pixel buttons, the margin is
        // (1080 - 465) / 2 = 307.
        cancelButtonLayoutParams.leftMargin = (currentWidth - buttonWidth)/2;
        cancelButton.setLayoutParams(cancelButtonLayoutParams);
        cancelButton.setText("取消更新");
        cancelButton.setTextSize(13);
        cancelButton.setTextColor(Color.WHITE);
    }
}
