/*
 * Text view that adds the underline flag to its paint flags at construction, keeping any flags
 * already set; both constructors take this path.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderLineTV extends AppCompatTextView {
    public UnderLineTV(Context context) {
        this(context, null);
    }

    public UnderLineTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
