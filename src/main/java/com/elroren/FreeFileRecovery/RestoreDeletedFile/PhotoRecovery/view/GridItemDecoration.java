/*
 * Spaces RecyclerView items in a grid of mGridSize columns so the outer edges stay flush and
 * neighbouring columns are separated by about the given spacing. Each call works out the offsets
 * only from the item's adapter position and the parent width.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int mGridSize;
    private int mSizeGridSpacingPx;
    /**
     * Whether the item stands in the second column, just right of the left edge; set from each
     * item's own position, so the offsets do not depend on the order items are measured in.
     */
    private boolean mNeedLeftSpacing = false;

    public GridItemDecoration(int gridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, with width 1000, spacing 12 and 3 columns, itemWidth = (1000 - 24) / 3 ≈
        // 325.3 and margin = 333 - 325 = 8, which is the width each column gives up.
        float itemWidth = ((float) parent.getWidth() - (float) mSizeGridSpacingPx * (mGridSize - 1)) / mGridSize;
        int margin = parent.getWidth() / mGridSize - (int)itemWidth;

        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        mNeedLeftSpacing = itemPosition % mGridSize == 1;

        // The first row gets no top offset, and each later row gets the spacing above it.
        if (itemPosition < mGridSize)               outRect.top = 0;
        else                                        outRect.top = mSizeGridSpacingPx;

        // left edge
        if      ( itemPosition % mGridSize == 0){
            // In that example, position 0 gets left 0 and right 8, and position 2 mirrors this
            // with left 8 and right 0.
            outRect.left = 0;
            outRect.right = margin;
            mNeedLeftSpacing = true;
        }
        // right edge
        else if ((itemPosition + 1) % mGridSize == 0){
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = margin;
        } else if (mNeedLeftSpacing){
            mNeedLeftSpacing = false;
            // In that example, position 1 gets left 12 - 8 = 4 and right 4, so its gaps to the
            // first and last columns are 8 + 4 = 12 each.
            outRect.left = mSizeGridSpacingPx - margin;
            if ((itemPosition + 2) % mGridSize == 0){
                outRect.right = mSizeGridSpacingPx - margin;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if (((itemPosition + 2) % mGridSize) == 0){
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - margin;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }
}
