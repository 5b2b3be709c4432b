/*
 * Shows the doctor's treatment advice entries in a pull-to-refresh list whose rows can be opened,
 * swiped to delete, or long-press dragged to reorder. Entries come from TreatmentAdviceApi into
 * adviceList, the same list the AdviceAdapter reads, and every reload path clears that list first
 * because initData only appends. A drag is tracked across onItemMove calls in startPosition,
 * endPosition and adviceId, and the drop handler turns it into a changeSortIndex request naming
 * the moved entry and its new neighbours. A broadcast registered in initView, an activity result
 * with request code 1 and result code 2, and a pull gesture each trigger a reload.
 */
package doctor.stone.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.activity.AdviceDetailActivity;
import doctor.stone.activity.AdviceEditActivity;
import doctor.stone.activity.AssistantActivity;
import doctor.stone.activity.ChatActivity;
import doctor.stone.adapter.AdviceAdapter;
import doctor.stone.api.TreatmentAdviceApi;
import doctor.stone.base.BaseTitleFragment;
import doctor.stone.bean.Advice;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.ActionConstant;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.SharedPreferencUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Acts as its own row-click, refresh and detail-click listener, so the adapter and the
 * SwipeRefreshLayout call back into the methods below.
 */
public class AdviceFragment extends BaseTitleFragment implements MyOnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, AdviceAdapter.OnDetailClickListener {

    public static AdviceFragment newInstance() {
        return new AdviceFragment();
    }

    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.tip_txt)
    TextView tipTxt;
    /**
     * One list instance, created in initView and handed to the adapter; it is only changed in
     * place (cleared, appended, swapped, removed), so the adapter keeps seeing the current data
     * after each notify call.
     */
    private List<Advice> adviceList;
    private PopupWindow popupWindow;
    private AdviceAdapter adapter;

    /**
     * Mirrors the stored isSupport preference; while true the tip image is visible, and picking
     * the service entry in the popup clears both the preference and this field.
     */
    private boolean isSupport = false;
    /**
     * startPosition and adviceId stay -1 while no drag is recorded; the first move of a drag sets
     * them, endPosition follows the latest move, and the drop handling resets startPosition and
     * adviceId.
     */
    private int startPosition = -1;
    private int endPosition = -1;
    private int adviceId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advice;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The preference read falls back to false when nothing is stored, so the tip stays hidden
        // on first use.
        isSupport = (boolean) SharedPreferencUtil.getInstance().getValue("isSupport", false);
        setTip();
        setTitle("咨询建议");
        setRightImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdviceEditActivity.showForResult(getActivity(), AdviceEditActivity.ADD);
            }
        }, R.mipmap.add);
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assistant-level users go straight to the support chat, whose user id comes from
                // the "doctor.im.support" entry in App.map; other users get a popup offering that
                // chat or the assistant screen.
                if (App.user.getLevel().equals("ASSISTANT")) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("chatType", 1);
                    bundle.putString("userId", App.map.get("doctor.im.support").getValue());
                    bundle.putString("chatName", "客服");
                    bundle.putInt("chat_type", 0);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    // A new popup is built on each click and kept in the field so the item
                    // listeners below can dismiss it.
                    View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.service_layout, null);
                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    TextView service = (TextView) popupView.findViewById(R.id.service);
                    TextView assistant = (TextView) popupView.findViewById(R.id.assistant);
                    service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is cleared and the tip hidden before the chat opens, so the
                            // tip does not reappear when the user returns.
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
                    // Anchored under the title bar's left image, shifted 8dp right and 10dp up.
                    popupWindow.showAsDropDown(getLeftImg(), DensityUtil.dip2px(getActivity(), 8), -DensityUtil.dip2px(getActivity(), 10));
                }
            }
        }, R.mipmap.icon_customer_service);
        adviceList = new ArrayList<>();
        adapter = new AdviceAdapter(getActivity(), adviceList);
        adapter.setMyOnItemClickListener(this);
        adapter.setOnDetailClickListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtil.dip2px(getActivity(), 1f), R.color.divider));
        //滑动侧侧菜单
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Only the row at adapter position 1 gets a right-side delete item; it is
                // menuPosition 0 in the click listener below.
                if (position == 1) {
                    int width = DensityUtil.dip2px(mActivity, 80);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                            .setBackgroundColor(Color.RED)
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        });
        rv.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
                // The menu is closed before anything else, so it also closes when the entry cannot
                // be deleted.
                closeable.smoothCloseMenu();
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    switch (menuPosition) {
                        case 0:
                            // Entries that are not editable show a toast instead of the
                            // confirmation dialog, and no request is sent.
                            if (adviceList.get(adapterPosition).isEditable()) {
                                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确认删除该条建议吗？")
                                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                deleteAdvice(adapterPosition);
                                                dialogInterface.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).show();
                            } else {
                                showToast("系统咨询建议模板不可删除");
                            }
                            break;
                    }
                }
            }
        });
        rv.setLongPressDragEnabled(true);
        rv.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Refresh is turned off while an item is dragged so the pull-to-refresh
                    // gesture cannot start mid-drag; any other state turns it back on and ends the
                    // drag.
                    swipe.setEnabled(false);
                } else {
                    swipe.setEnabled(true);
                    showLog(startPosition + "  " + endPosition);
                    // Nothing is sent when no move was recorded or the item was dropped back where
                    // it started; the next drag then records its own start.
                    if (adviceId == -1 || startPosition == -1 || startPosition == endPosition) {
                        startPosition = -1;
                        adviceId = -1;
                        return;
                    }
                    // Neighbour ids are read from the list as it stands after the drag, and -1
                    // marks a missing neighbour. Example: dragging B in [A,B,C,D] from 1 to 3
                    // leaves [A,C,D,B], so endPosition 3 is the last index, the previous id is D's
                    // and the next id stays -1.
                    int priviousId = -1;
                    int nextId = -1;
                    if (endPosition == 0) {
                        nextId = adviceList.get(1).getId();
                    } else if (endPosition == adviceList.size() - 1) {
                        priviousId = adviceList.get(endPosition - 1).getId();
                    } else {
                        priviousId = adviceList.get(endPosition - 1).getId();
                        nextId = adviceList.get(endPosition + 1).getId();
                    }
                    // The request sends the moved entry's id with its new neighbours; onAfter
                    // resets the drag markers whatever the outcome, so the next drag starts clean.
                    TreatmentAdviceApi.changeSortIndex(adviceId, priviousId, nextId, new APIResponseCallback<String>(String.class) {
                        @Override
                        public void onBefore(Request request, int id) {
                            showDialog();
                        }

                        @Override
                        public void onAfter(int id) {
                            startPosition = -1;
                            adviceId = -1;
                            cancelDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                        }

                        @Override
                        public void onResponse(ResponseWrapper<String> response, int id) {
                            // A non-200 code only shows the server's message.
                            if (response.getCode() != 200) {
                                showToast(response.getMessage());
                            }
                        }
                    });
                }
            }
        });

        rv.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(int srcPosition, int targetPosition) {
                // Each call swaps the two rows in the backing list and tells the adapter, so a
                // drag across several rows is applied one step at a time.
                Collections.swap(adviceList, srcPosition, targetPosition);
                adapter.notifyItemMoved(srcPosition, targetPosition);
                if (startPosition == -1) {
                    startPosition = srcPosition;
                    // After the swap the dragged entry sits at targetPosition, which is why its id
                    // is read from there and not from srcPosition.
                    adviceId = adviceList.get(targetPosition).getId();
                }
                endPosition = targetPosition;
                return false;
            }

            @Override
            public void onItemDismiss(int position) {
            }
        });
        swipe.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright), getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_red_light));
        swipe.setOnRefreshListener(this);
        initReceiver();
    }

    private void initReceiver() {
        // 广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstant.REFRESH_REFRESH_ADVISORY_ADVICE_LIST);
        // Registered on the host activity; onDestroy unregisters the same receiver.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Deletes the entry at the given position on the server and, on a 200 code, removes that
     * position from the list. onError is overridden with an empty body, so a failed call only
     * closes the dialog in onAfter.
     */
    private void deleteAdvice(final int adapterPosition) {
        TreatmentAdviceApi.deleteAdvice(adviceList.get(adapterPosition).getId(), new APIResponseCallback<String>(String.class) {
            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
                if (response.getCode() == 200) {
                    adviceList.remove(adapterPosition);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Sets the tip image visibility from isSupport; initView calls it at start and the service
     * option calls it after clearing the flag.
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
        // Results are appended to adviceList, so callers clear the list before calling this.
        TreatmentAdviceApi.getAdviceList(new APIResponseListCallback<Advice>(Advice.class) {
            @Override
            public void onResponse(ResponseListWrapper<Advice> response, int id) {
                if (response.getCode() == 200) {
                    adviceList.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    // The tip text is shown only when the list has at least one entry.
                    if (adapter.getItemCount() == 0) {
                        tipTxt.setVisibility(View.GONE);
                    } else {
                        tipTxt.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Stops the refresh spinner in onAfter, whatever the response was.
                swipe.setRefreshing(false);
            }
        });
    }

    @Override
    public void OnClickListener(View view, int position) {
        // A row click and a detail click both open the detail screen for the entry's id, with the
        // DOCTOR mode and true passed.
        int id = adviceList.get(position).getId();
        AdviceDetailActivity.showForResult(getActivity(), id, AdviceDetailActivity.DOCTOR, true);
    }

    // 接收广播，刷新建议列表
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears before reloading because initData appends; without it every broadcast would
            // duplicate the entries.
            adviceList.clear();
            initData();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this pair of codes reloads the list; any other result leaves it unchanged.
        if (requestCode == 1 && resultCode == 2) {
            adviceList.clear();
            initData();
        }
    }

    @Override
    public void onRefresh() {
        adviceList.clear();
        initData();
    }

    @Override
    public void onDetaiClick(int position) {
        int id = adviceList.get(position).getId();
        AdviceDetailActivity.showForResult(getActivity(), id, AdviceDetailActivity.DOCTOR, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initReceiver.
        getActivity().unregisterReceiver(receiver);
    }
}
