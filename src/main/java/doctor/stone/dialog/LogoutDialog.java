/*
 * Shows a notice that cannot be cancelled and hands over to the login screen.
 */
package doctor.stone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import doctor.stone.R;
import doctor.stone.activity.LoginActivity;

/**
 * "Account logged in elsewhere": its only button goes back to the login screen and closes the
 * activity that showed it. It cannot be dismissed otherwise.
 */
public class LogoutDialog extends Dialog {

    public LogoutDialog(final Activity activity) {
        super(activity, R.style.Mydialog);
        setContentView(R.layout.dialog_conflict);
        // The back key cannot close it, so the button is the only way out.
        setCancelable(false);
        findViewById(R.id.conflict_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the login screen starts, which is opened with the
                // activity that created the dialog.
                dismiss();
                LoginActivity.show(activity);
            }
        });
    }
}
