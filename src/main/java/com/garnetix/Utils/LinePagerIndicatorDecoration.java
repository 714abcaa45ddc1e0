/*
 * Draws a centred row of grey line segments, one per adapter item, in a strip under a horizontal
 * RecyclerView. getItemOffsets reserves the strip as bottom space on each item. onDrawOver paints
 * every segment light grey, then paints the first visible item's segment dark grey on top.
 */
package com.garnetix.Utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Draws a row of short lines under a horizontal image pager, the line of the shown image highlighted. */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private final int indicatorHeight = (int) (DP * 16);
    private final float itemLength = DP * 16;
    private final float itemPadding = DP * 4;
    private final Paint paint = new Paint();

    public LinePagerIndicatorDecoration() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DP * 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = parent.getAdapter().getItemCount();
        // Width of all segments plus gaps. With DP 2 and three items it is 3×32 + 2×8 = 112
        // pixels; Math.max keeps the gap count at zero for an empty adapter.
        float totalWidth = itemLength * itemCount + Math.max(0, itemCount - 1) * itemPadding;
        float startX = (parent.getWidth() - totalWidth) / 2F;
        float y = parent.getHeight() - indicatorHeight / 2F;

        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < itemCount; i++) {
            float x = startX + i * (itemLength + itemPadding);
            c.drawLine(x, y, x + itemLength, y, paint);
        }

        // The cast requires a LinearLayoutManager. When two items are partly visible, the leftmost
        // one is highlighted.
        int active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (active != RecyclerView.NO_POSITION) {
            float x = startX + active * (itemLength + itemPadding);
            paint.setColor(Color.DKGRAY);
            c.drawLine(x, y, x + itemLength, y, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom offset, which leaves room for the strip drawn at y.
        outRect.bottom = indicatorHeight;
    }
}
