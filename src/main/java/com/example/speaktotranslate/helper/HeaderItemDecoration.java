/*
 * Sections a vertical RecyclerView: getItemOffsets opens a gap of headerHeight above each row the
 * SectionCallback marks as a section start, and onDrawOver paints a grey band with text into that
 * gap after the rows are drawn. Children are walked bottom to top so the header nearest below the
 * topmost child is known when that child is reached. With sticky set, that child's header is
 * pinned at the list top and is pushed up by the next one.
 */
package com.example.speaktotranslate.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves headerHeight above each row that starts a section and draws the section's header text
 * there. With sticky set, the header of the topmost visible row's section stays drawn at the top.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderHeight;
    private final boolean mSticky;
    private final SectionCallback mSectionCallback;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HeaderItemDecoration(int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        mHeaderHeight = headerHeight;
        mSticky = sticky;
        mSectionCallback = sectionCallback;
        mBackgroundPaint.setColor(Color.rgb(230, 230, 230));
        mTextPaint.setColor(Color.DKGRAY);
        // Text height scales with the band: a 100px header gets 40px text.
        mTextPaint.setTextSize(headerHeight * 0.4f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Detached or removed views report NO_POSITION and must not reach the callback.
        if (position != RecyclerView.NO_POSITION && mSectionCallback.isSection(position)) {
            outRect.top = mHeaderHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // MAX_VALUE means no section header lies below yet, so the sticky header is not pushed.
        int previousTop = Integer.MAX_VALUE;
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // The header sits in the gap reserved above the child.
            int top = child.getTop() - mHeaderHeight;
            if (i == 0 && mSticky) {
                // The next section's header pushes the sticky one up as it arrives.
                top = Math.min(Math.max(0, top), previousTop - mHeaderHeight);
                // The top child need not start a section, so the callback must also give header
                // text for a mid-section position.
                drawHeader(canvas, parent, top, mSectionCallback.getSectionHeader(position));
            } else if (mSectionCallback.isSection(position)) {
                drawHeader(canvas, parent, top, mSectionCallback.getSectionHeader(position));
                // Only real section headers record their top, since only they can push the sticky
                // one.
                previousTop = top;
            }
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, int top, CharSequence text) {
        canvas.drawRect(0, top, parent.getWidth(), top + mHeaderHeight, mBackgroundPaint);
        // Centres text vertically; ascent is negative, so with height 100, ascent -30 and descent
        // 8 the baseline sits 61px below top.
        float baseline = top + (mHeaderHeight - mTextPaint.ascent() - mTextPaint.descent()) / 2f;
        // Indents the text past the list's left padding by 30% of the header height.
        canvas.drawText(text.toString(), parent.getPaddingLeft() + mHeaderHeight * 0.3f, baseline, mTextPaint);
    }

    /**
     * isSection decides which rows get the gap and a header; getSectionHeader supplies the text
     * for a position.
     */
    public interface SectionCallback {
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);
    }
}
