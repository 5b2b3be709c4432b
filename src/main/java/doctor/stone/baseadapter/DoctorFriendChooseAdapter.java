/*
 * Adds nothing to DoctorFriendAdapter: the rows, headers and section lookup are inherited
 * unchanged under a separate type.
 */
package doctor.stone.baseadapter;

import android.app.Activity;

import doctor.stone.bean.Doctor;

import java.util.List;

/**
 * The doctor chooser of assistants: the same letter-grouped list as DoctorFriendAdapter.
 */
public class DoctorFriendChooseAdapter extends DoctorFriendAdapter {

    public DoctorFriendChooseAdapter(Activity mContext, List<Doctor> list) {
        super(mContext, list);
    }
}
