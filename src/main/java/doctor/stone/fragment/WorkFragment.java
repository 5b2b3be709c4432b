/*
 * Shows the current user's work groups in a pull-to-refresh list and wires the title bar around
 * it. initData fetches the groups and appends them to datas, which is the same list WorkAdapter
 * renders, so every change is followed by notifyDataSetChanged. Both reload paths clear the list
 * before fetching: pull-to-refresh, and a return from the add-group or group screens with result
 * REFRESH. The left title button opens a customer-service chat directly for assistants; other
 * users get a popup choosing between that chat and the assistant screen. A persisted isSupport
 * flag controls a tip image and is cleared once the service chat is opened.
 */
package doctor.stone.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.activity.AddGroupActivity;
import doctor.stone.activity.AssistantActivity;
import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.WorkActivity;
import doctor.stone.adapter.WorkAdapter;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseTitleFragment;
import doctor.stone.bean.WorkGroup;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.SharedPreferencUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WorkFragment extends BaseTitleFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Used both as the request code for AddGroupActivity and WorkActivity and as the result code
     * they must send back; onActivityResult reloads only when both equal 11.
     */
    public static final int REFRESH=11;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.tip)
    ImageView tip;

    /**
     * Shared by reference with WorkAdapter, so it is changed in place (addAll, clear) and never
     * reassigned; a new list would detach it from the adapter.
     */
    List<WorkGroup> datas;

    WorkAdapter adapter;
    /**
     * In-memory copy of the "isSupport" preference; true makes the tip image visible through
     * setTip.
     */
    private boolean isSupport = false;
    /**
     * Kept in a field so the popup's own click listeners can dismiss it; each press of the left
     * button builds a new one.
     */
    private PopupWindow popupWindow;


    public static WorkFragment newInstance() {
        return new WorkFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // A missing preference reads as false, so the tip starts hidden.
        isSupport = (boolean) SharedPreferencUtil.getInstance().getValue("isSupport", false);
        setTip();
        setTitle("工作组");
        // App.user must already be set here; only users whose level is not exactly "ASSISTANT" get
        // the add button.
        if (!App.user.getLevel().equals("ASSISTANT")) {
            setRightImg(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getActivity(), AddGroupActivity.class);
                                // Started for a result so a newly created group can trigger a
                                // reload through onActivityResult.
                                startActivityForResult(intent, REFRESH);//跳转添加工作组
                            }
                        },
                    R.mipmap.add);
        }
        setBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Assistants skip the popup and go straight to the service chat.
                        if (App.user.getLevel().equals("ASSISTANT")) {
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 1);
                            // The service user id comes from App.map under "doctor.im.support",
                            // which UserManager.appAutoLogin fills from the system settings; the
                            // entry must exist by the time this is clicked.
                            bundle.putString("userId", App.map.get("doctor.im.support").getValue());
                            bundle.putString("chatName", "客服");
                            bundle.putInt("chat_type", 0);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        } else {
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.service_layout, null);
                            // Focusable, together with the background drawable set below, lets a
                            // touch outside the popup or Back dismiss it.
                            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            TextView service = (TextView) view.findViewById(R.id.service);
                            TextView assistant = (TextView) view.findViewById(R.id.assistant);
                            service.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opening the service chat clears the flag both in preferences
                                    // and in memory, and hides the tip at once.
                                    SharedPreferencUtil.putValue("isSupport", false);
                                    isSupport = false;
                                    setTip();
                                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("chatType", 1);
                                    bundle.putString("userId", App.map.get("doctor.im.support").getValue());
                                    bundle.putString("chatName", "客服");
                                    bundle.putInt("chat_type", 0);
                                    intent.putExtra("bundle", bundle);
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                }
                            });
                            assistant.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                    IntentUtil.startActivity(mActivity, AssistantActivity.class);
                                }
                            });
                            popupWindow.setFocusable(true);
                            popupWindow.setBackgroundDrawable(new BitmapDrawable());
                            // Anchored below the title's left image, shifted 8dp right and 10dp
                            // up, both converted to pixels for the screen density.
                            popupWindow.showAsDropDown(getLeftImg(), DensityUtil.dip2px(getActivity(), 8), -DensityUtil.dip2px(getActivity(), 10));

                        }

                    }
                }
                , R.mipmap.icon_customer_service);


        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created before the adapter so the adapter holds this exact list.
        datas = new ArrayList<>();

        adapter = new WorkAdapter(getActivity(), datas);

        rv.setAdapter(adapter);
        adapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {

                Bundle bundle = new Bundle();
                // position indexes datas directly, so the adapter's row order must match the list
                // order.
                bundle.putSerializable("workGroup", datas.get(position));
                // Started for a result so changes made in WorkActivity can trigger a reload.
                startActivityForResult(new Intent(getActivity(), WorkActivity.class).putExtra("bundle", bundle), REFRESH);

            }
        });


        swipe.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        // Pull-to-refresh calls onRefresh below, which clears and reloads.
        swipe.setOnRefreshListener(this);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden tip takes no layout space.
     */
    private void setTip() {
        if (isSupport) {
            tip.setVisibility(View.VISIBLE);

        } else {
            tip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Appends to datas without clearing it; callers clear first. Only a response code of 200
        // adds rows, and any other code leaves the list as it was.
        WorkGroupApi.getWorkGroupList(new APIResponseListCallback<WorkGroup>(WorkGroup.class) {
            @Override
            public void onResponse(ResponseListWrapper<WorkGroup> response, int id) {
                if(response.getCode()==200){
                    datas.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Stops the spinner when the request ends, so a pull that starts a load is always
                // closed here.
                swipe.setRefreshing(false);
            }

            // Errors are swallowed, so a failed load leaves the (already cleared) list empty and
            // shows no message.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The returning screen must set result code 11; an activity that returns RESULT_OK (-1)
        // causes no reload.
        if (requestCode == REFRESH && resultCode == REFRESH) {
            // initData appends, so the list is cleared first. Without this, every reload would
            // duplicate the groups. The adapter is told at once, so a failed reload shows no
            // stale rows.
            datas.clear();
            adapter.notifyDataSetChanged();
            initData();
        }
    }

    @Override
    public void onRefresh() {
        // Cleared before reloading for the same reasons as in onActivityResult.
        datas.clear();
        adapter.notifyDataSetChanged();
        initData();
    }
}
