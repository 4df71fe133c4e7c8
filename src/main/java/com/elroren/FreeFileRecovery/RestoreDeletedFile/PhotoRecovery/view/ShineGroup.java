/*
 * Adds a rotated light strip over its content and sweeps it across without end. Half a second
 * after attaching, the first run sizes and adds a ShineView and builds a repeating translation
 * animator. Later attaches only restart that animator, and detaching cancels it.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShineGroup extends FrameLayout {
    int shineWidth = 0;
    float rotation = 45;
    ShineView shineView;
    ObjectAnimator animator;

    public ShineGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A group detached before this runs gets no sweep; one attached again restarts its
                // own.
                if (!isAttachedToWindow()) return;
                if (animator == null) {
                    // The strip is one eleventh of the group width but never under 30 px. Its
                    // length is the diagonal, so the rotated strip spans the full height: 220 by
                    // 100 gives a 30 by 241 strip.
                    shineWidth = Math.max(30, getWidth() / 11);
                    shineView = new ShineView(getContext());
                    int shineHeight = (int) Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight());
                    LayoutParams params = new LayoutParams(shineWidth, shineHeight);
                    params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    addView(shineView, params);
                    shineView.setRotation(rotation);

                    if (animator != null)
                        animator.cancel();
                    // Degrees are converted to radians. At 45 degrees tan is about 1, so dx is
                    // close to half the width and the sweep starts and ends with the tilted strip
                    // outside the bounds, roughly -110 to 330 for a width of 220.
                    double radians = rotation / 360 * 2 * Math.PI;
                    double tan = Math.abs(Math.tan(radians));
                    int dx = (int) (getWidth() * tan / 2);

                    animator = ObjectAnimator.ofFloat(shineView, ViewGroup.TRANSLATION_X, -dx, getWidth() + dx);
                    animator.setDuration(1500);
                    animator.setRepeatMode(ValueAnimator.RESTART);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.start();
                } else animator.start();
            }
        }, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator is kept after cancel; a later attach starts it again.
        if (animator != null)
            animator.cancel();
    }
}
