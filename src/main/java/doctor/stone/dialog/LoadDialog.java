/*
 * Creates a modal loading dialog whose back-key behaviour the caller chooses.
 */
package doctor.stone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import doctor.stone.R;

/**
 * Loading spinner with an optional text below it; an empty text shows the spinner alone.
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context, boolean cancelable, String text) {
        super(context, R.style.Mydialog);
        setContentView(R.layout.dialog_loading);
        // cancelable only governs the back key; touches outside never close the dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        TextView loadText = (TextView) findViewById(R.id.load_text);
        // Null and empty text both hide the text view.
        if (TextUtils.isEmpty(text)) {
            loadText.setVisibility(View.GONE);
        } else {
            loadText.setText(text);
        }
    }
}
