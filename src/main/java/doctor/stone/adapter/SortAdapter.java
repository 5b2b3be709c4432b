/*
 * Backs a ListView of patients already sorted by their sort letters. It adds a letter header above
 * the first row of each letter and hides the divider below the last row of each letter group.
 * getView works out both from the two SectionIndexer methods: getSectionForPosition gives a row's
 * first sort letter as a char code, and getPositionForSection scans for the first row whose
 * upper-cased letter matches it. updateListView swaps in a new list and redraws.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.bean.Patient;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Rows must be grouped by sort letter, and each patient needs a non-empty getSortLetters,
     * because charAt(0) is read for every row.
     */
    private List<Patient> list = null;
    private Context mContext;

    public SortAdapter(Context mContext, List<Patient> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the reference rather than copying, then asks the ListView to redraw every visible
     * row.
     */
    public void updateListView(List<Patient> list) {
        this.list = list;
        notifyDataSetChanged();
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
        final Patient patient = list.get(position);
        // A null view means nothing is recycled: inflate a row and keep its views in a holder in
        // the tag; otherwise reuse the holder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_contact, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.user_name);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_catagory);
            viewHolder.userImg = (CircleImageView) view.findViewById(R.id.user_img);
            viewHolder.userHospital = (TextView) view.findViewById(R.id.user_hospital);
            viewHolder.divider = view.findViewById(R.id.divider);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        int section = getSectionForPosition(position);
        // The header shows only on the first row of each letter: letters A, A, B give headers on
        // rows 0 and 2.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(patient.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        // With letters A, A, B, row 1's next section B starts at row 2, and 2 - 1 = 1, so its
        // divider hides; row 0's next section A starts at row 0, so its divider stays. The last
        // row always hides its divider.
        if (position < getCount() - 1) {
            int nextSection = getSectionForPosition(position + 1);
            if (position == getPositionForSection(nextSection) - 1) {
                //隐藏虚线
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(this.list.get(position).getNickname());
        viewHolder.userHospital.setText(this.list.get(position).getNickname());
        // Loads the avatar at a fixed 400 by 400 pixel size.
        Glide.with(mContext).load(this.list.get(position).getAvatar()).override(400, 400).into(viewHolder.userImg);
        return view;

    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        CircleImageView userImg;
        TextView userHospital;
        View divider;
    }


    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        // A linear scan, so each getView call costs time that grows with the list; it returns -1
        // when no row matches the section.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public Object[] getSections() {
        return null;
    }
}
