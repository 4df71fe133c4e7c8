/*
 * Dialog that lists the new features of an app update. It offers an Update now button that hands
 * off to ShareUtil.openAppInStore and, unless the update is forced, a Cancel button that dismisses
 * it. The feature strings go into the adapter in the constructor and are attached to the
 * RecyclerView in onCreateDialog. The buttons are also built in code there and added to the
 * WeightLayout. Touching outside the dialog never cancels it.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvitra.core.base.BaseDialog;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.WeightLayout;

import java.util.ArrayList;

public class UpdateAppDialog extends BaseDialog {

    private RecyclerView recyclerView;
    private TextView title;
    private WeightLayout weightLayout;
    private FeatureAdapter adapter = new FeatureAdapter();
    private boolean forceUpdate;
    /**
     * Starts true and is set from forceUpdate only in onCreateDialog, so a forced dialog stops
     * dismissing on back once its views are built.
     */
    private boolean dismissOnBack = true;
    public UpdateAppDialog(@NonNull Context context, boolean force, ArrayList<String> data) {
        super(context);
        forceUpdate = force;
        adapter.set(data);
    }

    @Override
    public boolean dismissOnBack() {
        return dismissOnBack;
    }

    @Override
    public boolean cancelOnTouch() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_app_dialog;
    }

    @Override
    public void onCreateDialog() {
        recyclerView = findViewById(R.id.recycle);
        title = findViewById(R.id.title);
        weightLayout = findViewById(R.id.content);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        TextView updateButton = new TextView(getContext());
        updateButton.setText("Update now");
        updateButton.setTextSize(16);
        updateButton.setGravity(Gravity.CENTER);
        updateButton.setTextColor(Color.RED);
        updateButton.setOnClickListener(v -> {ShareUtil.openAppInStore(getContext());});
        weightLayout.addView(updateButton);
        // When the update is forced, back does nothing and no Cancel button is added, which leaves
        // the update button as the only action.
        dismissOnBack = !forceUpdate;
        if(!forceUpdate){
            TextView cancelButton = new TextView(getContext());
            cancelButton.setText("Cancel");
            cancelButton.setTextSize(16);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextColor(Color.BLACK);
            cancelButton.setOnClickListener(v -> dismiss());
            weightLayout.addView(cancelButton);
        }
    }
}
