/*
 * Supplies the pop-tab library with a SingleFilterWindow as the popup for every filter request,
 * passing all arguments through unchanged.
 */
package doctor.stone.view.popTabView;

import android.content.Context;
import android.widget.PopupWindow;

import com.ccj.poptabview.filter.single.SingleFilterWindow;
import com.ccj.poptabview.listener.OnFilterSetListener;
import com.ccj.poptabview.loader.PopEntityLoader;

import java.util.List;

public class PointPopTypeLoaderImp implements PopEntityLoader{

    @Override
    public PopupWindow getPopEntity(Context context, List resultBeans, OnFilterSetListener singleFilterResultLoader, int filterPosition, int type) {
        // Argument order matches the constructor: context, beans, listener, position, type.
        return new SingleFilterWindow(context, resultBeans, singleFilterResultLoader, filterPosition, type);
    }

}
