/*
 * A dialog that shows a title and detail text with OK and cancel buttons and reports each press to
 * an OnActionClick. Back presses and outside touches are disabled, so the buttons are the only
 * user input that closes it.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class ActionDialog extends Dialog {

    String detail;
    private OnActionClick click;
    TextView title,msg;
    String titleText;
    /**
     * When this is false, OK leaves the dialog open and only the callback runs, so the listener
     * must dismiss it if needed.
     */
    private boolean dismissOnOK = false;
    public ActionDialog(@NonNull Context context, String title, String detail, boolean dismissOnOK, @NonNull OnActionClick click) {
        super(context);
        this.titleText = title;
        this.dismissOnOK = dismissOnOK;
        this.detail = detail;
        this.click = click;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own background show, and the window
        // spans the full width while wrapping the content height.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title = findViewById(R.id.title);
        msg = findViewById(R.id.detail);
        title.setText(titleText);
        msg.setText(detail);
        findViewById(R.id.ok_bt).setOnClickListener(view -> {
            if (dismissOnOK) {
                dismiss();
            }
            click.onActionClick();
        });
        findViewById(R.id.cancle).setOnClickListener(v -> {
            // Cancel always dismisses the dialog before calling onCancle.
            dismiss();
            click.onCancle();
        });
    }

    public interface OnActionClick {
        void onActionClick();

        void onCancle();
    }
}
