/*
 * A compound button that inflates an image and a text, then slides the image sideways back and
 * forth forever. The animator is built in init but runs only while the view is attached:
 * onAttachedToWindow starts it and onDetachedFromWindow cancels it.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class FreeTrialNowBtn extends LinearLayout {
    AppCompatImageView img;
    TextView textView;
    ValueAnimator animator;

    public FreeTrialNowBtn(Context context) {
        super(context);
        init(context);
    }

    public FreeTrialNowBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) {
            animator.start();
        }
    }

    private void init(Context context) {
        inflate(context, R.layout.free_trial_btn, this);
        img = findViewById(R.id.imgBack);
        textView = findViewById(R.id.text);

        // The translation runs from 0 to 30 pixels over 300 ms and, with REVERSE, back again, so
        // one full swing takes 600 ms.
        animator = ValueAnimator.ofFloat(0, 30);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            img.setTranslationX(value);
        });
    }

    /**
     * Replaces the label text inflated from the layout.
     */
    public void setText(String s) {
        textView.setText(s);
    }
}
