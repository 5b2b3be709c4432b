/*
 * A bottom-anchored single-list picker of departments. The data constructor copies the department
 * names, and onCreate binds them to a StringListAdapter. A tap reports the department's id and
 * name, then dismisses. show resizes the window to full width and 40% of the display height.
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
import doctor.stone.bean.Departments;

import java.util.ArrayList;
import java.util.List;

public class DepartmentsDialog extends DownUpDialog {

    private Context context ;
    ListView category ;

    StringListAdapter categoryAdapter ;

    private ArrayList<Departments> departments = new ArrayList<>();
    List<String> categoryData = new ArrayList<>();



    private OnItemSelectClickListener onItemSelectClickListener ;
    /**
     * The department from the last tap; it is only set when a listener exists.
     */
    private int deparId;
    private String deparName;


    public  interface  OnItemSelectClickListener{
        void onItemSelectClick( int departmentId , String departmentName) ;
    }


    public  void setOnItemSelectClickListener(OnItemSelectClickListener onItemSelectClickListener){
        this.onItemSelectClickListener = onItemSelectClickListener ;
    }

    public DepartmentsDialog(Context context, int theme) {
        super(context, theme);
        this.context = context ;

    }

    /**
     * The names are copied at construction, so departments added to deparData later never appear
     * in the list.
     */
    public DepartmentsDialog( Context context, ArrayList<Departments> deparData) {
        this(context, 0) ;
        this.departments = deparData ;
        for (int i=0 ; i<deparData.size() ; i++){
            categoryData.add(departments.get(i).getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_departments);
        category = (ListView)findViewById(R.id.category);


        categoryAdapter = new StringListAdapter(categoryData , context);


        category.setAdapter(categoryAdapter);


        category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onItemSelectClickListener != null){
                    // The position indexes departments directly, because categoryData was filled
                    // from it in the same order.
                    deparId = departments.get(position).getId() ;
                    deparName = departments.get(position).getName() ;
                    onItemSelectClickListener.onItemSelectClick( deparId , deparName);
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        // The context must be an Activity, or the cast throws.
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = (int)(d.getHeight()*0.4);
        this.getWindow().setAttributes(lp);
    }
}
