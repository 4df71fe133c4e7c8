/*
 * A compound view that pairs an icon with a label and is configured from IconTextView XML
 * attributes. The selected state drives its look: setSelected swaps between the iconEnable and
 * iconNormal resources and, unless a myColor attribute was given, between two fixed text colors.
 * The constructor always ends by applying the selected attribute, or false, so the initial icon
 * comes from those resources.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class IconTextView extends LinearLayout {

    private AppCompatImageView icon;
    private TextView textView;
    /**
     * Resource ids read from XML, left at 0 when the attribute is absent.
     */
    private int iconResEnable, iconResNormal;
    private boolean hasCustomColor = false;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.icon_text_view, this);
        icon = findViewById(R.id.icon);
        textView = findViewById(R.id.text);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        if (t.hasValue(R.styleable.IconTextView_text)) {
            textView.setText(t.getText(R.styleable.IconTextView_text));
        }
        if (t.hasValue(R.styleable.IconTextView_iconEnable)) {
            iconResEnable = t.getResourceId(R.styleable.IconTextView_iconEnable, -1);
        }
        if (t.hasValue(R.styleable.IconTextView_iconNormal)) {
            iconResNormal = t.getResourceId(R.styleable.IconTextView_iconNormal, -1);
        }
        if (t.hasValue(R.styleable.IconTextView_iconPadding)) {
            // Read as a plain integer rather than a dimension, and applied as equal padding on all
            // four sides.
            int padding = t.getInt(R.styleable.IconTextView_iconPadding, 0);
            icon.setPadding(padding, padding, padding, padding);
        }
        // Read before setSelected is first called, so the custom color is not replaced by the
        // default state colors.
        if (t.hasValue(R.styleable.IconTextView_myColor)) {
            hasCustomColor = true;
            textView.setTextColor(t.getColor(R.styleable.IconTextView_myColor, Color.BLACK));
        }
        if (t.hasValue(R.styleable.IconTextView_TypewriterFont)) {
            // The attribute holds an asset path that is passed to Typeface.createFromAsset.
            String font = t.getString(R.styleable.IconTextView_TypewriterFont);
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    font));
        }
        if (t.hasValue(R.styleable.IconTextView_selected)) {
            // Needs icon, textView and the icon ids assigned above, because setSelected uses them.
            setSelected(t.getBoolean(R.styleable.IconTextView_selected, false));
        } else {
            setSelected(false);
        }
        // Returns the TypedArray for reuse, so no attribute may be read after this.
        t.recycle();
    }

    public void setText(String title) {
        textView.setText(title);
    }

    /**
     * Sets an image directly. The next setSelected call replaces it with the stored enable or
     * normal resource.
     */
    public void setIcon(@DrawableRes int res) {
        icon.setImageResource(res);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            icon.setImageResource(iconResEnable);
            if (!hasCustomColor) textView.setTextColor(Color.parseColor("#FB6A05"));
        } else {
            icon.setImageResource(iconResNormal);
            if (!hasCustomColor) textView.setTextColor(Color.parseColor("#828282"));
        }
    }
}
