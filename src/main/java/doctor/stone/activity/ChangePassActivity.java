/*
 * Changes the login password in two steps. Tapping the get-code view asks the server to send a
 * code to the current user's mobile and stores the returned token. The submit button then checks
 * the fields and sends the token, code and new password together. The token links the two steps
 * and stays empty until a send succeeds.
 */
package doctor.stone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.util.CountDownTimerUtils;
import doctor.stone.util.StringUtil;

import okhttp3.Request;

public class ChangePassActivity extends BaseTitileActivity {

    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_password)
    TextView getPassword;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.confirm_password)
    EditText confirmPassword;

    /**
     * Replaced by the result of each successful sendCode; changePassword sends whatever it holds
     * at submit time.
     */
    private String token = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_pass;
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("修改登录密码");
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: empty code, empty password,
                // fewer than six characters, then a mismatch with the confirmation. For example,
                // "12345" fails the length check even when both fields match.
                if (StringUtil.isNULL(code.getText().toString())) {
                    showToast("验证码不能为空");
                    return;
                }
                if (StringUtil.isNULL(password.getText().toString())) {
                    showToast("密码不能为空");
                    return;
                }
                if (password.getText().toString().length() < 6) {
                    showToast("密码长度不够");
                    return;
                }
                if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
                    showToast("两次密码不一致");
                    return;
                }
                changePassword();
            }
        }, "提交");
    }

    private void changePassword() {
        UserApi.changePass(token, code.getText().toString(), password.getText().toString(), new APIResponseCallback<String>(String.class) {
            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
                if (response.getCode() == 200) {
                    showToast("密码修改成功");
                    // The screen closes only on success; on failure the message is shown and the
                    // fields stay filled for another try.
                    finish();
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.get_password)
    public void onViewClicked() {
        UserApi.sendCode(App.user.getMobile(), new APIResponseCallback<String>(String.class) {
            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
                if (response.getCode() == 200) {
                    token = response.getResult();
                    // The timer is built with the get-code view, 60000, 1000 and the retry label.
                    // It starts only after a successful send, so a failed request leaves the view
                    // unchanged.
                    new CountDownTimerUtils(getPassword, 60000, 1000, mActivity, "重新获取验证码").start();
                    showToast("验证码已发送");
                } else {
                    showToast(response.getMessage());
                }
            }

            // The progress dialog is shown here and closed in onAfter, bracketing the send-code
            // request.
            @Override
            public void onBefore(Request request, int id) {
                showDialog();
            }

            @Override
            public void onAfter(int id) {
                cancelDialog();
            }
        });
    }

}
