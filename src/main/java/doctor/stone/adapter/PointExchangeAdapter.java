/*
 * Shows point exchange records, one item_point_exchange row each, on top of BaseRecyclerAdapter,
 * which supplies mInflater and hands each record to onBindDefaultViewHolder. Each row shows the
 * project name, the creation date formatted by DateUtil, and the points spent with a minus sign.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velritix.base.adapter.BaseRecyclerAdapter;

import doctor.stone.R;
import doctor.stone.bean.PointExchange;
import doctor.stone.util.DateUtil;

public class PointExchangeAdapter extends BaseRecyclerAdapter<PointExchange> {

    public PointExchangeAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new FViewHolder(mInflater.inflate(R.layout.item_point_exchange, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PointExchange rd, int position) {
        // The cast holds because onCreateDefaultViewHolder only creates FViewHolder.
        FViewHolder viewHolder = (FViewHolder) holder;
        viewHolder.title.setText(rd.getIntegralProjectName());
        viewHolder.date.setText(DateUtil.getDate(rd.getCreateAt()));
        // Points are shown as spent, e.g. 50 shows "-50".
        viewHolder.point.setText("-" + rd.getTheIntegral());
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
