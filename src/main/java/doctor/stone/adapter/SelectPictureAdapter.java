/*
 * Backs a grid of chosen images plus a trailing add cell. getCount adds one slot while the list is
 * below SelectImageActivity.MAX, getItem returns null for that slot, and getView draws it as the
 * add icon. Deletions are only reported through ItemChildClickListener; the caller removes the
 * image and refreshes the grid.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import doctor.stone.R;
import doctor.stone.activity.SelectImageActivity;
import doctor.stone.bean.SelectImage;

import java.util.List;

/**
 * Grid of attachment images, each with a delete mark. While fewer than SelectImageActivity.MAX
 * images are shown, one more cell at the end is the add button.
 */
public class SelectPictureAdapter extends BaseAdapter {
    private Activity context;
    private List<SelectImage> datas;
    private ItemChildClickListener itemChildClickListener;

    public SelectPictureAdapter(Activity context, List<SelectImage> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setItemChildClickListener(ItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public int getCount() {
        // With 3 images below MAX the count is 4 and position 3 is the add cell; at MAX there is
        // no add cell.
        return datas.size() < SelectImageActivity.MAX ? datas.size() + 1 : datas.size();
    }

    public Object getItem(int position) {
        // Null marks the add cell, so callers must check before casting.
        return position < datas.size() ? datas.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_select_picture, parent, false);
        }
        ImageView img = (ImageView) view.findViewById(R.id.img);
        View delete = view.findViewById(R.id.delete);
        // Only the extra slot can equal the list size, since image positions run from 0 to size -
        // 1.
        if (position == datas.size()) {
            Glide.with(context).load(R.mipmap.add).into(img);
            // Hidden so that the add cell offers no delete mark.
            delete.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(datas.get(position).getUrl()).into(img);
            delete.setVisibility(View.VISIBLE);
            // Set on every bind because a recycled cell may have shown another position.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemChildClickListener != null) {
                        itemChildClickListener.onDeleteClick(position);
                    }
                }
            });
        }
        return view;
    }

    public interface ItemChildClickListener {
        void onDeleteClick(int position);
    }
}
