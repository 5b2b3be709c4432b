// Stand-in for the PopTabView library (com.ccj.poptabview), which no registry serves: a popup with a
// single-choice list of the entries' tab names. Tapping an entry chooses it, tapping the chosen
// one again clears the choice; either way the listener is told and the popup closes.
package com.ccj.poptabview.filter.single;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ccj.poptabview.base.BaseFilterTabBean;
import com.ccj.poptabview.listener.OnFilterSetListener;

import java.util.ArrayList;
import java.util.List;

public class SingleFilterWindow extends PopupWindow {

    private int checked = -1;

    /** data may be null (nothing to choose from). */
    public SingleFilterWindow(Context context, List data, final OnFilterSetListener listener,
                              final int filterPosition, int type) {
        super(context);
        final List<BaseFilterTabBean> entries = data != null ? data : new ArrayList<BaseFilterTabBean>();
        List<String> names = new ArrayList<>();
        for (BaseFilterTabBean entry : entries) {
            names.add(entry.getTab_name());
        }
        final ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<BaseFilterTabBean> selected = new ArrayList<>();
                if (position == checked) {
                    checked = -1;
                    list.setItemChecked(position, false);
                } else {
                    checked = position;
                    selected.add(entries.get(position));
                }
                listener.onFilterSet(filterPosition, selected);
                dismiss();
            }
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
