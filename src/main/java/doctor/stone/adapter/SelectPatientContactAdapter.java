/*
 * Patient version of SelectContactAdapter. SortAdapter builds the row, then the shared showSelect
 * adds the check box and the row tap, reading each Patient's select flag.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import doctor.stone.bean.Patient;

import java.util.List;

/**
 * SortAdapter rows with a tick box showing each patient's select flag, as SelectContactAdapter
 * does for doctors. A tap on a row goes to OnSelectOnClickListener, which flips the flag.
 */
public class SelectPatientContactAdapter extends SortAdapter {
    OnSelectOnClickListener onSelectOnClickListener;

    public SelectPatientContactAdapter(Activity mContext, List<Patient> list) {
        super(mContext, list);
    }

    public void setOnSelectOnClickListener(OnSelectOnClickListener onSelectOnClickListener) {
        this.onSelectOnClickListener = onSelectOnClickListener;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        // Casts to Patient, so the list given to SortAdapter must hold patients.
        return SelectContactAdapter.showSelect(super.getView(position, view, arg2),
                ((Patient) getItem(position)).isSelect(), position, onSelectOnClickListener);
    }

    /**
     * A subtype so that callers can name a patient listener; showSelect accepts it as the doctor
     * interface.
     */
    public interface OnSelectOnClickListener extends SelectContactAdapter.OnSelectOnClickListener {
    }
}
