/*
 * Splits its padded area into equal slots, one per child, side by side in horizontal mode or
 * stacked in vertical mode as set by the mode attribute. onLayout measures each child with exact
 * slot sizes and places it. onDraw then draws a top border plus dividers at equal spacing across
 * the full view size.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class WeightLayout extends ViewGroup {
    public static int HORIZONTAL = 0;
    public static int VERTICAL = 1;
    /**
     * Stays HORIZONTAL unless the attribute is present, and only the attribute constructor reads
     * it.
     */
    private int mode = HORIZONTAL;
    private boolean borderFeatureHorizontal = true;
    private Paint paintBorder = new Paint();


    public WeightLayout(Context context) {
        super(context, null);
    }

    public WeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so this is needed for the borders to appear.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeightLayout);
        if (a.hasValue(R.styleable.WeightLayout_mode)) {
            mode = a.getInt(R.styleable.WeightLayout_mode, HORIZONTAL);
        }
        a.recycle();
        paintBorder.setColor(ContextCompat.getColor(context, R.color.border_color));
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setStrokeWidth(2);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int weidth = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        float size = weidth;
        float otherSize = height;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // With no children nothing is divided, which also avoids dividing by zero; the loop below
        // then does nothing.
        if (getChildCount() > 0)
            if (mode == HORIZONTAL)
                size /= getChildCount();
            else
                otherSize /= getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec((int) size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) otherSize, MeasureSpec.EXACTLY));
            child.layout(left, top, (int) (left + size), (int) (top + otherSize));
            // left and top are ints, so each step truncates. A width of 100 with three children
            // gives a size of 33.33 and lefts of 0, 33 and 66, with the last child ending at 99.
            if (mode == HORIZONTAL)
                left += size;
            else top += otherSize;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderFeatureHorizontal) {
            if (getChildCount() > 0) {
                // A top edge, then count - 1 dividers between the children: vertical lines side by
                // side, horizontal ones when stacked. borderFeatureHorizontal never changes here.
                canvas.drawLine(0, 0, getWidth(), 0, paintBorder);
                // Spacing uses the full view size and ignores padding. For example, a width of 300
                // with three children puts vertical lines at 100 and 200.
                float size = (float) (mode == HORIZONTAL ? getWidth() : getHeight()) / getChildCount();
                float curr = size;
                for (int i = 0; i < getChildCount() - 1; i++) {
                    if (mode == HORIZONTAL) canvas.drawLine(curr, 0, curr, getHeight(), paintBorder);
                    else canvas.drawLine(0, curr, getWidth(), curr, paintBorder);
                    curr += size;
                }
            }
        }
    }
}
