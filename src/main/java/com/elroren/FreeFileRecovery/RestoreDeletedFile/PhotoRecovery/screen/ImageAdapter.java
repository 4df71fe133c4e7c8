/*
 * Backs a RecyclerView that shows either a grid of album folders or a flat grid of image paths,
 * chosen by the current mode. Both data sets are kept at once, but only the one for the current
 * mode drives the item count, the view type and the binding. The set of selected paths outlives
 * any single binding: tapping a photo toggles its membership and reports the new count, and
 * tapping an album hands its key and path set to the listener. Every mutating method edits the
 * backing collections first and then calls a notify method so the list redraws.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values serve both as modes and as view types, because getItemViewType returns the mode
     * and onCreateViewHolder picks the layout from it.
     */
    public static final int TYPE_ALBUM = 0;
    public static final int TYPE_PHOTO = 1;

    /**
     * The adapter starts in album view. Any value other than the two constants gives zero items.
     */
    private int mode = TYPE_ALBUM;
    private Context context;

    /**
     * Each key is a folder path. Its set holds the image paths in that folder: the row shows the
     * last path segment as the name, the set size as the count, and the first path from iteration
     * as the cover.
     */
    private ArrayMap<String, HashSet<String>> dataAlbum = new ArrayMap<>();
    /**
     * This is a list, so one path can appear more than once.
     */
    private ArrayList<String> dataAllImage = new ArrayList<>();
    OnPhotoSelectListener listener;
    /**
     * Selection is keyed by path rather than position, so a recycled holder is rebound with the
     * right state. Adding a path that is already selected does nothing.
     */
    HashSet<String> selectedPhoto = new HashSet<>();

    /**
     * Selects everything in the flat list only; albums are not touched, and the listener is not
     * told the new count.
     */
    public void selectAllPhoto() {
        selectedPhoto.addAll(dataAllImage);
        notifyDataSetChanged();
    }

    public void removeAllSelect() {
        selectedPhoto.clear();
        notifyDataSetChanged();
    }

    public void resetData() {
        selectedPhoto.clear();
        dataAllImage.clear();
        dataAlbum.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes every selected path from the flat list and from each album set. An album whose only
     * path is selected is dropped altogether. For example, with albums {a,b} and {a} and selection
     * {a}, the first becomes {b} and the second is removed.
     */
    public void deleteSelected() {
        try {
            for (String image : selectedPhoto) {
                // ArrayList.remove(Object) drops only the first matching entry.
                dataAllImage.remove(image);
            }
            for (int i = 0; i < dataAlbum.size(); i++) {
                HashSet<String> listPath = dataAlbum.valueAt(i);
                boolean isRemove = false;
                for (String image : selectedPhoto) {
                    if (listPath.contains(image)) {
                        if (listPath.size() == 1) {
                            isRemove = true;
                            dataAlbum.removeAt(i);
                        } else {
                            listPath.remove(image);
                        }
                    }
                }
                if (!isRemove) {
                    // Stores the same, now smaller, set back under its own key.
                    dataAlbum.put(dataAlbum.keyAt(i), listPath);
                } else {
                    // The next album has shifted into this index
                    i--;
                }
            }
        } catch (Exception e) {
        }
        // The selection is cleared even if the removal threw part way through.
        selectedPhoto.clear();
        notifyDataSetChanged();
    }

    /**
     * Subtracts the given paths from one album only and leaves the flat list unchanged. An unknown
     * name does nothing.
     */
    public void removeImageInAlbum(String name, HashSet<String> listPath) {
        if (dataAlbum.containsKey(name)) {
            HashSet<String> olds = dataAlbum.get(name);
            for (String os : listPath) {
                olds.remove(os);
            }
            dataAlbum.put(name, olds);
            notifyDataSetChanged();
        }
    }

    /**
     * The new order follows the HashSet's iteration order, not any sort.
     */
    public void clearAndAddImage(HashSet<String> listPath) {
        dataAllImage.clear();
        dataAllImage.addAll(listPath);
        notifyDataSetChanged();
    }

    public void removeInAllImage(HashSet<String> removeChild) {
        for (String rm : removeChild) {
            dataAllImage.remove(rm);
        }
        notifyDataSetChanged();
    }

    public void removeAlbum(String name) {
        dataAlbum.remove(name);
        notifyDataSetChanged();
    }

    public ImageAdapter(Context context, @NonNull OnPhotoSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Both view types and counts depend on the mode, so every row must be rebuilt.
     */
    public void changeMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * In album mode the path is added silently; it appears once changeMode switches to photos and
     * redraws everything.
     */
    public void addSingleImage(String path) {
        dataAllImage.add(path);
        if (mode == TYPE_PHOTO) {
            notifyItemInserted(dataAllImage.size() - 1);
        }
    }

    /**
     * The adapter keeps the caller's map itself, so later edits the caller makes to it show up
     * here. It redraws only when albums are on screen.
     */
    public void setAlbum(ArrayMap<String, HashSet<String>> path) {
        this.dataAlbum = path;
        if (mode == TYPE_ALBUM)
            notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is always the current mode (see getItemViewType).
        if (viewType == TYPE_ALBUM) {
            return new AlbumHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_item_album, viewGroup, false));
        } else {
            return new ImageHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_item_photo, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (mode == TYPE_ALBUM) {
            // Position i maps to the ArrayMap's index i.
            final String key = dataAlbum.keyAt(i);
            final HashSet<String> values = dataAlbum.get(key);

            File file1 = new File(key);
            ((AlbumHolder) viewHolder).nameFolder.setText(file1.getName());
            ((AlbumHolder) viewHolder).countFolder.setText(String.valueOf(values.size()));
            // Uses the first path the set yields as the cover, so the set must hold at least one
            // path.
            Glide.with(context).load(new File(values.iterator().next())).into(((AlbumHolder) viewHolder).imageView);

            viewHolder.itemView.setOnClickListener(view -> {
                // The listener receives the adapter's own set, not a snapshot of it.
                listener.onSelectAlbum(key, values);
            });
        } else if (mode == TYPE_PHOTO) {
            String file = dataAllImage.get(i);
            Glide.with(context).load(new File(file)).into(((ImageHolder) viewHolder).imageView);

            ((ImageHolder) viewHolder).setSeleted(selectedPhoto.contains(file));

            viewHolder.itemView.setOnClickListener(view -> {
                // The holder's flag mirrors the frame's visibility, so negating it gives the new
                // state.
                boolean isSelect = !((ImageHolder) viewHolder).isSelect;
                ((ImageHolder) viewHolder).setSeleted(isSelect);
                if (isSelect) {
                    selectedPhoto.add(file);
                } else {
                    selectedPhoto.remove(file);
                }

                // Reports the total selected across the list, e.g. 3 after a third tap.
                listener.onSelectPhotoChange(selectedPhoto.size());
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mode == TYPE_ALBUM) return TYPE_ALBUM;
        if (mode == TYPE_PHOTO) return TYPE_PHOTO;
        return -1;
    }

    @Override
    public int getItemCount() {
        if (mode == TYPE_ALBUM) return dataAlbum.size();
        if (mode == TYPE_PHOTO) return dataAllImage.size();
        return 0;
    }

    public class AlbumHolder extends RecyclerView.ViewHolder {

        TextView nameFolder, countFolder;
        SquareImageView imageView;

        public AlbumHolder(@NonNull View itemView) {
            super(itemView);
            nameFolder = itemView.findViewById(R.id.nameFolder);
            countFolder = itemView.findViewById(R.id.countFolder);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        SquareImageView imageView;
        ConstraintLayout selectedFrame;

        /**
         * This changes only through setSeleted, which keeps it in step with the frame's
         * visibility.
         */
        boolean isSelect = false;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.thumb);
            selectedFrame = itemView.findViewById(R.id.selectedFrame);

        }

        public void setSeleted(boolean isSeleted) {
            this.isSelect = isSeleted;
            if (isSelect) {
                selectedFrame.setVisibility(View.VISIBLE);
            } else {
                selectedFrame.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The host implements this callback to open an album or to refresh a selection counter.
     */
    public interface OnPhotoSelectListener {
        void onSelectAlbum(String name, HashSet<String> value);

        void onSelectPhotoChange(int count);
    }
}
