/*
 * Shows the advice list in a swipe-menu recycler view and keeps it in step with the server through
 * TreatmentAdviceApi. initView wires the adapter, a right-swipe delete menu, long-press drag
 * reordering and pull-to-refresh, then registers a broadcast receiver. initData appends the
 * fetched items to adviceList, so every reload path clears the list first. A drag is tracked
 * across onItemMove calls in startPosition, endPosition and adviceId, and when the row is released
 * the ids of its new neighbours go to changeSortIndex. Deleting an editable row asks for
 * confirmation, calls the delete API and removes the row only on a 200 reply.
 */
package doctor.stone.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import doctor.stone.R;
import doctor.stone.adapter.AdviceAdapter;
import doctor.stone.api.TreatmentAdviceApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Advice;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.ActionConstant;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.SharedPreferencUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class AdviceListSystemActivity extends BaseTitileActivity implements MyOnItemClickListener, SwipeRefreshLayout
        .OnRefreshListener, AdviceAdapter.OnDetailClickListener {
    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    private AdviceAdapter adapter;
    /**
     * The backing list is shared with the adapter, and positions from the click, swipe and drag
     * callbacks index straight into it. It must stay in the same order as the shown rows.
     */
    private List<Advice> adviceList;
    private PopupWindow popupWindow;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.tip_txt)
    TextView tipTxt;

    /**
     * Read from SharedPreferencUtil under the key "isSupport" in initView, defaulting to false.
     * Only setTip uses it.
     */
    private boolean isSupport = false;

    /**
     * Starts this screen with no extras and does not wait for a result.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, AdviceListSystemActivity
                .class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_advice;
    }

    @Override
    protected void initView() {
        // Must be read before setTip runs, because setTip only looks at this flag.
        isSupport = (boolean) SharedPreferencUtil.getInstance().getValue("isSupport", false);
        setTip();
        setTitle("咨询建议");
        // The right title image opens AdviceEditActivity in ADD mode for a result. The reload
        // after returning is done in onActivityResult.
        setRightImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdviceEditActivity.showForResult(mActivity, AdviceEditActivity.ADD);
            }
        }, R.mipmap.add);

        setBack();
        // The list is created once and handed to the adapter. Later code only changes it in place
        // and never assigns a new list, so the adapter and this activity always see the same
        // entries.
        adviceList = new ArrayList<>();
        adapter = new AdviceAdapter(mActivity, adviceList);
        adapter.setMyOnItemClickListener(this);
        adapter.setOnDetailClickListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
                rv.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, DensityUtil.dip2px
                        (mActivity, 1), R.color.divider));
        rv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Only rows of view type 1 get a menu: one red delete item on the right, 80 dp
                // wide. That is why right-side menuPosition 0 below means delete. Other view types
                // get no swipe menu.
                if (viewType == 1) {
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
                // The menu is closed first, so the row snaps back whether or not the delete goes
                // ahead.
                closeable.smoothCloseMenu();
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    if (menuPosition == 0) {
                        // Rows whose isEditable() returns false are refused with a toast, and no
                        // dialog or request follows.
                        if (adviceList.get(adapterPosition).isEditable()) {
                            new AlertDialog.Builder(mActivity)
                                    .setTitle("提示")
                                    .setMessage("确认删除该条建议吗？")
                                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // adapterPosition is captured when the menu item is
                                            // tapped. deleteAdvice reads the id at that index only
                                            // once the dialog is confirmed.
                                            deleteAdvice(adapterPosition);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            showToast("系统咨询建议模板不可删除");
                        }

                    }
                }
            }
        });
        rv.setLongPressDragEnabled(true);
        rv.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Pull-to-refresh is disabled while a row is dragged, so the vertical drag does
                // not also start a refresh. Any other state turns it back on and ends the drag
                // handling below.
                if (actionState == OnItemStateChangedListener.ACTION_STATE_DRAG) {
                    swipe.setEnabled(false);
                } else {
                    swipe.setEnabled(true);
                    showLog(startPosition+"  "+endPosition);
                    // Nothing is sent when no move happened or the item was dropped where it
                    // started; the next drag then records its own start.
                    if (adviceId == -1||startPosition==-1||startPosition==endPosition) {
                        startPosition=-1;
                        adviceId=-1;
                        return;
                    }
                    // The dropped item's new neighbours are sent as prevId and nextId, with -1
                    // meaning there is no neighbour on that side. Example: dragging from index 2
                    // to index 0 leaves endPosition 0, so prevId is -1 and nextId is the id now at
                    // index 1. Dropping on the last index gives nextId -1 and prevId the id just
                    // above.
                    int prevId = -1;
                    int nextId = -1;
                    if (endPosition == 0) {
                       prevId=-1;
                       nextId=adviceList.get(1).getId();
                    }else if (endPosition==adviceList.size()-1){
                        prevId=adviceList.get(endPosition-1).getId();
                        nextId=-1;
                    }else {
                        prevId=adviceList.get(endPosition-1).getId();
                        nextId=adviceList.get(endPosition+1).getId();
                    }
                    // onItemMove has already reordered the local list. A non-200 reply only shows
                    // the server's message and does not undo the local order.
                    TreatmentAdviceApi.changeSortIndex(adviceId, prevId, nextId, new APIResponseCallback<String>(String
                            .class) {
                        @Override
                        public void onBefore(Request request, int id) {
                            showDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                        }

                        @Override
                        public void onResponse(ResponseWrapper<String> response, int id) {
                            if (response.getCode() != 200) {
                                showToast(response.getMessage());
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            // Clearing startPosition and adviceId after the request, whatever its
                            // outcome, lets the next drag record its own start in onItemMove.
                            // endPosition is not reset here because every move overwrites it.
                            startPosition=-1;
                            adviceId=-1;
                            cancelDialog();
                        }
                    });
                }
            }
        });

        rv.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                // Every step of a drag swaps the two entries in the backing list and moves the
                // row, so when the drag ends adviceList already holds the new order.
                Collections.swap(adviceList, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                // Only the first move of a drag records where it began. After the swap the dragged
                // item sits at toPosition, so its id is read from there. Example: moves 2→1 and
                // then 1→0 leave startPosition 2, endPosition 0 and adviceId the id of the item
                // first at 2.
                if (startPosition == -1) {
                    startPosition = fromPosition;
                    adviceId = adviceList.get(toPosition).getId();
                }
                endPosition = toPosition;
                return false;
            }

            @Override
            public void onItemDismiss(int position) {
            }
        });
        swipe.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        swipe.setOnRefreshListener(this);
        // 注册receiver
        initReceiver();

    }

    // 广播接收者
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        // A REFRESH_REFRESH_ADVISORY_ADVICE_LIST broadcast reloads the list. The clear is needed
        // because initData appends.
        @Override
        public void onReceive(Context context, Intent intent) {
            adviceList.clear();
            initData();
        }
    };

    /**
     * Called from initView and paired with unregisterReceiver in onDestroy. Unregistering a
     * receiver that was never registered throws, so the two calls must stay together.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstant.REFRESH_REFRESH_ADVISORY_ADVICE_LIST);
        registerReceiver(receiver, filter);
    }


    /**
     * Deletes on the server first and removes the row locally only on a 200 reply, then redraws
     * the whole adapter. The same index is used again in onResponse, so it must still point at the
     * same item when the reply arrives.
     */
    private void deleteAdvice(final int adapterPosition) {
        TreatmentAdviceApi.deleteAdvice(adviceList.get(adapterPosition).getId(), new APIResponseCallback<String>
                (String.class) {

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

            // This override is empty, so the base callback's onError does not run. A failed delete
            // leaves the row where it is.
            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });
    }

    /**
     * The tip image is shown only when isSupport is true. Otherwise it is set to GONE, so it takes
     * no space in the layout.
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

        // Only a 200 reply changes the list. The results are appended, so callers clear adviceList
        // before a reload to avoid duplicates. tipTxt is hidden when the adapter ends up empty and
        // shown otherwise.
        TreatmentAdviceApi.getAdviceList(new APIResponseListCallback<Advice>(Advice.class) {
            @Override
            public void onResponse(ResponseListWrapper<Advice> response, int id) {
                if (response.getCode() == 200) {
                    adviceList.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    if (adapter.getItemCount() == 0) {
                        tipTxt.setVisibility(View.GONE);
                    } else {
                        tipTxt.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onAfter(int id) {
                // Stops the refresh spinner once the request finishes, including the first load
                // that no pull started.
                super.onAfter(id);
                swipe.setRefreshing(false);
            }
        });

    }

    /**
     * Drag bookkeeping, where -1 means no drag is in progress. startPosition and adviceId are set
     * on the first move of a drag and endPosition on every move. startPosition and adviceId are
     * cleared when the drag ends.
     */
    private int startPosition = -1;
    private int endPosition = -1;
    private int adviceId = -1;

    @Override
    public void OnClickListener(View view, int position) {
        // Row taps and the adapter's detail callback both open AdviceDetailActivity for the item's
        // id, in DOCTOR mode with true as the last argument.
        int id = adviceList.get(position).getId();
        AdviceDetailActivity.showForResult(mActivity, id, AdviceDetailActivity.DOCTOR, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 coming back with result code 2 triggers a reload. Any other result
        // leaves the list as it is.
        if (requestCode == 1 && resultCode == 2) {
            adviceList.clear();
            initData();
        }
    }

    @Override
    public void onRefresh() {
        // Clears and reloads the list. The spinner is stopped in initData's onAfter.
        adviceList.clear();
        initData();
    }

    @Override
    public void onDetaiClick(int position) {
        int id = adviceList.get(position).getId();
        AdviceDetailActivity.showForResult(mActivity, id, AdviceDetailActivity.DOCTOR, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initReceiver.
        unregisterReceiver(receiver);
    }

}
