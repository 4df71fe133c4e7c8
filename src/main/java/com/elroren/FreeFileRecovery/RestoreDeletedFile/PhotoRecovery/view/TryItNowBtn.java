/*
 * Inflates the button layout and shakes its imgBack image sideways while attached. A repeating
 * animator moves the image from 0 to 30 px and back. Attaching starts it and detaching cancels it,
 * so a view that is attached again restarts the motion.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class TryItNowBtn extends FrameLayout {
    ValueAnimator animator;

    public TryItNowBtn(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TryItNowBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.try_it_now_btn, this);
        AppCompatImageView imgBack = findViewById(R.id.imgBack);
        // Reverse repeat makes each cycle go from 0 to 30 and back to 0, about 600 ms for a full
        // swing at 300 ms per direction.
        animator = ValueAnimator.ofFloat(0, 30);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(valueAnimator -> {
            float tx = (float) valueAnimator.getAnimatedValue();
            imgBack.setTranslationX(tx);
        });
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null)
            animator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null)
            animator.start();
    }
}
