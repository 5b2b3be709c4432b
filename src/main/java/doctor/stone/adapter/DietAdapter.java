/*
 * Adds no behaviour to StringAdapter; each row shows an OptionSetting from the list passed in.
 */
package doctor.stone.adapter;

import android.app.Activity;

import doctor.stone.bean.OptionSetting;

import java.util.List;

/**
 * Diet advice rows of the advice editor and detail: the same row as StringAdapter
 * (the option's value; a tap goes to the listener).
 */
public class DietAdapter extends StringAdapter {

    public DietAdapter(Activity context, List<OptionSetting> datas) {
        super(context, datas);
    }
}
