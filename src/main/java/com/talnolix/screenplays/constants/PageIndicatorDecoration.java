/*
 * Draws a row of page dots below a horizontal RecyclerView's items. getItemOffsets reserves a
 * bottom strip on every item; onDrawOver draws a translucent white dot per adapter item, then an
 * opaque one over the first visible item's slot, only when that item sits exactly aligned.
 */
package com.talnolix.screenplays.constants;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final Interpolator interpolator;
    private final int activeColor;
    private final int inactiveColor;
    private final int dotRadius;
    private final int bottomPadding;
    private final float strokeWidth;
    private final float dotSize;
    private final float dotSpacing;
    private final Paint paint;

    /**
     * Read once when the class loads, from the system display metrics, and shared by all
     * instances.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    public PageIndicatorDecoration() {
        activeColor = Color.argb(255, 255, 255, 255);
        inactiveColor = Color.argb(102, 255, 255, 255);
        // Unlike the other sizes, this radius is in raw pixels and is not multiplied by density.
        dotRadius = 8;
        bottomPadding = (int) (16 * density);
        strokeWidth = 2 * density;
        // Each dot's slot is 16 dp wide; at density 2 that is 32 px, and with 8 px spacing the
        // centres sit 40 px apart.
        dotSize = 4 * 4 * density;
        dotSpacing = 4 * density;
        interpolator = new AccelerateDecelerateInterpolator();
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom inset, and the dots are then drawn inside that strip.
        outRect.bottom = bottomPadding;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Needs an attached adapter. With zero items no dot is drawn, and the max below keeps the
        // spacing at 0 rather than negative.
        int itemCount = parent.getAdapter().getItemCount();
        float totalLength = dotSize * itemCount;
        float paddingBetweenItems = Math.max(0, itemCount - 1) * dotSpacing;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        // Centres the row: 3 items at density 2 give 3*32 + 2*8 = 112 px, so on a 1080 px parent
        // the row starts at x = 484 and the first dot's centre, half a slot in, at x = 500.
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F + dotSize / 2F;
        // Centres the dots vertically in the reserved strip: with 32 px padding they sit 16 px
        // above the parent's bottom.
        float indicatorPosY = parent.getHeight() - bottomPadding / 2F;

        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount);
        LinearLayoutManager layoutManager=(LinearLayoutManager)parent.getLayoutManager();
        assert layoutManager != null;
        int activePosition =layoutManager.findFirstVisibleItemPosition();

        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        View activeChild = layoutManager.findViewByPosition(activePosition);
        assert activeChild != null;
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();


        //Calculate animated values
        float progress = interpolator.getInterpolation(left * -1 / (float) width);

        // progress comes from the first visible child's left edge: 0 when aligned, so the dot
        // shows; at left -270 of width 1080 the input 0.25 eases to about 0.15, hiding it.
        drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition, progress, itemCount);


    }

    private void drawActiveDot(Canvas canvas, float indicatorStartX, float indicatorPosY, int highlightPosition, float progress, int itemCount) {
        paint.setColor(activeColor);
        // Position 2 with a first centre at 500 px lands at 500 + 40 * 2 = 580 px.
        float activeDotStartX = indicatorStartX + (dotSize + dotSpacing) * highlightPosition;
        // The active dot is only drawn while the page is fully settled
        if (progress == 0F) {
            canvas.drawCircle(activeDotStartX, indicatorPosY, dotRadius, paint);
        }
    }

    private void drawInactiveDots(Canvas canvas, float indicatorStartX, float indicatorPosY, int itemCount) {
        paint.setColor(inactiveColor);
        float itemWidth = dotSize + dotSpacing;
        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(start, indicatorPosY, dotRadius, paint);
            start += itemWidth;
        }
    }
}
