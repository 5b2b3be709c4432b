/*
 * Lets the user pick a quick-reply text and return it to the caller, and also add, edit or delete
 * those texts. initData hides both section titles and loads only the patient list into
 * patientDatas, which patientAdapter shows. Swiping a row to the right offers edit and delete.
 * Delete calls the server and drops the row at once, while add and edit go through
 * AddMessageDialog and addOrUpdateData, which reloads the list on success. typeStr, set in
 * initData, is the category sent with each save.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import doctor.stone.R;
import doctor.stone.adapter.StringAdapter;
import doctor.stone.api.SelectApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.OptionSetting;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.dialog.AddMessageDialog;
import doctor.stone.fragment.ChatFragment;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QuickReplySelectActivity extends BaseTitileActivity {

    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.doctor_title)
    TextView doctorTitle;
    @BindView(R.id.rv_doctor)
    SwipeMenuRecyclerView rvDoctor;
    @BindView(R.id.patient_title)
    TextView patientTitle;
    @BindView(R.id.rv_patient)
    SwipeMenuRecyclerView rvPatient;
    private int type = TO_DOCTOR;
    private String typeStr = "";
    /**
     * Bundle key under which the caller passes one of the TO_ values below; initView reads it into
     * type.
     */
    public static final String TO_TYPE_ROLE = "to_type_role";
    public static final int TO_DOCTOR = 0;
    public static final int TO_PATIENT = 1;
    public static final int TO_DOCTOR_GROUP = 2;
    public static final int TO_PATIENT_GROUP = 3;


    List<OptionSetting> doctorDatas;
    List<OptionSetting> patientDatas;

    /**
     * Shows patientDatas. The swipe listener and the item click both index into that list by
     * adapter position, so the list and the adapter must stay in step.
     */
    StringAdapter patientAdapter;

    /**
     * Menu Creator.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // Only rows whose view type is 1 get a swipe menu; other rows cannot be swiped open.
            if(viewType==1){
                int width = DensityUtil.dip2px(mActivity, 80);
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                        .setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                SwipeMenuItem editItem = new SwipeMenuItem(mActivity)
                        .setBackgroundColor(Color.parseColor("#26ac71"))
                        .setText("修改")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Edit is added first and delete second, which gives menu positions 0 and 1; the
                // click listener relies on this order, so reordering here swaps the two actions.
                swipeRightMenu.addMenuItem(editItem); // 添加菜单到右侧。
                swipeRightMenu.addMenuItem(deleteItem); // 添加菜单到右侧。
            }

        }
    };

    /**
     * Menu click.
     */
    private OnSwipeMenuItemClickListener mMenuItemClickListener = new OnSwipeMenuItemClickListener() {

        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed first so it does not stay open over a row that is about to be
            // removed or edited.
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                boolean isDelete = menuPosition == 1;
                if (isDelete) {
                    // The id is read before the row is removed, because remove shifts every later
                    // row down by one position.
                    delData(patientDatas.get(adapterPosition).getId());
                    patientDatas.remove(adapterPosition);
                    patientAdapter.notifyDataSetChanged();
                } else {
                    // On the right side, any menu position other than 1 is treated as edit.
                    OptionSetting optionSetting = patientDatas.get(adapterPosition);
                    buildEditDialog(true,optionSetting);
                }
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_quick_reply_select;
    }

    @Override
    protected void initView() {
        type = bundle.getInt(TO_TYPE_ROLE);
        setBack();
        setTitle("快速回复");
        patientDatas = new ArrayList<>();
        patientAdapter = new StringAdapter(this, patientDatas);
        patientAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("quick_reply_content", patientDatas.get(position).getValue());
                setResult(ChatFragment.OK, intent);
                finish();
            }
        });
        rvPatient.setAdapter(patientAdapter);
        rvPatient.setLayoutManager(new LinearLayoutManager(this));
        rvPatient.setSwipeMenuCreator(mSwipeMenuCreator);
        rvPatient.setSwipeMenuItemClickListener(mMenuItemClickListener);


        // The add icon in the title bar opens the dialog in add mode with no existing entry.
        setRightImg(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buildEditDialog(false,null);
            }
        },R.mipmap.add);
    }

    @Override
    protected void initData() {
        doctorTitle.setVisibility(View.GONE);
        patientTitle.setVisibility(View.GONE);
        // typeStr is set right after the request is sent and before any reply arrives, so it is
        // already in place for a later save.
        getData(SelectApi.QUICK_REPLY_TO_PATIENT, patientDatas, patientAdapter);
        typeStr = "QUICK_REPLY_TO_PATIENT";


    }

    private void getData(String type, final List<OptionSetting> datas, final StringAdapter adapter) {
        SelectApi.getSelect(type, new APIResponseListCallback<OptionSetting>(OptionSetting.class) {
            @Override
            public void onResponse(ResponseListWrapper<OptionSetting> response, int id) {
                // On 200 the list is cleared before it is refilled, so a reload after a save or a
                // failed delete replaces the rows instead of duplicating them; other codes keep
                // the current rows.
                if (response.getCode() == 200) {
                    datas.clear();
                    datas.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void delData(int id) {
        SelectApi.delQuickReply(id, new APIResponseListCallback<String>(String.class) {
            @Override
            public void onResponse(ResponseListWrapper<String> response, int id) {
                // The row was already removed from the list before the request; a failure
                // reloads the list from the server.
                if (response.getCode() == 200) {
                    showToast("删除成功");
                } else {
                    showToast(response.getMessage());
                    initData();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showToast("删除失败");
                initData();
            }
        });
    }

    /**
     * buildEditDialog passes an id of 0 and an empty key for a new entry; an existing entry sends
     * its own id and key along with the new value.
     */
    private void addOrUpdateData(int id, String key, String value) {
        SelectApi.addAndUpdateQuickReply(id, key, "快捷回复", typeStr, value, new APIResponseCallback<OptionSetting>(OptionSetting.class) {
            @Override
            public void onResponse(ResponseWrapper<OptionSetting> response, int id) {
                // Only a 200 reply shows the toast and reloads through initData; other codes and
                // errors leave the list unchanged.
                if(response.getCode()==200){
                    showToast("添加成功");
                    initData();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    private void buildEditDialog(final boolean isUpdate, final OptionSetting optionSetting) {
        AddMessageDialog dialog = new AddMessageDialog(mActivity, new AddMessageDialog.CallBack() {
            @Override
            public void confirm(String content) {
                if(!isUpdate){
                    addOrUpdateData(0,"",content);
                }else {
                    // In update mode with no entry, confirm does nothing.
                    if(optionSetting==null)return;
                    addOrUpdateData(optionSetting.getId(),optionSetting.getKey(),content);
                }

            }

            @Override
            public void cancel() {
            }
        });
        // In update mode the dialog opens with the entry's current text filled in.
        if(isUpdate)dialog.setContent(optionSetting.getValue());
        dialog.show();
    }
}
