/*
 * Plugs WorkGroup into AvatarNameAdapter by supplying the group avatar, the group name and the
 * group placeholder; building rows and handling clicks stay in the base class.
 */
package doctor.stone.adapter;

import android.app.Activity;

import doctor.stone.R;
import doctor.stone.bean.WorkGroup;

import java.util.List;

/**
 * Work groups with avatar and name, in the user row layout. A group without an avatar shows the
 * default group icon.
 */
public class WorkAdapter extends AvatarNameAdapter<WorkGroup> {

    public WorkAdapter(Activity context, List<WorkGroup> datas) {
        super(context, datas);
    }

    @Override
    protected String avatarOf(WorkGroup workGroup) {
        return workGroup.getAvatar();
    }

    @Override
    protected String nameOf(WorkGroup workGroup) {
        // A group shows its name where a user shows a nickname.
        return workGroup.getName();
    }

    @Override
    protected int placeholder() {
        return R.mipmap.icon_group_default;
    }
}
