/*
 * Adapts a list of strings to a ListView, one text row per string. Rows are reused through a
 * holder kept in each view's tag. getItem returns the string itself, and getItemId returns its
 * position.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import doctor.stone.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<String> datas = null;

    public StringListAdapter(List<String> datas, Context context) {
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
        // With no recycled view, inflate a row and store its TextView in a holder in the tag; a
        // recycled view brings its holder back, so findViewById runs once per row.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_string1, null);
            viewHolder.item = (TextView) view
                    .findViewById(R.id.item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // The caller's list is read on every call, so edits show on the next redraw.
        viewHolder.item.setText(this.datas.get(position));
        return view;

    }

    class ViewHolder {
        TextView item;
    }
}
