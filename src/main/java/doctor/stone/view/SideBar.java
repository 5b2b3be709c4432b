/*
 * Custom view that draws its letters in equal slices of its height and maps a touch's Y position
 * back to one slice. The index in choose drives both the highlight in onDraw and the notifications
 * in onTouchEvent. setIndexText replaces the letters and clears that index. MySwipRefreshLayout
 * checks this view's bounds so that dragging over the letters does not start a refresh.
 */
package doctor.stone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Vertical letter index (A–Z and "#" until setIndexText gives the letters to show). Touching or
 * dragging over it reports the letter under the finger and shows it in the TextView given to
 * setTextView until the finger lifts.
 */
public class SideBar extends View {

    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Index of the highlighted letter, or -1 when no finger is on the bar.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setIndexText(List<String> indexText) {
        // The list is copied into a new array, and an empty list leaves a bar that draws nothing
        // and ignores touches. choose is reset because the old index may not exist among the new
        // letters.
        letters = indexText.toArray(new String[indexText.size()]);
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // For a height of 540 and 27 letters, each cell is 20 px. The baseline sits at 20 * i +
        // (20 + textSize) / 2, half the text size below the cell's centre, which roughly centres
        // the glyph.
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        // Uses the same slicing as onDraw. With height 540 and 27 letters, y = 45 gives 45 / 540 *
        // 27 = 2.25, index 2, the third letter. A y past the bottom gives an index outside the
        // range checked below.
        int index = (int) (event.getY() / getHeight() * letters.length);
        // Lifting or cancelling clears the highlight and hides the letter without calling the
        // listener.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.GONE);
            }
        } else if (index != choose && index >= 0 && index < letters.length) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
            }
            if (textDialog != null) {
                textDialog.setText(letters[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
