/*
 * Decorates the doctor rows of DoctorFriendAdapter with a selection check box. getView lets the
 * parent build the row, then showSelect adds the check state and the click handler. The adapter
 * never changes the flag itself: the listener updates the Doctor, and the list must be redrawn to
 * show it.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import doctor.stone.R;
import doctor.stone.baseadapter.DoctorFriendAdapter;
import doctor.stone.bean.Doctor;

import java.util.List;

/**
 * DoctorFriendAdapter rows with a tick box showing each doctor's select flag. A tap on a row goes
 * to OnSelectOnClickListener, which flips the flag.
 */
public class SelectContactAdapter extends DoctorFriendAdapter {
    OnSelectOnClickListener onSelectOnClickListener;

    public SelectContactAdapter(Activity mContext, List<Doctor> list) {
        super(mContext, list);
    }

    public void setOnSelectOnClickListener(OnSelectOnClickListener onSelectOnClickListener) {
        this.onSelectOnClickListener = onSelectOnClickListener;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        // The cast holds because getItem returns an element of the parent's Doctor list.
        return showSelect(super.getView(position, view, arg2),
                ((Doctor) getItem(position)).isSelect(), position, onSelectOnClickListener);
    }

    /**
     * Shows the row's tick box (R.id.select) as selected says and sends taps on the row to
     * listener. SelectPatientContactAdapter uses it too.
     */
    static View showSelect(View view, boolean selected, final int position, final OnSelectOnClickListener listener) {
        // A row view is reused across positions, so both the check state and the click handler are
        // reset on every call.
        CheckBox select = (CheckBox) view.findViewById(R.id.select);
        select.setVisibility(View.VISIBLE);
        select.setChecked(selected);
        // The whole row takes the tap; the box only mirrors the flag passed in.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectClick(position);
                }
            }
        });
        return view;
    }

    public interface OnSelectOnClickListener {
        void onSelectClick(int position);
    }
}
