/*
 * Draws a horizontal multi-colour gradient over its children and slides the gradient's colour
 * stops once. The stops start evenly spaced. Two seconds after construction, a four-second
 * animator moves the first stop from 0 to one step, and each update rebuilds the shader from the
 * current stop array and redraws. The postion array is shared by the animator, onSizeChanged and
 * the draw pass, so the shader reflects its latest values at the current width.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShineColorGroup extends FrameLayout {
    LinearGradient linearGradient;

    Paint paint = new Paint();

    int[] color = new int[]{
            Color.GREEN,
            Color.WHITE,
            Color.YELLOW,
            Color.RED,
            Color.BLUE,
    };
    float[] postion;
    float step;

    ValueAnimator animator;

    public ShineColorGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        postion = new float[color.length];
        // With five colours the step is 0.25, giving stops 0, 0.25, 0.5, 0.75 and 1.
        this.step = 1f / (color.length - 1);
        for (int i = 0; i < postion.length; i++) {
            postion[i] = i * this.step;
        }

        animator = ValueAnimator.ofFloat(0, step);
        animator.setDuration(4000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float firstStop = (float) animation.getAnimatedValue();
                postion[0] = firstStop;

                for (int i = 1; i < postion.length; i++) {
                    // Each middle stop becomes a multiple of the first stop. With the first at 0.1
                    // the stops are 0.1, 0.1, 0.2, 0.3 and 1, so the colours crowd toward the
                    // left.
                    float value = postion[0] * i;
                    // the last stop stays fixed at the end of the gradient
                    if (i != postion.length - 1) {
                        postion[i] = value;
                    }
                    init(getWidth());
                    invalidate();
                }
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        }, 2000);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        init(w);
    }

    private void init(int width) {
        linearGradient = new LinearGradient(0, 0, width, 0, color, postion, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painted after the children, so the gradient covers the whole view on top of them.
        canvas.drawPaint(paint);
    }
}
