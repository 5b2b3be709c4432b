// Stand-in for the PopTabView library (com.ccj.poptabview), which no registry serves: the entry
// type of a filter list; getTab_name is the text an entry shows.
package com.ccj.poptabview.base;

import java.util.List;

public abstract class BaseFilterTabBean<T> {

    public abstract String getTab_name();

    public abstract void setTab_name(String tabName);

    public abstract List<T> getTabs();

    public abstract void setTabs(List<T> tabs);
}
