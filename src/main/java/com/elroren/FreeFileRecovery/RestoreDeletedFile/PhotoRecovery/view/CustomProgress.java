/*
 * A view that shows a loading drawable as its background and runs the action animation on it
 * endlessly. The animation starts at construction and lasts until cancelAnim clears both the
 * animation and the background.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class CustomProgress extends View {

    public CustomProgress(Context context) {
        super(context);
        setAnim(context);
    }

    public CustomProgress(Context context, AttributeSet set) {
        super(context, set);
        setAnim(context);
    }

    public void setAnim(Context context){
        setBackground(ContextCompat.getDrawable(context, R.drawable.ic_loadding));
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.action);
        // The duration, interpolator and repeat count set here override whatever the animation
        // resource declares, giving a steady 600 ms cycle repeated forever.
        rotate.setDuration(600);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        setAnimation(rotate);
        getAnimation().start();
    }

    public void cancelAnim() {
        clearAnimation();
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the width spec as both specs, so under an exact or at-most width the height
        // equals the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
