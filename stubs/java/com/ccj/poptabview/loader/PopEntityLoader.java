// Stand-in for the PopTabView library (com.ccj.poptabview), which no registry serves: builds the
// popup window a tab opens.
package com.ccj.poptabview.loader;

import android.content.Context;
import android.widget.PopupWindow;

import com.ccj.poptabview.listener.OnFilterSetListener;

import java.util.List;

public interface PopEntityLoader {
    PopupWindow getPopEntity(Context context, List data, OnFilterSetListener listener, int filterPosition, int type);
}
