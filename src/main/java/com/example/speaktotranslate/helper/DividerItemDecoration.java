/*
 * Places a drawable line between rows of a vertical RecyclerView: getItemOffsets reserves a gap of
 * the drawable's intrinsic height above each row but the first, and onDraw paints the drawable
 * into those gaps across the padded width.
 */
package com.example.speaktotranslate.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a line between the rows of a vertical list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerItemDecoration(Context context, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap, and a view without an adapter position (-1) gets none either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = mDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Starts at child 1; each line spans from the child's top minus the drawable height up to
        // that top, so a 2px drawable above a child at top 300 covers 298 to 300.
        for (int i = 1; i < parent.getChildCount(); i++) {
            int bottom = parent.getChildAt(i).getTop();
            mDivider.setBounds(left, bottom - mDivider.getIntrinsicHeight(), right, bottom);
            mDivider.draw(canvas);
        }
    }
}
