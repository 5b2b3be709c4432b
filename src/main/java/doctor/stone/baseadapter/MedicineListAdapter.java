/*
 * Overrides only getText, so each row shows the name from the option's data object instead of its
 * value; getData must be non-null for every listed option.
 */
package doctor.stone.baseadapter;

import android.app.Activity;

import doctor.stone.bean.OptionSetting;

import java.util.List;

/**
 * Medicine picker of the advice editor: ProjectListAdapter showing each medicine's name.
 */
public class MedicineListAdapter extends ProjectListAdapter {

    public MedicineListAdapter(List<OptionSetting> datas, Activity context) {
        super(datas, context);
    }

    @Override
    protected String getText(OptionSetting option) {
        return option.getData().getName();
    }
}
