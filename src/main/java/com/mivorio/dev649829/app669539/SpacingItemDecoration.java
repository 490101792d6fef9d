/*
 * Gives every item the same spacing on all four sides and pads the RecyclerView by that amount
 * too, so the gaps between items and at the edges are both twice the spacing.
 */
package com.mivorio.dev649829.app669539;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private int spacing;

    public SpacingItemDecoration(Context context)
    {
        // About 2 dp in pixels, rounded: density 3 gives 6, and density 2.625 gives 5.
        spacing =
                (int) (2 * context.getResources().getDisplayMetrics().density + 0.5);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                     RecyclerView.State state)
    {
        if (parent.getPaddingLeft() != spacing)
        {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
