/*
 * Keeps UserAdapter's binding and only swaps the row layout for item_chat_member, so that layout
 * must have the avatar and name ids the holder looks up.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import doctor.stone.R;
import doctor.stone.bean.User;

import java.util.List;

/**
 * Group chat members as grid cells: UserAdapter with the avatar above the name.
 */
public class ChatMemberAdapter extends UserAdapter {

    public ChatMemberAdapter(Activity context, List<User> datas) {
        super(context, datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_member, parent, false));
    }
}
