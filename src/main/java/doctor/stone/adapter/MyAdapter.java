/*
 * Adds no behaviour to StringAdapter; each row shows an OptionSetting from the list passed in.
 */
package doctor.stone.adapter;

import android.app.Activity;

import doctor.stone.bean.OptionSetting;

import java.util.List;

/**
 * Follow-up advice items of the new follow-up screen: the same row as StringAdapter
 * (the option's value; a tap goes to the listener).
 */
public class MyAdapter extends StringAdapter {

    public MyAdapter(Activity context, List<OptionSetting> datas) {
        super(context, datas);
    }
}
