/*
 * Shows a list of strings in a RecyclerView, one text row per entry, using the
 * item_update_app_feature layout.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureHolder>{
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not shown until set is called again. A null list throws from addAll.
     */
    public void set(ArrayList<String> list){
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public FeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new FeatureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_update_app_feature,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureHolder featureHolder, int i) {
        featureHolder.contentTitle.setText(data.get(i));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Looks up the row's title view once, when the holder is created, so binding a row only has to
     * set its text.
     */
    class FeatureHolder extends RecyclerView.ViewHolder{
        TextView contentTitle;
        public FeatureHolder(@NonNull View itemView) {
            super(itemView);
            contentTitle = itemView.findViewById(R.id.titleView);
        }
    }
}
