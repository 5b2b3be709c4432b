/*
 * A bottom-anchored two-list picker: areas on the left, and the hospitals of the chosen area on
 * the right. The data constructor copies the area names before onCreate builds adapters over the
 * shared string lists. Tapping an area refills the hospital lists through setValue. Tapping a
 * hospital reports the area and hospital ids and names, then dismisses. show resizes the window to
 * full width and 40% of the display height.
 */
package doctor.stone.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import doctor.stone.R;
import doctor.stone.adapter.StringListAdapter;
import doctor.stone.bean.ScreenData;

import java.util.ArrayList;
import java.util.List;

public class CitySortDialog extends DownUpDialog {

    private Context context ;
    ListView category ;
    ListView value ;
    StringListAdapter categoryAdapter ;
    StringListAdapter valueAdapter;
    private ArrayList<ScreenData> areaData = new ArrayList<>();
    private ArrayList<ScreenData> hospitalData = new ArrayList<>();
    /**
     * These name lists are handed to the adapters and afterwards changed in place, each change
     * followed by notifyDataSetChanged.
     */
    List<String> categoryData = new ArrayList<>();
    List<String> valuelData = new ArrayList<>();


    private OnItemSelectClickListener onItemSelectClickListener ;
    /**
     * The area chosen by the last setValue call; these values are sent along with the hospital
     * pick.
     */
    private int areaId;
    private String areaName;
    private String hospitalName;
    private int hospitalId;

    public  interface  OnItemSelectClickListener{
        void onItemSelectClick( int areaId , int hospitalId ,String areaName , String hospitalName) ;
    }


    public  void setOnItemSelectClickListener(OnItemSelectClickListener onItemSelectClickListener){
        this.onItemSelectClickListener = onItemSelectClickListener ;
    }

    public CitySortDialog(Context context, int theme) {
        super(context, theme);
        this.context = context ;

    }

    /**
     * The area list is stored by reference, and its names are copied now, so later edits to the
     * list do not reach the category names.
     */
    public CitySortDialog( Context context, ArrayList<ScreenData> data) {
        this(context, 0) ;
        this.areaData = data ;
        for (int i=0 ; i<areaData.size() ; i++){
            categoryData.add(areaData.get(i).getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_area);
        category = (ListView)findViewById(R.id.category);
        value = (ListView)findViewById(R.id.value);

        categoryAdapter = new StringListAdapter(categoryData , context);
        valueAdapter = new StringListAdapter(valuelData , context);

        category.setAdapter(categoryAdapter);
        value.setAdapter(valueAdapter);

        category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setValue(position);
            }
        });

        value.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onItemSelectClickListener != null){
                    // The position indexes hospitalData directly, because setValue builds
                    // valuelData from hospitalData in the same order.
                    hospitalId = hospitalData.get(position).getId() ;
                    hospitalName = hospitalData.get(position).getName() ;
                    onItemSelectClickListener.onItemSelectClick( areaId , hospitalId , areaName , hospitalName);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });

        categoryAdapter.notifyDataSetChanged();
        // Preselects the first area so the hospital list is filled on open; with no areas yet both
        // lists stay empty.
        if (!areaData.isEmpty()) setValue(0 );
    }

    /**
     * Swaps the hospital lists to the area at the given position. For example, if position 2 has
     * three hospitals, both lists end up with three entries, and areaId and areaName take that
     * area's values.
     */
    private  void setValue(int position){
        valuelData.clear();
        hospitalData.clear();
        areaId = areaData.get(position).getId();
        areaName = areaData.get(position).getName();
        hospitalData.addAll(areaData.get(position).getHospitals());
        for(int i = 0 ;i<hospitalData.size() ;i++){
            valuelData.add(hospitalData.get(i).getName());
        }
        valueAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        // The context must be an Activity or the cast throws. On a 1080x1920 display the window
        // becomes 1080 wide and 768 high.
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = (int)(d.getHeight()*0.4);
        this.getWindow().setAttributes(lp);
    }
}
