package com.zalrerix.typ036.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view in or out with a translate animation (offsets in pixels).
 */
public class MySlideBtnAnimation {

    /** Shows the view and slides it from (fromX, fromY) to (toX, toY). */
    public static void slideIn(View view, int durationMs, float fromX, float toX, float fromY, float toY) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(translate(durationMs, fromX, toX, fromY, toY));
    }

    /** Slides the view from (fromX, fromY) to (toX, toY), then hides it. */
    public static void slideOut(final View view, int durationMs, float fromX, float toX, float fromY, float toY) {
        Animation animation = translate(durationMs, fromX, toX, fromY, toY);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    private static Animation translate(int durationMs, float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(durationMs);
        return animation;
    }
}
