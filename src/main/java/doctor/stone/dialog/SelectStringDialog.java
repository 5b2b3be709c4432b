/*
 * Builds a single-choice sheet once, in the constructor; setData supplies the strings and the
 * listener, and a tap reports the row position and closes.
 */
package doctor.stone.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import doctor.stone.R;
import doctor.stone.adapter.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing strings. A tap reports the row's position, then closes. Callers may call
 * setData after showDialog: the list is refilled in place.
 */
public class SelectStringDialog extends DownUpDialog {

    private Activity activity;
    /**
     * The adapter keeps this list, hence clear and addAll in setData.
     */
    private List<String> datas = new ArrayList<>();
    private StringListAdapter adapter;
    private MyItemClickListener listener;

    public interface MyItemClickListener {
        void onClick(int position);
    }

    public SelectStringDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_select_string);
        ListView list = (ListView) findViewById(R.id.list);
        adapter = new StringListAdapter(datas, activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Only the position is reported, so the caller maps it back to its own list;
                    // e.g. tapping the third row gives 2.
                    listener.onClick(position);
                }
                dismiss();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the listener.
                dismiss();
            }
        });
    }

    /**
     * Replaces the listener as well, so each setData call decides who hears the next tap.
     */
    public void setData(List<String> data, MyItemClickListener listener) {
        this.listener = listener;
        datas.clear();
        datas.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the sheet across the full screen width.
     */
    public void showDialog() {
        show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        getWindow().setAttributes(lp);
    }
}
