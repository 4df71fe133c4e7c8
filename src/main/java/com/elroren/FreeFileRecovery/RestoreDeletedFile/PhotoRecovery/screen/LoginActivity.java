/*
 * Gates entry to MainActivity behind the saved password. When the lock preference is on, it shows
 * a password field and opens the main screen only when the typed text exactly equals the stored
 * password; otherwise it shows a toast and stays. When the lock is off, it forwards to the main
 * screen at once. On either path it calls finish so that back does not return here.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.PrefManager;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;

public class LoginActivity extends AppCompatActivity {

    EditText editText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrefManager.getLock(this)) {
            setContentView(R.layout.login_activity);
            editText = findViewById(R.id.edtPass);
            findViewById(R.id.signIn).setOnClickListener((View v) -> {
                // The comparison is exact and case-sensitive, with no trimming of the input.
                if (PrefManager.getPassword(LoginActivity.this).equals(editText.getText().toString())) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "Password not correct", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }
    }
}
