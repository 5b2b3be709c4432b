// Stand-in for the PopTabView library (com.ccj.poptabview), which no registry serves: a row of filter
// tabs. addFilterItem adds a tab with its title; tapping it opens (or closes) the popup the
// PopEntityLoader builds from the tab's entries. A choice there shows the ResultLoader's text on
// the tab (the title again when cleared) and calls OnPopTabSetListener.onPopTabSet.
package com.ccj.poptabview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ccj.poptabview.base.BaseFilterTabBean;
import com.ccj.poptabview.listener.OnFilterSetListener;
import com.ccj.poptabview.listener.OnPopTabSetListener;
import com.ccj.poptabview.loader.PopEntityLoader;
import com.ccj.poptabview.loader.ResultLoader;

import java.util.List;

public class PopTabView extends LinearLayout {

    private OnPopTabSetListener onPopTabSetListener;
    private PopEntityLoader popEntityLoader;
    private ResultLoader resultLoader;

    public PopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public PopTabView setOnPopTabSetListener(OnPopTabSetListener listener) {
        onPopTabSetListener = listener;
        return this;
    }

    public PopTabView setPopEntityLoader(PopEntityLoader loader) {
        popEntityLoader = loader;
        return this;
    }

    public PopTabView setResultLoader(ResultLoader loader) {
        resultLoader = loader;
        return this;
    }

    /**
     * Adds a tab; type is handed to the PopEntityLoader. singleOrMultiply is the library's
     * single (1) or multiple choice mode; the window the loader builds decides it.
     */
    public PopTabView addFilterItem(String title, List data, int type, int singleOrMultiply) {
        Tab tab = new Tab(getContext(), title, data, getChildCount(), type);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    private class Tab extends TextView implements View.OnClickListener, OnFilterSetListener {
        private final String title;
        private final List data;
        private final int filterPosition;
        private final int type;
        private PopupWindow window;

        Tab(Context context, String title, List data, int filterPosition, int type) {
            super(context);
            this.title = title;
            this.data = data;
            this.filterPosition = filterPosition;
            this.type = type;
            setText(title);
            setGravity(Gravity.CENTER);
            setTextColor(Color.DKGRAY);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (window == null) {
                window = popEntityLoader.getPopEntity(getContext(), data, this, filterPosition, type);
            }
            if (window.isShowing()) {
                window.dismiss();
            } else {
                window.showAsDropDown(PopTabView.this);
            }
        }

        @Override
        public void onFilterSet(int filterPosition, List<BaseFilterTabBean> selected) {
            String show = resultLoader.getResultShowValues(selected, filterPosition);
            Object params = resultLoader.getResultParamsIds(selected, filterPosition);
            setText(TextUtils.isEmpty(show) ? title : show);
            int position = selected.isEmpty() ? -1 : data.indexOf(selected.get(0));
            onPopTabSetListener.onPopTabSet(position, title, params, show);
        }
    }
}
