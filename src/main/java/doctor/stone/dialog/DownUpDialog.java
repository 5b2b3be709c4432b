/*
 * The base for bottom-sheet dialogs. Its constructor applies the Mydialog style, pins the window
 * to the bottom centre and sets the take_photo_anim window animation, so subclasses inherit this
 * setup before onCreate runs.
 */
package doctor.stone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import doctor.stone.R;

public class DownUpDialog extends Dialog{

    private Context context ;
    public DownUpDialog(Context context) {
        this(context, 0);
    }

    public DownUpDialog(Context context, int theme) {
        super(context, R.style.Mydialog);
        this.context = context ;
        Window w = getWindow();
        w.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        w.setWindowAnimations(R.style.take_photo_anim);
    }


}
