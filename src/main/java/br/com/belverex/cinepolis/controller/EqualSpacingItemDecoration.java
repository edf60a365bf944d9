package br.com.belverex.cinepolis.controller;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item of a RecyclerView the same spacing in pixels. Display mode 0 spaces the items
 * along a row, any other mode down a column; the last item also gets the closing space.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final int HORIZONTAL = 0;

    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean ultimo = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        if (displayMode == HORIZONTAL) {
            outRect.set(spacing, spacing, ultimo ? spacing : 0, spacing);
        } else {
            outRect.set(spacing, spacing, spacing, ultimo ? spacing : 0);
        }
    }
}
