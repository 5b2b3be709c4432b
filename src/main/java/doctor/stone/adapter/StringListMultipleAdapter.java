/*
 * Adapts MultipleOption items to a ListView for multi-choice lists. Each row shows the option text
 * and a marker view that is visible only while the option's isSelect is true. Rows reuse a holder
 * kept in the view's tag. The caller's list is read on every getView, so toggling an option shows
 * once the list redraws, for example after notifyDataSetChanged.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import doctor.stone.R;
import doctor.stone.bean.MultipleOption;

import java.util.List;

public class StringListMultipleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<MultipleOption> datas = null;

    public StringListMultipleAdapter(List<MultipleOption> datas, Context context) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.datas.size();
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        // Inflate and cache both child views only when nothing is recycled; otherwise take the
        // holder from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_string_multiple, null);
            viewHolder.item = (TextView) view
                    .findViewById(R.id.item);
            viewHolder.isSelect = (TextView) view
                    .findViewById(R.id.isSelect);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.item.setText(this.datas.get(position).getString());
        // Both branches set visibility, so a recycled row never keeps another option's marker.
        if (datas.get(position).isSelect()){
            viewHolder.isSelect.setVisibility(View.VISIBLE);
        }else {
            viewHolder.isSelect.setVisibility(View.GONE);
        }
        return view;

    }

    class ViewHolder {
        TextView item;
        TextView isSelect;
    }
}
