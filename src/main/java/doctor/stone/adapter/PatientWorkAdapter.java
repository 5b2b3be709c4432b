/*
 * Adds nothing to HeadAdapter: each string in the list is an image address shown as a round
 * avatar.
 */
package doctor.stone.adapter;

import android.app.Activity;

import java.util.List;

/**
 * The patient's work groups as a strip of avatars: the same row as HeadAdapter.
 */
public class PatientWorkAdapter extends HeadAdapter {

    public PatientWorkAdapter(Activity context, List<String> datas) {
        super(context, datas);
    }
}
