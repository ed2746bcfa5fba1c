/*
 * Full-screen splash view that shows one image from the app's assets, stretched to fill it. The
 * constructor builds everything at once. It adds an ImageView that matches the parent with FIT_XY
 * scaling and gets its bitmap from getImageFromAssetsFile. It then sets its own layout params to
 * fill the parent.
 */
package cn.dalrovo.sdk.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dalrovo.sdk.internal.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * sdk启动画面
 */
public class StartupLayout extends RelativeLayout {

    private ImageView bgIv;

    public StartupLayout(Context context) {
        super(context);

        init(context);
    }

    private void init(Context mContext) {

        LogUtil.info("StartUpLayout", "packname =" + mContext.getPackageName());

        bgIv = new ImageView(mContext);
        LayoutParams bgIvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgIv.setLayoutParams(bgIvParams);
        // FIT_XY stretches the image without keeping its aspect ratio, so it distorts on screens
        // whose shape differs from the image.
        bgIv.setScaleType(ImageView.ScaleType.FIT_XY);
        // If the asset cannot be opened, the IOException is caught and null is returned, so the
        // ImageView shows nothing and no error reaches the caller.
        Bitmap bgBitmap = getImageFromAssetsFile("dhzcustom/dhzcustom_startup_bg_image.png");
        bgIv.setImageBitmap(bgBitmap);
        addView(bgIv);

        LayoutParams startupLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(startupLayoutParams);
    }

    /**
     * assets文件下获取Bitmap
     */
    private Bitmap getImageFromAssetsFile(String fileName)
    {
        Bitmap bitmap = null;

        AssetManager am = getResources().getAssets();
        InputStream is;
        try {
            is = am.open(fileName);
            // decodeStream returns null for data it cannot decode, so a file that exists but is
            // invalid also gives an empty image.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return bitmap;
    }

}
