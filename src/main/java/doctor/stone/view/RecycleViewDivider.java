/*
 * Decoration for linear RecyclerViews. getItemOffsets reserves the line's thickness after each
 * item, and onDraw fills that space with a rectangle for every attached child, beneath the items.
 * Both methods branch on the same orientation value, so the space kept and the line drawn agree.
 */
package doctor.stone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import doctor.stone.R;

/**
 * Line of the given thickness (px) and colour resource after every item of a linear list: below
 * each row for VERTICAL, right of each column for HORIZONTAL.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private int orientation;
    private int height;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A 1 px line in the divider colour.
     */
    public RecycleViewDivider(Context context, int orientation) {
        this(context, orientation, 1, R.color.divider);
    }

    public RecycleViewDivider(Context context, int orientation, int height, int colorRes) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // The line spans the list's padded width, not the child's, so indented rows still
                // get a line across the full width. For a child bottom of 200, no margin and
                // thickness 1, the line fills y 200 to 201.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                // Columns work the same way: the line spans the padded height and starts at the
                // child's right edge plus its right margin.
                c.drawRect(left, parent.getPaddingTop(), left + height, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
