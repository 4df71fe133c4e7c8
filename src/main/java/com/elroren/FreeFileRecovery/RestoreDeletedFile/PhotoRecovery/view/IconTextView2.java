/*
 * An icon-and-label view that shares the icon_text_view layout but reads the IconTextView2
 * attributes, with no custom color or font options. Selection swaps between the iconSelected and
 * iconNormal resources, and between opaque white text and black text at 0.39 alpha.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class IconTextView2 extends LinearLayout {

    private AppCompatImageView icon;
    private TextView textView;
    private int iconResEnable, iconResNormal;
    private boolean hasCustomColor = false;

    public IconTextView2(Context context) {
        this(context, null);
    }

    public IconTextView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.icon_text_view, this);
        icon = findViewById(R.id.icon);
        textView = findViewById(R.id.text);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.IconTextView2);
        if (t.hasValue(R.styleable.IconTextView2_textIcon)) {
            textView.setText(t.getText(R.styleable.IconTextView2_textIcon));
        }
        if (t.hasValue(R.styleable.IconTextView2_iconSelected)) {
            // The ids stay 0 when the attributes are missing.
            iconResEnable = t.getResourceId(R.styleable.IconTextView2_iconSelected, -1);
        }
        if (t.hasValue(R.styleable.IconTextView2_iconNormal)) {
            iconResNormal = t.getResourceId(R.styleable.IconTextView2_iconNormal, -1);
        }
        // Applied last, after the views and icon ids are set, because setSelected uses all of
        // them. Without the attribute the view starts unselected.
        if (t.hasValue(R.styleable.IconTextView2_selectedIconTextView2)) {
            setSelected(t.getBoolean(R.styleable.IconTextView2_selectedIconTextView2, false));
        } else {
            setSelected(false);
        }
        t.recycle();
    }

    public void setText(String title) {
        textView.setText(title);
    }

    /**
     * A later setSelected call replaces this image with the stored resource for the new state.
     */
    public void setIcon(@DrawableRes int res) {
        icon.setImageResource(res);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            icon.setImageResource(iconResEnable);
            textView.setTextColor(Color.WHITE);
            textView.setAlpha(1.0f);
        } else {
            icon.setImageResource(iconResNormal);
            textView.setTextColor(Color.BLACK);
            textView.setAlpha(0.39f);
        }
    }
}
