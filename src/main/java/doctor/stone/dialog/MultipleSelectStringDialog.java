/*
 * Builds a multi-choice sheet once, in the constructor. setData swaps in the options and the
 * listener, a tap toggles an option's flag, and OK collects the flagged options in list order.
 */
package doctor.stone.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import doctor.stone.R;
import doctor.stone.adapter.StringListMultipleAdapter;
import doctor.stone.bean.MultipleOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a multi-choice list. A tap toggles the option's select flag on the caller's
 * own MultipleOption objects; OK reports the selected strings joined by "," (e.g. "A,B"), then
 * closes.
 */
public class MultipleSelectStringDialog extends DownUpDialog {

    private Activity activity;
    /**
     * The adapter keeps this list, so setData refills it in place rather than replacing it.
     */
    private List<MultipleOption> datas = new ArrayList<>();
    private StringListMultipleAdapter adapter;
    /**
     * Null until setData is called; until then OK only closes.
     */
    private MyItemClickListener listener;

    public interface MyItemClickListener {
        void onClick(String option);
    }

    public MultipleSelectStringDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_multiple_select_string);
        ListView list = (ListView) findViewById(R.id.list);
        adapter = new StringListMultipleAdapter(datas, activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is flipped on the caller's object itself, so cancel does not undo taps
                // already made.
                datas.get(position).setSelect(!datas.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the list in order, so the joined text follows the display order; with
                // nothing selected it is an empty string.
                List<String> selected = new ArrayList<>();
                for (MultipleOption option : datas) {
                    if (option.isSelect()) {
                        selected.add(option.getString());
                    }
                }
                if (listener != null) {
                    listener.onClick(TextUtils.join(",", selected));
                }
                dismiss();
            }
        });
    }

    public void setData(List<MultipleOption> data, MyItemClickListener listener) {
        this.listener = listener;
        // Clearing and adding keeps the adapter's list reference; the options' current flags are
        // kept as they come in.
        datas.clear();
        datas.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the width to the display width after show and leaves the height as laid out; call this
     * instead of show to get the full-width sheet.
     */
    public void showDialog() {
        show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        getWindow().setAttributes(lp);
    }
}
