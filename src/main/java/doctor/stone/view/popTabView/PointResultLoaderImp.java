/*
 * Turns selected filter tabs into results for the pop-tab library: a Goods object as the parameter
 * result and a comma-joined string of tab names for display, while second-level results come back
 * as null.
 */
package doctor.stone.view.popTabView;

import com.ccj.poptabview.PopsTabUtils;
import com.ccj.poptabview.base.BaseFilterTabBean;
import com.ccj.poptabview.loader.ResultLoader;

import doctor.stone.bean.Goods;

import java.util.List;

public class PointResultLoaderImp implements ResultLoader<Goods> {

    @Override
    public Goods getResultParamsIds(List<BaseFilterTabBean> resultBeans, int filterPosition) {
        // A fresh Goods is returned whatever tabs or position are passed.
        return new Goods();
    }

    @Override
    public String getResultShowValues(List<BaseFilterTabBean> resultBeans, int filterPosition) {
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0;i <resultBeans.size();i++){
            // For tabs named "A" and "B" the builder holds "A,B," before
            // PopsTabUtils.builderToString converts it.
            stringBuilder.append( resultBeans.get(i).getTab_name()+",");
        }
        return PopsTabUtils.builderToString(stringBuilder);
    }


    @Override
    public Goods getSecondResultParamsIds(List<BaseFilterTabBean> resultTwoBeans, int filterPosition) {
        return null;
    }

    @Override
    public String getSecondResultShowValues(List<BaseFilterTabBean> resultTwoBeans, int filterPosition) {
        return null;
    }

}
