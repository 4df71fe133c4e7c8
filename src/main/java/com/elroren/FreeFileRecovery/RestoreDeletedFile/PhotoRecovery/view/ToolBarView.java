/*
 * Header bar built from an inflated layout with a left text, a title, and left and right icons.
 * Select mode swaps the left icon for a cancel image and shows the right icon. That icon toggles a
 * select-all flag, updates its image and reports the new value to the registered OnToolBarClick,
 * while the left icon reports plain clicks. The right icon's click handler and changeSelectAll
 * both write isSelectAll and keep the icon image in step with it.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class ToolBarView extends FrameLayout {
    private TextView textLeft;
    private TextView title;
    AppCompatImageView leftIcon;
    AppCompatImageView rightIcon;

    boolean isSelectAll = false;

    OnToolBarClick listener;

    /**
     * Replaces any earlier listener. With none set, clicks still toggle the state and image but
     * nothing is notified.
     */
    public void setHeaderLister(OnToolBarClick listener) {
        this.listener = listener;
    }

    public ToolBarView(@NonNull Context context) {
        this(context, null);
    }

    public ToolBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tool_bar_view, this, true);
        textLeft = findViewById(R.id.textLeft);
        title = findViewById(R.id.title);
        leftIcon = findViewById(R.id.left_icon);
        rightIcon = findViewById(R.id.right_icon);
        rightIcon.setOnClickListener((view) -> {
            // The flag is flipped before the image is set and the listener called, so the listener
            // receives the new value: starting from false, the first tap reports true.
            isSelectAll = !isSelectAll;
            if (isSelectAll) {
                rightIcon.setImageResource(R.drawable.ic_select_all);
            } else {
                rightIcon.setImageResource(R.drawable.ic_unselect);
            }
            if (listener != null)
                listener.onRightHeaderClick(isSelectAll);
        });

        leftIcon.setOnClickListener((view) -> {
            if (listener != null)
                listener.onLeftHeaderClick();
        });
        // The initial state is the unselected image, hidden but still taking space until
        // setSelectMode(true) shows it.
        rightIcon.setImageResource(R.drawable.ic_unselect);
        rightIcon.setVisibility(View.INVISIBLE);
    }

    public void changeSelectAll(boolean isSelectAll) {
        // Sets the state from outside without calling the listener, so changes made here are not
        // reported as clicks.
        this.isSelectAll = isSelectAll;
        if (isSelectAll) {
            rightIcon.setImageResource(R.drawable.ic_select_all);
        } else {
            rightIcon.setImageResource(R.drawable.ic_unselect);
        }
    }

    public void setLeftIcon(@DrawableRes int drawableRes) {
        leftIcon.setImageResource(drawableRes);
    }

    public void setTitle(String text) {
        title.setText(text);
    }


    public void visibilityTextLeft(int visibility) {
        textLeft.setVisibility(visibility);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setSelectMode(boolean selectMode) {
        if (selectMode) {
            textLeft.setVisibility(View.INVISIBLE);
            leftIcon.setImageResource(R.drawable.ic_cancel);
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            textLeft.setVisibility(View.VISIBLE);
            // Leaving select mode clears the left icon image entirely rather than restoring an
            // icon set through setLeftIcon.
            leftIcon.setImageDrawable(null);
            rightIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setTextLeft(String text) {
        textLeft.setText(text);
    }

    public interface OnToolBarClick {
        void onRightHeaderClick(boolean isSelectedAll);

        void onLeftHeaderClick();
    }
}
