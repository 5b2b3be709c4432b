/*
 * Reuses QuestionAdapter's one-line row for Information items; getText supplies each item's title,
 * and a tap sends the row index to the listener.
 */
package doctor.stone.adapter;

import android.app.Activity;

import doctor.stone.bean.Information;

import java.util.List;

/**
 * News: the QuestionAdapter row showing each item's title; a tap opens its page.
 */
public class InformationAdapter extends QuestionAdapter {

    public InformationAdapter(Activity context, List<Information> datas) {
        super(context, datas);
    }

    @Override
    protected String getText(int position) {
        return ((Information) datas.get(position)).getTitle();
    }
}
