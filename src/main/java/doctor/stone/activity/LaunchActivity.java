/*
 * Splash screen that fades in and then tries to sign in automatically in two stages: first the app
 * account through UserManager, then, on success, the chat account through EmManager using the user
 * id and IM password. Both results arrive through callbacks that onCreate registers and onDestroy
 * removes. When both succeed, MainActivity opens and the splash finishes. Any failure clears the
 * stored user data and opens the login screen once at least sleepTime ms have passed since launch.
 */
package doctor.stone.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velritix.base.AbsCallBack;
import com.velritix.common.FLog;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.api.UrlContact;
import doctor.stone.bean.User;
import doctor.stone.manager.EmManager;
import doctor.stone.manager.UserManager;
import doctor.stone.util.StringUtil;

/**
 * 启动页
 */
public class LaunchActivity extends Activity {
	@BindView(R.id.activity_launch)
	RelativeLayout activityLaunch;
	/**
	 * Launch time in ms, used later to work out how much of the minimum splash time remains.
	 */
	int startTime = 0;
	int coastTime = 0;
	/**
	 * Minimum time in ms the splash stays up before the login screen opens.
	 */
	int sleepTime = 2000;


	private LoginCallBack mLoginCallBack;
	private EmLoginCallBack mEmLoginCallBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_launch);
		ButterKnife.bind(this);
		AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
		fadeIn.setDuration(1500);
		activityLaunch.startAnimation(fadeIn);
		startTime = (int) System.currentTimeMillis();
		// Both callbacks are registered before appAutoLogin starts, so a result delivered during
		// that call still reaches them.
		mEmLoginCallBack = new EmLoginCallBack();
		EmManager.getInstance().addLoginCallBack(mEmLoginCallBack);
		mLoginCallBack = new LoginCallBack();
		UserManager.getInstance().addLoginCallBack(mLoginCallBack);
		//自动登录
		UserManager.getInstance().appAutoLogin();
	}





	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mEmLoginCallBack != null) {
			EmManager.getInstance().removeLoginCallBack(mEmLoginCallBack);
			mEmLoginCallBack = null;
		}
		if (mLoginCallBack != null) {
			UserManager.getInstance().removeLoginCallBack(mLoginCallBack);
			mLoginCallBack = null;
		}
	}


	class EmLoginCallBack implements AbsCallBack {

		@Override
		public void onSuccess() {
			MainActivity.show(LaunchActivity.this);
			finish();
		}

		@Override
		public void onFail(int code, String message) {
			UserManager.getInstance().clearUserData();
			toLoginActivity();
		}
	}

	private void EmLogin() {
		User user = App.user;
		// Chat login needs a cached user with a non-zero id and an IM password; without these, the
		// user goes straight to the login screen.
		if (user == null || user.getId() == 0 || StringUtil.isNULL(user.getImPwd())) {
			UserManager.getInstance().clearUserData();
			toLoginActivity();
		} else {
			// The chat account name is derived from the user id by UrlContact.getEMUserId.
			String username = UrlContact.getEMUserId(user.getId());
			EmManager.getInstance().login(username, user.getImPwd());
		}
	}


	class LoginCallBack implements AbsCallBack {

		@Override
		public void onSuccess() {
		    EmLogin();
		}

		@Override
		public void onFail(int code, String message) {
			FLog.e("message:" + message);
			UserManager.getInstance().clearUserData();
			toLoginActivity();
		}
	}

	private void toLoginActivity() {
		// The wait runs on a background thread so the UI thread is not blocked during the splash
		// delay. A splash left with back meanwhile opens no login.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// For example, if a failure arrives 500 ms after launch, the thread sleeps 1500 ms
				// so the splash lasts 2000 ms. If 2000 ms or more have passed, it does not sleep.
				coastTime = (int) (System.currentTimeMillis() - startTime);
				if ((sleepTime - coastTime) > 0) {
					try {
						Thread.sleep(sleepTime - coastTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (!isFinishing()) {
					LoginActivity.show(LaunchActivity.this);
				}
			}
		}).start();
	}
}
