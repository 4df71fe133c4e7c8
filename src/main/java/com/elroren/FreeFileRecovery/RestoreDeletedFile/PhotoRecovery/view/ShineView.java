/*
 * Plain container whose only behaviour is taking the shine_view drawable as its background;
 * ShineGroup creates it as the moving strip.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class ShineView extends FrameLayout {
    public ShineView(@NonNull Context context) {
        super(context);
        setBackgroundResource(R.drawable.shine_view);
    }

}
