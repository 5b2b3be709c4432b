/*
 * Extends VisitAdapter's binding with a check box tied both ways to each Followup's select flag.
 * The parent fills the texts first, then this method shows the box, loads its state and installs a
 * listener that writes changes back to the same list item.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import doctor.stone.bean.Followup;

import java.util.List;

/**
 * VisitAdapter rows with the tick box shown; ticking sets the follow-up's select flag, which the
 * caller reads when sending reminders.
 */
public class VisitSelectAdapter extends VisitAdapter {

    public VisitSelectAdapter(Activity context, List<Followup> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.select.setVisibility(View.VISIBLE);
        // Cleared before setChecked so a recycled row does not write into the follow-up it showed
        // before.
        holder.select.setOnCheckedChangeListener(null);
        holder.select.setChecked(datas.get(position).isSelect());
        holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes through the bound position into the shared list, so the caller sees the
                // tick without any extra step.
                datas.get(position).setSelect(b);
            }
        });
    }
}
