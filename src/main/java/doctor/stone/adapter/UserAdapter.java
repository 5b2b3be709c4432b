/*
 * Plugs User into AvatarNameAdapter by supplying the avatar address, the nickname and the default
 * head image as placeholder; building rows and handling clicks stay in the base class.
 */
package doctor.stone.adapter;

import android.app.Activity;

import doctor.stone.R;
import doctor.stone.bean.User;

import java.util.List;

/**
 * Users with avatar and nickname. What a tap does (doctor or patient) is left to the listener.
 */
public class UserAdapter extends AvatarNameAdapter<User> {

    public UserAdapter(Activity context, List<User> datas) {
        super(context, datas);
    }

    @Override
    protected String avatarOf(User user) {
        return user.getAvatar();
    }

    @Override
    protected String nameOf(User user) {
        return user.getNickname();
    }

    @Override
    protected int placeholder() {
        return R.mipmap.head_default;
    }
}
