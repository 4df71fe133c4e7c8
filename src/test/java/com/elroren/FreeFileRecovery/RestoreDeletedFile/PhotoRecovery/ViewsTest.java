/*
 * Checks the app's custom views and dialogs on a bare Robolectric Activity, using the click, text
 * and pass helpers from AppTest. The tests cover how each view reacts to taps and back presses,
 * and where WeightLayout places its children.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.PurchaseDialog21;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.ActionDialog;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.LoadingIndicator;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.PasswordView;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.ShineView;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.WeightLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewsTest extends AppTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void passwordViewShowsItsEyeWithTextAndTheEyeUnmasksIt() {
        PasswordView password = new PasswordView(activity);
        View eye = password.findViewById(R.id.imgShowPass);
        EditText field = password.findViewById(R.id.edtPassword);
        // The eye shows only while the field has text, and each tap on it toggles masking.
        password.setText("secret");
        assertEquals(View.VISIBLE, eye.getVisibility());
        click(eye);
        assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType());
        click(eye);
        // Masked again: plain text with the password variation, the two flags ORed together.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        password.setText("");
        assertEquals(View.GONE, eye.getVisibility());
    }

    @Test
    public void weightLayoutSplitsItsSpaceEvenlyInItsMode() {
        for (String mode : new String[]{"horizontal", "vertical"}) {
            WeightLayout layout = new WeightLayout(activity,
                    Robolectric.buildAttributeSet().addAttribute(R.attr.mode, mode).build());
            for (int i = 0; i < 3; i++) layout.addView(new View(activity));
            layout.setPadding(10, 5, 10, 5);
            // Padding leaves 300 by 90 inside 320 by 100. Horizontally, each of 3 children gets
            // 300/3 = 100, so the third starts at 10 + 2*100 = 210 and is 90 high. Vertically,
            // each gets 90/3 = 30, so the third starts at 5 + 2*30 = 65 and is 300 wide.
            layout.layout(0, 0, 320, 100);
            View last = layout.getChildAt(2);
            if (mode.equals("horizontal")) {
                assertEquals(210, last.getLeft());
                assertEquals(5, last.getTop());
                assertEquals(100, last.getWidth());
                assertEquals(90, last.getHeight());
            } else {
                assertEquals(10, last.getLeft());
                assertEquals(65, last.getTop());
                assertEquals(300, last.getWidth());
                assertEquals(30, last.getHeight());
            }
        }
    }

    @Test
    public void actionDialogTellsItsListenerWhichButtonWasTapped() {
        StringBuilder taps = new StringBuilder();
        ActionDialog.OnActionClick listener = new ActionDialog.OnActionClick() {
            @Override public void onActionClick() {
                taps.append("ok ");
            }

            @Override public void onCancle() {
                taps.append("cancel ");
            }
        };
        // A fresh dialog for each button: ok_bt calls onActionClick, cancle calls onCancle, and
        // each tap dismisses the dialog.
        for (int button : new int[]{R.id.ok_bt, R.id.cancle}) {
            ActionDialog dialog = new ActionDialog(activity, "DELETE", "Sure?", true, listener);
            dialog.show();
            // The detail view shows the second string passed to the constructor.
            assertEquals("Sure?", text(dialog.getWindow().getDecorView(), R.id.detail));
            click(dialog.findViewById(button));
            assertFalse(dialog.isShowing());
        }
        assertEquals("ok cancel ", taps.toString());
    }

    @Test
    public void dialogsKeepTheirBackRuleAndShineGroupSweepsItsBand() {
        LoadingIndicator loading = new LoadingIndicator(activity);
        loading.show();
        // The loading dialog ignores back and has to be dismissed in code.
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        loading.dismiss();

        PurchaseDialog21 purchase = new PurchaseDialog21(activity);
        purchase.listener = new PurchaseDialog21.OnDismiss() {
            @Override public void onDismiss(int code) {
            }

            @Override public void onPurchaseFail() {
            }
        };
        purchase.show();
        // After 600 ms, the parent of the action button holds a ShineView as its second child.
        pass(600);
        ViewGroup shine = (ViewGroup) purchase.findViewById(R.id.btnAction).getParent();
        assertTrue(shine.getChildAt(1) instanceof ShineView);
        // Back closes the purchase dialog, unlike the loading one.
        purchase.onBackPressed();
        assertFalse(purchase.isShowing());
    }
}
