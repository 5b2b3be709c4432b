// Stand-in for the PopTabView library (com.ccj.poptabview), which no registry serves: how a filter
// window reports the entries chosen in it (an empty list when the choice was cleared).
package com.ccj.poptabview.listener;

import com.ccj.poptabview.base.BaseFilterTabBean;

import java.util.List;

public interface OnFilterSetListener {
    void onFilterSet(int filterPosition, List<BaseFilterTabBean> selected);
}
