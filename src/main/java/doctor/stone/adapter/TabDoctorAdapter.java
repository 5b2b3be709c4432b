/*
 * Shows the profile tab's tool entries as icon-and-title cells and routes each tap to an activity
 * by matching the title text. Each CustomTabEntity supplies both the icon and the title, and the
 * title string is the only key for navigation, so a title that matches no case does nothing when
 * tapped. Most targets start through IntentUtil, while the advice list opens through its own show
 * method.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import doctor.stone.R;
import doctor.stone.activity.AdviceListSystemActivity;
import doctor.stone.activity.DailyActivity;
import doctor.stone.activity.FriendActivity;
import doctor.stone.activity.MyArticleActivity;
import doctor.stone.activity.MyOrderActivity;
import doctor.stone.activity.SchedulActivity;
import doctor.stone.util.IntentUtil;

import java.util.List;

/**
 * The tools grid of the 我的 tab (entries from Tabs.getUserList): icon and title; a tap opens the
 * screen of that title. The list already fits the user's level.
 */
public class TabDoctorAdapter extends RecyclerView.Adapter<TabDoctorAdapter.MyViewHolder> {
    Activity context;
    List<CustomTabEntity> datas;

    public TabDoctorAdapter(Activity context, List<CustomTabEntity> datas, String level) {
        this.context = context;
        // Kept as given; whichever entries it holds are the cells shown.
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tab_doctor, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String title = datas.get(position).getTabTitle();
        // The selected icon is used for every cell, since these cells have no selected state.
        holder.icon.setImageResource(datas.get(position).getTabSelectedIcon());
        holder.title.setText(title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Titles must match these literals exactly; renaming an entry's title elsewhere
                // stops its tap from opening anything.
                switch (title) {
                    case "咨询建议":
                        // This screen opens through its own show(context), not through IntentUtil.
                        AdviceListSystemActivity.show(context);
                        break;
                    case "门诊排班":
                        IntentUtil.startActivity(context, SchedulActivity.class);
                        break;
                    case "医生日程":
                        IntentUtil.startActivity(context, DailyActivity.class);
                        break;
                    case "预约历史":
                        IntentUtil.startActivity(context, MyOrderActivity.class);
                        break;
                    case "医生好友":
                        IntentUtil.startActivity(context, FriendActivity.class);
                        break;
                    case "我的文章":
                        IntentUtil.startActivity(context, MyArticleActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
