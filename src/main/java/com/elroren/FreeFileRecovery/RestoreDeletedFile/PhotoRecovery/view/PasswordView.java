/*
 * Wraps the inflated password layout as one view: tapping an eye icon toggles whether the field's
 * text is shown or masked, and a text watcher hides that icon while the field is empty. isShowPass
 * is the only state the click handler relies on, and setText, getText and setHint pass straight
 * through to the inner EditText.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class PasswordView extends FrameLayout {
    EditText editPass;
    /**
     * Starts false to match the eye-off image set in init; each icon tap flips it before the input
     * type is chosen.
     */
    boolean isShowPass = false;
    ImageView imgShowPass;

    public PasswordView(@NonNull Context context) {
        super(context);
        init();
    }

    public PasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.password_view, this);
        editPass = findViewById(R.id.edtPassword);
        imgShowPass = findViewById(R.id.imgShowPass);
        imgShowPass.setImageResource(R.drawable.ic_eye_off);
        imgShowPass.setOnClickListener((view) -> {
            // Flipped first so the branch below applies the new state: a tap while false shows
            // plain text and the eye-on image.
            isShowPass = !isShowPass;
            if (isShowPass) {
                editPass.setInputType(InputType.TYPE_CLASS_TEXT);
                imgShowPass.setImageResource(R.drawable.ic_eye_on);
            } else {
                // Adding the password variation to the text class masks the characters again.
                editPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                imgShowPass.setImageResource(R.drawable.ic_eye_off);
            }
        });
        editPass.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText, so an emptied field, such as after
                // setText(""), removes the icon from the layout with GONE.
                if (s.toString().length() > 0)
                    imgShowPass.setVisibility(View.VISIBLE);
                else imgShowPass.setVisibility(GONE);
            }
        });
    }

    public void setText(String text) {
        editPass.setText(text);
    }

    public String getText() {
        return editPass.getText().toString();
    }

    public void setHint(String text) {
        editPass.setHint(text);
    }
}
