/*
 * getItemOffsets reserves the gap and onDrawOver paints into it. Both ask the SectionCallback
 * which adapter positions start a section and what text heads them. One TextView is built on the
 * first draw and reused for every header. For each header it is given its text, measured and laid
 * out to the list's width and the headerOffset height, then drawn through a shifted canvas.
 * RecyclerSectionItemDecorationCash inherits all of this unchanged.
 */
package com.syvino.dealer.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves headerOffset pixels above the first row of each section and draws the section's header
 * (a date) there. When sticky, the first visible row's header stays at the top of the list.
 */
public class RecyclerSectionItemDecorationNotification extends RecyclerView.ItemDecoration {

    /**
     * Used as the gap height, the header height and, halved, the header's side padding. For
     * example, 40 px gives 20 px of padding on each side.
     */
    private final int headerOffset;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    /**
     * Built on the first draw, because a Context is only at hand there. Kept afterwards, so it
     * must be re-measured for each new text.
     */
    private TextView headerView;

    public RecyclerSectionItemDecorationNotification(int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        this.headerOffset = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A row that is not bound to the adapter reports NO_POSITION. It is skipped before
        // isSection is called, so the callback only ever sees real positions.
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
            outRect.top = headerOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (headerView == null) {
            headerView = new TextView(parent.getContext());
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerOffset));
            headerView.setGravity(Gravity.CENTER_VERTICAL);
            headerView.setPadding(headerOffset / 2, 0, headerOffset / 2, 0);
            headerView.setBackgroundColor(Color.LTGRAY);
            headerView.setTextColor(Color.BLACK);
            headerView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A row gets a header when it starts a section. With sticky on, the first child on
            // screen also gets one, so the top row shows its section's date even in the middle of
            // a section.
            if (position == RecyclerView.NO_POSITION
                    || !(sectionCallback.isSection(position) || (sticky && i == 0))) {
                continue;
            }
            headerView.setText(sectionCallback.getSectionHeader(position));
            headerView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerOffset, View.MeasureSpec.EXACTLY));
            headerView.layout(0, 0, parent.getWidth(), headerOffset);
            // The header sits headerOffset above its row. Sticky mode clamps it at 0 to keep it in
            // view. For example, with headerOffset 40 and a first child whose top is 15, top is
            // -25 and the header is drawn at 0.
            int top = child.getTop() - headerOffset;
            // save and restore keep each translate from carrying into the next header or into
            // later drawing on the same canvas.
            c.save();
            c.translate(0, sticky ? Math.max(0, top) : top);
            headerView.draw(c);
            c.restore();
        }
    }

    public interface SectionCallback {
        boolean isSection(int position);

        String getSectionHeader(int position);
    }
}
