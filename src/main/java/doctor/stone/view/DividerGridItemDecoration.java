/*
 * Grid decoration in two parts. getItemOffsets reserves width pixels on the right and bottom of
 * every cell, and onDraw fills that space for each attached child, beneath the items. No cell gets
 * space on its left or top, so the first row and column have no outer line.
 */
package doctor.stone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines of the given colour resource and width (px): one to the right of and one below every
 * cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private int width;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerGridItemDecoration(Context context, int colorRes, int width) {
        this.width = width;
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, width, width);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The bottom bar runs to right + width, so it also fills the corner where the two bars
            // meet. For a cell at left 0, right 100 and bottom 50, with width 2 and no margins,
            // the bars are (0,50)-(102,52) and (100,top)-(102,50).
            c.drawRect(child.getLeft() - params.leftMargin, bottom, right + width, bottom + width, paint);
            c.drawRect(right, child.getTop() - params.topMargin, right + width, bottom, paint);
        }
    }
}
