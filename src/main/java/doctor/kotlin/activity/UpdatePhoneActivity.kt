/*
 * Lets a logged-in user change their account phone number, then ends the session and returns to
 * login. The get-code button first checks the password on the server and, if it passes, requests
 * an SMS code, keeping the returned value in tokenStr. Submitting sends the new number, the code,
 * the user id and tokenStr. A successful change reports online time, logs out of chat, deletes
 * stored tokens and restarts at LoginActivity.
 */
package doctor.kotlin.activity

import android.text.TextUtils
import android.view.View

import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient

import doctor.stone.App
import doctor.stone.R
import doctor.stone.activity.LoginActivity
import doctor.stone.api.UserApi
import doctor.stone.base.BaseTitileActivity
import doctor.stone.callback.APIResponseCallback
import doctor.stone.callback.ResponseWrapper
import doctor.stone.manager.GreenDaoManager
import doctor.stone.service.AppManager
import doctor.stone.util.CountDownTimerUtils
import doctor.stone.util.DateUtil
import doctor.stone.util.IntentUtil
import doctor.stone.util.SharedPreferencUtil
import doctor.stone.util.StringUtil

import kotlinx.android.synthetic.main.activity_update_phone.*

import okhttp3.Call
import okhttp3.Request

class UpdatePhoneActivity : BaseTitileActivity() {
    override fun initView() {
        setTitle("修改手机号码")
        // The right-side title text acts as the submit button, so validation runs here before any
        // network call.
        setRightTxt(object : View.OnClickListener {
            override fun onClick(view: View) {
                // checkPhoneNumber returns true when a field is invalid, so true means stop here.
                if (checkPhoneNumber()) {
                    return
                }
                if (StringUtil.isNULL(update_code.text.toString())) {
                    showToast("验证码不能为空")
                    return
                }
                // The code field is checked only on submit, because it is empty until a code has
                // been requested.
                resetPhoneNumber()
            }
        }, "提交")
        // Starts the chain checkPassword, then sendCode, so a code is only sent after the password
        // is confirmed.
        update_get_password.setOnClickListener {
            checkPassword()
        }
    }

    override fun initData() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_update_phone
    }

    /**
     * 检验手机号码
     */
    private fun checkPhoneNumber(): Boolean {
        // Each failed check shows its own toast and returns true, so the first failing rule is the
        // only one reported.
        if (StringUtil.isNULL(update_phone_number.text.toString())) {
            showToast("手机号不能为空")
            return true
        }

        // Length must be exactly 11 characters. A 10-character entry fails here, and no digit
        // check is made.
        if (update_phone_number.text.toString().length != 11) {
            showToast("输入正确的手机号码")
            return true
        }

        if (StringUtil.isNULL(update_password.text.toString())) {
            showToast("密码不能为空")
            return true
        }
        // Five characters fail and six pass.
        if (update_password.text.toString().length < 6) {
            showToast("密码长度不够")
            return true
        }

        return false
    }


    private fun resetPhoneNumber() {
        val phoneNumber = update_phone_number.text.toString()
        val code = update_code.text.toString()
        val userId = App.user.id
        // tokenStr is whatever the last successful sendCode stored, or empty if no code was sent.
        UserApi.resetPhoneNumber(phoneNumber, code, userId, tokenStr,
                object : APIResponseCallback<String>(String::class.java) {
                    override fun onResponse(response: ResponseWrapper<String>?, id: Int) {
                        // Only code 200 leads to logout, and any other reply shows nothing.
                        if (response != null && response.code == 200) {
                            showToast("修改手机号成功")
                            exitLogin()
                        }
                    }
                })
    }

    /**
     * Holds the result of the latest successful code request. resetPhoneNumber reads it, and
     * sendCode writes it.
     */
    var tokenStr = ""
    fun exitLogin() {
        // Current time at minute precision, sent as the end of the online period.
        val time = DateUtil.longToDataWithFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
        // When this online period began, kept under "startDate".
        val startDate = SharedPreferencUtil.getValue("startDate", "") as String
        UserApi.onlineTime(startDate, time,
                object : APIResponseCallback<String>(String::class.java) {
                    override fun onBefore(request: Request?, id: Int) {
                        showDialog()
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        super.onError(call, e, id)
                    }

                    override fun onResponse(response: ResponseWrapper<String>, id: Int) {

                        // Chat logout happens only after the server accepts the online-time
                        // report.
                        if (response.code == 200) {
                            EMClient.getInstance().logout(true, object : EMCallBack {
                                override fun onSuccess() {
                                    val daoSession = GreenDaoManager.getInstance().newSession
                                    val tokenDao = daoSession.tokenDao
                                    // Clears every stored token row so no old session remains
                                    // after the number change.
                                    tokenDao.deleteAll()
                                    // Finishing all activities before starting login leaves
                                    // LoginActivity as the only screen.
                                    AppManager.getAppManager().finishAllActivity()
                                    IntentUtil.startActivity(mActivity, LoginActivity::class.java)
                                }

                                override fun onProgress(progress: Int, status: String) {

                                }

                                override fun onError(code: Int, message: String) {
                                    // The chat SDK callback is moved onto the UI thread before the
                                    // toast is shown.
                                    runOnUiThread { showToast(message) }
                                }
                            })

                        }
                    }

                    override fun onAfter(id: Int) {
                        cancelDialog()
                    }
                })
    }

    private fun checkPassword() {
        // Validates the same phone and password fields as submit, so a bad number never reaches
        // the password check.
        if (checkPhoneNumber())
            return

        val userId = App.user.id
        val password = update_password.text.toString()
        UserApi.checkPassWord(userId, password.trim(),
                object : APIResponseCallback<String>(String::class.java) {
                    override fun onResponse(response: ResponseWrapper<String>?, id: Int) {
                        val result = response?.result
                        // The server reply must be the exact string "true", and anything else
                        // counts as a wrong password.
                        if (!TextUtils.isEmpty(result) && result == "true") {
                            sendCode()
                        } else
                            showToast("密码输入错误")
                    }
                })
    }

    private fun sendCode() {
        // Re-validates because the fields may have changed while the password request was pending.
        if (checkPhoneNumber()) {
            return
        }
        val phoneNumber = update_phone_number.text.toString()
        UserApi.updatePhoneSendCode(phoneNumber.trim(),
                object : APIResponseCallback<String>(String::class.java) {
                    override fun onBefore(request: Request?, id: Int) {
                        showDialog()
                    }

                    override fun onResponse(response: ResponseWrapper<String>?, id: Int) {
                        if (response!!.code == 200) {
                            tokenStr = response.result
                            // Disables the get-code button for 60 seconds, ticking every 1000 ms,
                            // then shows a retry label.
                            val countDown = CountDownTimerUtils(update_get_password, 60 * 1000L, 1000L, mActivity, "重新获取验证码")
                            countDown.start()
                            showToast("验证码已发送")
                        } else
                            showToast(response.message)


                    }

                    // Runs after success or failure, so the progress dialog shown in onBefore is
                    // always dismissed.
                    override fun onAfter(id: Int) {
                        cancelDialog()
                    }
                })

    }
}
