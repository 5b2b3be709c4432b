/*
 * Builds a two-column filter sheet when it is first shown. Tapping a label fills the value column
 * from TestDataContext, and tapping a value reports the pair through select, which also closes the
 * dialog. label holds the last label tapped and is read by select.
 */
package doctor.stone.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import doctor.stone.R;
import doctor.stone.adapter.StringListAdapter;
import doctor.stone.constant.TestDataContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet choosing a patient filter: a label on one side, then one of its values on the
 * other. Label "无" reports ("无", "") at once; other labels report (label, value) when a value
 * is tapped. Either way the dialog then closes.
 */
public class ScreenDialog extends DownUpDialog {

    private Activity activity;
    /**
     * The order matters: position 0 is 无, 1 loads TestDataContext.positions and 2 loads
     * TestDataContext.compositions.
     */
    private List<String> labelData = Arrays.asList("无", "结石部位", "结石成分");
    /**
     * Held by valueAdapter, so it is cleared and refilled in place.
     */
    private List<String> valueData = new ArrayList<>();
    private StringListAdapter valueAdapter;
    /**
     * Set on every label tap; a value tap always comes after one, because values appear only once
     * a label is chosen.
     */
    private String label;
    private OnItemSelectClickListener onItemSelectClickListener;

    public interface OnItemSelectClickListener {
        void onItemSelectClick(String label, String value);
    }

    public void setOnItemSelectClickListener(OnItemSelectClickListener onItemSelectClickListener) {
        this.onItemSelectClickListener = onItemSelectClickListener;
    }

    public ScreenDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built in onCreate, so they exist only after the dialog is first shown.
        setContentView(R.layout.dialog_screen);
        ListView labelList = (ListView) findViewById(R.id.label);
        ListView valueList = (ListView) findViewById(R.id.value);
        labelList.setAdapter(new StringListAdapter(labelData, activity));
        valueAdapter = new StringListAdapter(valueData, activity);
        valueList.setAdapter(valueAdapter);

        labelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored first so that select reports the new label.
                label = labelData.get(position);
                valueData.clear();
                if (position > 0) {
                    // E.g. tapping 结石成分 (position 2) fills the values from compositions; tapping 无
                    // leaves the column empty.
                    valueData.addAll(Arrays.asList(position == 1 ? TestDataContext.positions : TestDataContext.compositions));
                }
                valueAdapter.notifyDataSetChanged();
                if (position == 0) {
                    // 无 has no values, so the empty value is reported at once.
                    select("");
                }
            }
        });
        valueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(valueData.get(position));
            }
        });
    }

    /**
     * Reports even an empty value; without a listener it only closes the dialog.
     */
    private void select(String value) {
        if (onItemSelectClickListener != null) {
            onItemSelectClickListener.onItemSelectClick(label, value);
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Full width and 40% of the screen height, like the other two-list sheets.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // E.g. a display 1920 pixels high gives a sheet 768 pixels high.
        lp.height = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.4);
        getWindow().setAttributes(lp);
    }
}
