/*
 * Rows for PointGet records, built on BaseRecyclerAdapter, which supplies mInflater to
 * onCreateDefaultViewHolder and each item to onBindDefaultViewHolder. A row shows the integral
 * name, the creation date through DateUtil.getDate, and the points with a leading plus sign, in
 * the item_point_exchange layout.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velritix.base.adapter.BaseRecyclerAdapter;

import doctor.stone.R;
import doctor.stone.bean.PointGet;
import doctor.stone.util.DateUtil;

/**
 * Points earned, the twin of PointExchangeAdapter on the same row: what for, the date and the
 * points gained.
 */
public class PointGetAdapter extends BaseRecyclerAdapter<PointGet> {

    public PointGetAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new FViewHolder(mInflater.inflate(R.layout.item_point_exchange, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PointGet rd, int position) {
        // The cast holds for holders made by onCreateDefaultViewHolder, which always builds an
        // FViewHolder.
        FViewHolder viewHolder = (FViewHolder) holder;
        viewHolder.title.setText(rd.getIntegralName());
        viewHolder.date.setText(DateUtil.getDate(rd.getCreateAt()));
        // The plus sign is added here, e.g. 10 shows as +10.
        viewHolder.point.setText("+" + rd.getIntegral());
    }

    class FViewHolder extends RecyclerView.ViewHolder {

        TextView title, date, point;

        public FViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            point = (TextView) itemView.findViewById(R.id.tv_point);
        }
    }
}
