/*
 * A CountDownTimer that drives one TextView. Each tick writes the remaining whole seconds, and
 * finishing restores the given text. The caller must call start().
 */
package doctor.stone.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Disables the "get code" button and counts the seconds down on it; at the end it shows
 * finishText and can be tapped again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;
    private Activity mActivity;
    private String mFinishText;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, Activity activity, String finishText) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mActivity = activity;
        this.mFinishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Once the activity is finishing, the timer is cancelled. Cancelled timers skip
        // onFinish(), so the view is left as it was.
        if (mActivity.isFinishing()) {
            cancel();
            return;
        }
        mTextView.setEnabled(false);
        // Integer division truncates: 59400 ms left shows "59s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mFinishText);
        mTextView.setEnabled(true);
    }
}
