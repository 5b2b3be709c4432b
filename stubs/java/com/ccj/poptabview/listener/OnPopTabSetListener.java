// Stand-in for the PopTabView library (com.ccj.poptabview), which no registry serves: what
// PopTabView tells its user after a choice: position is the index of the chosen entry in the tab's
// list (-1 when the choice was cleared), displayValue the tab's title, clickVal and select what
// the ResultLoader made of the choice (its params and its show text, "" when cleared).
package com.ccj.poptabview.listener;

public interface OnPopTabSetListener<T> {
    void onPopTabSet(int position, String displayValue, T clickVal, String select);
}
