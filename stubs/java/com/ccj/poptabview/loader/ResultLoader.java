// Stand-in for the PopTabView library (com.ccj.poptabview), which no registry serves: turns the
// entries chosen in a tab into the params and show text handed to OnPopTabSetListener.
package com.ccj.poptabview.loader;

import com.ccj.poptabview.base.BaseFilterTabBean;

import java.util.List;

public interface ResultLoader<T> {
    T getResultParamsIds(List<BaseFilterTabBean> resultBeans, int filterPosition);

    String getResultShowValues(List<BaseFilterTabBean> resultBeans, int filterPosition);

    T getSecondResultParamsIds(List<BaseFilterTabBean> resultTwoBeans, int filterPosition);

    String getSecondResultShowValues(List<BaseFilterTabBean> resultTwoBeans, int filterPosition);
}
