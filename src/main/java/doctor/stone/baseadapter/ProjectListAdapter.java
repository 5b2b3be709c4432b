/*
 * Backs a picker ListView of OptionSetting rows, each a single text line from item_string1.
 * getView reuses the given view when there is one and asks the overridable getText for the row's
 * text, so a subclass changes what rows show by overriding getText alone.
 */
package doctor.stone.baseadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import doctor.stone.R;
import doctor.stone.bean.OptionSetting;

import java.util.List;

/**
 * Picker list of option settings, one value per row (the row of StringListAdapter). The diet and
 * operation pickers are this class; the medicine picker shows another text.
 */
public class ProjectListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<OptionSetting> datas;

    public ProjectListAdapter(List<OptionSetting> datas, Activity context) {
        this.datas = datas;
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
        TextView item;
        if (view == null) {
            // Null parent: the layout's root params are not applied.
            view = inflater.inflate(R.layout.item_string1, null);
        }
        // Looked up on every call, since no holder is cached in the tag.
        item = (TextView) view.findViewById(R.id.item);
        item.setText(getText(datas.get(position)));
        return view;
    }

    /**
     * Default row text; MedicineListAdapter overrides it.
     */
    protected String getText(OptionSetting option) {
        return option.getValue();
    }
}
