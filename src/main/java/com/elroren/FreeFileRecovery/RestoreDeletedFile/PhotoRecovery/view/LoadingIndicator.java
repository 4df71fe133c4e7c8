/*
 * A dialog built on BaseDialog that supplies the loading_indicator layout and returns false from
 * both cancelOnTouch and dismissOnBack.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvitra.core.base.BaseDialog;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class LoadingIndicator extends BaseDialog {
    public LoadingIndicator(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.loading_indicator;
    }

    @Override
    public boolean cancelOnTouch() {
        return false;
    }

    @Override
    public boolean dismissOnBack() {
        return false;
    }

    @Override
    public void onCreateDialog() {

    }
}
