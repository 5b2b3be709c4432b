/*
 * Creates a work group from the entered name when the title bar's confirm text is tapped. A
 * progress dialog covers the request. On a 200 response the screen requests a user point of the
 * given type and closes itself with the REFRESH result through a handler message. On any other
 * code it shows a failure toast.
 */
package doctor.stone.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.WorkGroup;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.PointType;
import doctor.stone.fragment.WorkFragment;
import doctor.stone.manager.UserManager;

import okhttp3.Call;

public class AddGroupActivity extends BaseTitileActivity {
    @BindView(R.id.name)
    EditText name;

    /**
     * Any message, whatever its what value, sets the REFRESH result and finishes the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setResult(WorkFragment.REFRESH);
            finish();
        }
    };
    @Override
    protected void initView() {
        setTitle("新增工作组");
        setBack();
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                WorkGroupApi.creatWorkGroup(name.getText().toString(), new APIResponseCallback<WorkGroup>(WorkGroup.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors go to the base showError; onAfter below still cancels the
                        // progress dialog.
                        showError();
                    }

                    @Override
                    public void onResponse(ResponseWrapper<WorkGroup> wrapper, int id) {
                        if(wrapper.getCode() == 200){
                            // Finishing is queued to the handler instead of done inline, so the
                            // point request below is still started from this callback.
                            handler.sendEmptyMessage(0);
                            UserManager.getInstance().userPointGet(PointType.DXJGZZ);
                        }else{
                            showToast("创建失败");
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        cancelDialog();
                    }
                });
            }
        },"确定");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_group;
    }
}
