/*
 * Looks up users by an invitation code typed into the field and lists the matches. Tapping the
 * title bar's right text runs search, which shows a progress dialog while the request runs. On
 * success, search refills the shared users list that the adapter draws from. Tapping a row
 * branches on the user's type: a doctor opens the doctor detail screen in add-friend mode, and any
 * other user is bound as a patient through the API.
 */
package doctor.stone.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;

import doctor.stone.R;
import doctor.stone.adapter.UserAdapter;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.User;
import doctor.stone.bean.UserResult;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class AddFriendWithInvitationCodeActivity extends BaseTitileActivity implements MyOnItemClickListener {
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The adapter is built over the same List instance as users, so every change to users must be
     * followed by a notify call before the rows update.
     */
    private UserAdapter adapter;
    private List<User> users;


    @Override
    protected void initView() {
        setTitle("查找好友");
        setBack();
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent exactly as typed, with no trimming and no check for an empty
                // code.
                String inviteCode = code.getText().toString();
                search(inviteCode);
            }
        }, "查找");

        users = new ArrayList<>();
        adapter = new UserAdapter(this, users);
        adapter.setMyOnItemClickListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    private void search(String keyword) {
        UserApi.searchUser(keyword, new APIResponseCallback<UserResult>(UserResult.class) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // onBefore and onAfter pair the progress dialog around the request, so it is
                // cancelled whatever the outcome.
                showDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
            }

            @Override
            public void onResponse(ResponseWrapper<UserResult> wrapper, int id) {
                // Only a 200 response replaces the list. On another code or on an error the
                // previous results stay on screen and the same no-match toast appears, so an empty
                // result and a failure look alike to the user.
                if (wrapper.getCode() == 200) {
                    users.clear();
                    users.addAll(wrapper.getResult().getRows());
                    adapter.notifyDataSetChanged();
                    if (users.size() == 0) {
                        showToast("没有符合数据");
                    }
                } else {
                    showToast("没有符合数据");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("没有符合数据");
            }
        });
    }


    @Override
    protected void initData() {

    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_friend_with_invitation_code;
    }

    @Override
    public void OnClickListener(View v, int position) {
        // Only the exact type string "DOCTOR" opens the detail screen; every other type goes to
        // patient binding.
        if (users.get(position).getType().equals("DOCTOR")) {
            // The round trip through JSON turns the User into a Doctor: fields whose names match
            // are copied, and Doctor fields that User lacks keep Gson's defaults.
            String json = new Gson().toJson(users.get(position));
            Doctor doctor = new Gson().fromJson(json, Doctor.class);
            Bundle bundle = new Bundle();
            // The type extra tells DoctorDetailActivity to open in its add-friend mode.
            bundle.putInt("type", DoctorDetailActivity.ADDFRIEND);
            bundle.putSerializable("doctor", doctor);
            IntentUtil.startActivity(this, DoctorDetailActivity.class, bundle);
        } else {
            // Only a 200 response or a network error gives feedback. Other codes show nothing.
            UserApi.bindPatient(users.get(position).getId(), new APIResponseCallback<String>(String.class) {
                @Override
                public void onResponse(ResponseWrapper<String> wrapper, int id) {
                    if (wrapper.getCode() == 200) {
                        showToast("绑定患者成功");
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                }
            });
        }
    }
}
