/*
 * Adds no behaviour: each row shows the option's getValue text, exactly as in ProjectListAdapter.
 */
package doctor.stone.baseadapter;

import android.app.Activity;

import doctor.stone.bean.OptionSetting;

import java.util.List;

/**
 * Diet picker of the advice editor: the same list as ProjectListAdapter.
 */
public class DietListAdapter extends ProjectListAdapter {

    public DietListAdapter(List<OptionSetting> datas, Activity context) {
        super(datas, context);
    }
}
