/*
 * Wraps SortAdapter's rows and, after setNeedSidrBar(false), hides each row's letter header once
 * the parent has set it. The flag is read on every getView call, so a change shows as soon as the
 * list redraws.
 */
package doctor.stone.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import doctor.stone.R;
import doctor.stone.adapter.SortAdapter;
import doctor.stone.bean.Patient;

import java.util.List;

/**
 * adapter.SortAdapter (patients grouped by sort letter) that can drop its letter headers, for
 * lists shown in another order than by letter.
 */
public class PatientSelectAdapter extends SortAdapter {
    private boolean needSidrBar = true;

    public PatientSelectAdapter(Activity mContext, List<Patient> list) {
        super(mContext, list);
    }

    public void setNeedSidrBar(boolean needSidrBar) {
        this.needSidrBar = needSidrBar;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        view = super.getView(position, view, arg2);
        if (!needSidrBar) {
            // Done after super.getView, which may have just made the header visible for the first
            // row of a letter.
            view.findViewById(R.id.tv_catagory).setVisibility(View.GONE);
        }
        return view;
    }
}
