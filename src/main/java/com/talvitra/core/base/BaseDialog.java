package com.talvitra.core.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Dialog whose subclass names its layout and its close rules; the context it was made with stays
 * in context.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract boolean cancelOnTouch();

    public abstract boolean dismissOnBack();

    public abstract void onCreateDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(cancelOnTouch());
        onCreateDialog();
    }

    /**
     * Asks dismissOnBack at each press, so a subclass may change its answer after creation.
     */
    @Override
    public void onBackPressed() {
        if (dismissOnBack()) {
            super.onBackPressed();
        }
    }
}
