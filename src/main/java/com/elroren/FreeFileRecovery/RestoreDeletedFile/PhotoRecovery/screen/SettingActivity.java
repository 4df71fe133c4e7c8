/*
 * Settings screen with a lock switch and a password editor that slides in over it. Turning the
 * switch on does not enable the lock directly: it reverts the switch and opens the editor in set
 * mode, with two fields. Turning it off clears the stored password and the lock flag. Edit key
 * opens the editor in change mode, with three fields, where the old password must match. Saving
 * validates, asks for confirmation, writes through PrefManager and then slides the editor away.
 * isEditMode and isShowConfirmPass are shared by goToEdit, the save handler and onBackPressed.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.PrefManager;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.PasswordView;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.ToolBarView;

public class SettingActivity extends AppCompatActivity implements ToolBarView.OnToolBarClick {

    ToolBarView toolBarView;
    ConstraintLayout editKeyLayout;
    SwitchCompat switchLock;
    PasswordView pass1, pass2, pass3;
    /**
     * isEditMode stays true from goToEdit until the slide-out animation ends. isShowConfirmPass
     * selects which set of checks the save button runs.
     */
    boolean isEditMode = false, isShowConfirmPass = false;
    TextView tvNotify;
    View rootView;
    ScrollView scrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        bindView();
    }

    private void bindView() {
        rootView = findViewById(R.id.rootView);
        toolBarView = findViewById(R.id.toolBar);
        toolBarView.setTitleColor(Color.WHITE);
        toolBarView.setTitle("Settings");
        toolBarView.setLeftIcon(R.drawable.ic_back);
        editKeyLayout = findViewById(R.id.editKeyLayout);
        tvNotify = findViewById(R.id.tvNotify);
        scrollView = findViewById(R.id.scrollView);
        toolBarView.setHeaderLister(this);

        pass1 = findViewById(R.id.pass1);
        pass2 = findViewById(R.id.pass2);
        pass3 = findViewById(R.id.pass3);
        pass1.setHint("Password");
        pass3.setHint("Confirm new password");

        findViewById(R.id.lockLayout).setOnClickListener((View v) -> {
        });
        switchLock = findViewById(R.id.switchLock);
        switchLock.setChecked(PrefManager.getLock(this));
        switchLock.setOnCheckedChangeListener((CompoundButton compoundButton, boolean checked) -> {
            // A non-null tag marks a programmatic change
            if (switchLock.getTag() == null) {
                if (checked) {
                    // This revert fires the listener again with checked false while the tag is
                    // still null, which saves a null password and lock off; the lock was already
                    // off, so the saved state does not change.
                    switchLock.setChecked(false);
                    goToEdit(false);
                } else {
                    // Turning the lock off discards the password as well, so turning it on again
                    // means setting a new one.
                    PrefManager.savePassword(this, null);
                    PrefManager.saveLock(this, false);
                }
            }
        });

        findViewById(R.id.editKey).setOnClickListener((View v) -> {
            // Changing the password only makes sense once a password exists, which the lock flag
            // implies.
            if (PrefManager.getLock(this)) {
                goToEdit(true);
            } else {
                Toast.makeText(SettingActivity.this, "You must enable lock feature", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.savePassBt).setOnClickListener((View v) -> {
            if (isShowConfirmPass) {
                // Change mode requires pass1 to equal the stored password, and pass2 and pass3 to
                // be non-empty and equal. For example, old "1234" with new and confirm both "5678"
                // passes.
                if (pass1.getText().equals(PrefManager.getPassword(this))) {
                    if (pass2.getText().length() > 0 && pass3.getText().length() > 0) {
                        if (pass2.getText().equals(pass3.getText())) {
                            AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this)
                                    .setMessage("Do you want to save key lock")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Only the password is rewritten; the lock flag is
                                            // already true and stays true.
                                            PrefManager.savePassword(SettingActivity.this, pass2.getText());
                                            Toast.makeText(SettingActivity.this, "Save done", Toast.LENGTH_SHORT).show();
                                            // isEditMode is true here, so this slides the editor
                                            // out rather than closing the screen.
                                            onBackPressed();
                                        }
                                    })
                                    .setNegativeButton("Cancel", (DialogInterface dialogInterface, int id) -> {
                                    })
                                    .create();
                            // The dialog can be closed only through its two buttons.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            tvNotify.setText("New password and confirm password not same");
                            // Scrolls back to the start of the form after each failed check.
                            scrollView.scrollTo(0, 0);
                        }
                    } else {
                        tvNotify.setText("New password and confirm password must not be empty");
                        scrollView.scrollTo(0, 0);
                    }
                } else {
                    tvNotify.setText("Password not same with old password");
                    scrollView.scrollTo(0, 0);
                }

            } else {
                // Set mode checks only that both fields are non-empty and equal; there is no old
                // password to verify.
                if (pass1.getText().length() > 0 && pass2.getText().length() > 0) {
                    if (!pass1.getText().equals(pass2.getText())) {
                        tvNotify.setText("Confirm password not same");
                        scrollView.scrollTo(0, 0);
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this)
                                .setMessage("Do you want to save key lock")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The tag marks the change as programmatic, so the
                                        // listener skips it. Without the tag, the listener would
                                        // revert the switch and reopen the editor.
                                        switchLock.setTag(1);
                                        switchLock.setChecked(true);
                                        switchLock.setTag(null);
                                        // Enabling the lock saves the flag and the new password
                                        // together.
                                        PrefManager.saveLock(SettingActivity.this, true);
                                        PrefManager.savePassword(SettingActivity.this, pass1.getText());
                                        Toast.makeText(SettingActivity.this, "Save done", Toast.LENGTH_SHORT).show();
                                        onBackPressed();
                                    }
                                })
                                .setNegativeButton("Cancel", (DialogInterface dialogInterface, int id) -> {
                                })
                                .create();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } else {
                    tvNotify.setText("Password and confirm must no be empty");
                    scrollView.scrollTo(0, 0);
                }
            }
        });
    }

    private void goToEdit(boolean showConfirmPass) {
        // Blocks a second open while the editor is shown or still sliding out.
        if (isEditMode) return;
        toolBarView.setTitle("Edit key lock");
        isEditMode = true;
        // Clears the fields so text from an earlier attempt never carries over.
        pass1.setText("");
        pass2.setText("");
        pass3.setText("");
        tvNotify.setText("");
        this.isShowConfirmPass = showConfirmPass;

        if (showConfirmPass) {
            pass3.setVisibility(View.VISIBLE);
            pass2.setHint("New password");
        } else {
            pass3.setVisibility(View.GONE);
            pass2.setHint("Confirm password");
        }

        // Places the editor one root width to the right, off screen, then eases it to zero over
        // 300 ms. It becomes visible when the animation starts.
        editKeyLayout.setTranslationX(rootView.getWidth());
        ValueAnimator valueAnimator = ValueAnimator.ofInt(rootView.getWidth(), 0);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener((ValueAnimator animation) -> {
            int animatedValue = (int) animation.getAnimatedValue();
            editKeyLayout.setTranslationX(animatedValue);
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                editKeyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    @Override
    public void onLeftHeaderClick() {
        onBackPressed();
    }

    @Override
    public void onRightHeaderClick(boolean isSelectedAll) {
    }

    @Override
    public void onBackPressed() {
        if (isEditMode) {
            toolBarView.setTitle("Settings");
            // Reverses the slide-in, from zero out to the root width.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, rootView.getWidth());
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener((ValueAnimator animation) -> {
                int animatedValue = (int) animation.getAnimatedValue();
                editKeyLayout.setTranslationX(animatedValue);
            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The flag resets only when the animation ends, so goToEdit stays blocked
                    // until the editor is fully gone.
                    isEditMode = false;
                    editKeyLayout.setVisibility(View.GONE);
                }
            });

            valueAnimator.setDuration(300);
            valueAnimator.start();
        } else {
            // With the editor closed, back behaves normally and leaves the screen.
            super.onBackPressed();
        }
    }
}
