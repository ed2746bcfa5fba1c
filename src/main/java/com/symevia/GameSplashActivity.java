/*
 * Abstract launch activity that shows fullscreen splash images before handing control to its
 * subclass. If the channel adapter supports SPLASH, the adapter handles the splash instead.
 * Otherwise drawables named splash_img_0, splash_img_1 and so on are collected and shown one at a
 * time, each fading in and out. When the images run out, or there are none, onSplashStop is
 * called; the subclass decides what follows and supplies the background color.
 */
package com.symevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

public abstract class GameSplashActivity extends Activity {

    private RelativeLayout splashLayout;
    private ImageView splashView;
    /**
     * Resource ids in display order, refilled on every startSplash call.
     */
    private List<Integer> splashImageIds = new ArrayList<Integer>();
    /**
     * While set, showSplash ignores calls, so two sequences cannot run at once.
     */
    private boolean animating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before any content is set, which happens later in
        // createSplashLayout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Log.d("BaseLib", "splashActivity onCreate");
        // When supported the adapter handles the splash; inside this class startSplash then runs
        // only from onActivityResult.
        if (Extend.getInstance().isFunctionSupported(FuncType.SPLASH)) {
            Extend.getInstance().callFunction(this, FuncType.SPLASH);
        } else {
            this.startSplash();
        }
    }

    public void startSplash() {
        int splashId = this.getResources().getIdentifier("splash_img_0", "drawable", this.getPackageName());
        // Without splash_img_0 the splash ends at once, before any layout is created.
        if (splashId == 0) {
            this.onSplashStop();
            return;
        }

        int index = 0;
        splashImageIds.clear();
        // Numbers must be contiguous: with splash_img_0, _1 and _3 only the first two are shown,
        // because the scan stops at the missing _2.
        while (true) {
            splashId = this.getResources().getIdentifier("splash_img_" + index, "drawable", this.getPackageName());
            if (splashId == 0) {
                break;
            }
            splashImageIds.add(splashId);
            index++;
        }
        createSplashLayout();
        showSplash(0);
    }

    public void stopSplash() {
        this.onSplashStop();
    }

    private void createSplashLayout() {
        splashLayout = new RelativeLayout(this);
        splashLayout.setBackgroundColor(this.getBackgroundColor());
        splashLayout.setVisibility(View.INVISIBLE);
        LayoutParams rl1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        splashView = new ImageView(this);
        splashView.setScaleType(ScaleType.CENTER_CROP);
        LayoutParams rl2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        splashLayout.addView(splashView, rl2);
        setContentView(splashLayout, rl1);
    }

    private static Animation createFadeAnimation()
    {
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);

        return animation;
    }

    /**
     * Shows the image at index; when its animation ends, the layout is hidden and the method calls
     * itself with index + 1, until index reaches the list size.
     */
    private void showSplash(final int index)
    {
        if (splashImageIds.size() > index)
        {
            if (!animating)
            {
                animating = true;
                splashView.setImageResource(splashImageIds.get(index));

                AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.setDuration(500);

                AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setInterpolator(new AccelerateInterpolator());
                // With the 1500 ms offset, each image fades in for 500 ms, stays fully visible for
                // about 1000 ms, then fades out for 500 ms, roughly 2 seconds per image.
                fadeOut.setStartOffset(1500);
                fadeOut.setDuration(500);

                AnimationSet animation = new AnimationSet(false);
                animation.addAnimation(fadeIn);
                animation.addAnimation(fadeOut);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    // animating must be cleared before the next call, or that call would be
                    // ignored.
                    public void onAnimationEnd(Animation animation) {
                        splashLayout.setVisibility(View.INVISIBLE);
                        animating = false;
                        showSplash(index + 1);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                });

                splashLayout.startAnimation(animation);
                splashLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // After the last image: with three images, the call with index 3 ends here.
            this.onSplashStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void createSplashLayoutAndShow() {
        splashLayout = new RelativeLayout(this);
        splashLayout.setBackgroundColor(this.getBackgroundColor());
        splashLayout.setVisibility(View.INVISIBLE);
        LayoutParams rl1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        splashView = new ImageView(this);
        splashView.setScaleType(ScaleType.CENTER_CROP);
        LayoutParams rl2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        splashLayout.addView(splashView, rl2);
        setContentView(splashLayout, rl1);

        this.showSplash(0);
    }

    /**
     * Subclasses supply the color behind the images and the action taken when the splash ends.
     */
    public abstract int getBackgroundColor();
    public abstract void onSplashStop();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever requestCode or resultCode, starts the image sequence again, so
        // onSplashStop can be called once more.
        this.startSplash();
    }

}
