/*
 * Feeds a ListView of doctors with letter section headers and a side-bar index. getView builds or
 * reuses an item_contact row through a tagged ViewHolder, then uses getSectionForPosition and
 * getPositionForSection to decide whether the row opens a letter group and whether its divider
 * shows. Both lookups scan the live list, so the list must stay sorted and every doctor needs a
 * non-empty sort letter string.
 */
package doctor.stone.baseadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.bean.Doctor;

import java.util.List;

/**
 * Doctors grouped by sort letter, the Doctor twin of adapter.SortAdapter (same row, same section
 * lookup for the side bar), with the hospital under the name. The list must be sorted by letter.
 */
public class DoctorFriendAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Package-visible so that subclasses in this package can reach it; it is held as passed, not
     * copied.
     */
    List<Doctor> list;
    private Activity mContext;

    public DoctorFriendAdapter(Activity mContext, List<Doctor> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        Doctor doctor = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root layout params of item_contact are not
            // applied.
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_contact, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.user_name);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_catagory);
            viewHolder.userImg = (CircleImageView) view.findViewById(R.id.user_img);
            viewHolder.userHospital = (TextView) view.findViewById(R.id.user_hospital);
            viewHolder.divider = view.findViewById(R.id.divider);
            // The tag lets a recycled view skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The header shows on the first row of its letter; the divider hides on the last one.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(doctor.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        // With letters A, A, B: at row 0 the next row's group starts at 0, and 0 - 1 = -1, so the
        // divider shows; at row 1 the next group starts at 2, and 2 - 1 = 1, so it hides; the last
        // row never shows one.
        if (position < getCount() - 1
                && position != getPositionForSection(getSectionForPosition(position + 1)) - 1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(doctor.getNickname());
        viewHolder.userHospital.setText(doctor.getHospitalName());
        // The doctor avatar icon shows both while loading and when the load fails.
        Glide.with(mContext).load(doctor.getAvatar()).placeholder(R.mipmap.icon_avatar_doctor).error(R.mipmap.icon_avatar_doctor).into(viewHolder.userImg);
        return view;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        CircleImageView userImg;
        TextView userHospital;
        View divider;
    }

    /**
     * As in SortAdapter: the section is the char code of the first sort letter, and
     * getPositionForSection returns -1 for a letter no doctor has.
     */
    public int getSectionForPosition(int position) {
        // Returns the char code, so 'A' gives 65.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * Scans from the top, so on a sorted list it returns the first row of the letter; it compares
     * the upper-cased first letter with the section.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns no labels; only the two position lookups above carry the index.
     */
    public Object[] getSections() {
        return null;
    }
}
