/*
 * Base activity that fixes startup order and supplies shared helpers. onCreate locks portrait,
 * sets the subclass layout, registers with AppManager, binds ButterKnife views, reads the "bundle"
 * extra, and builds a LinearLayoutManager. Only then does it call initView and then initData, so
 * both may use bound views and the bundle. onDestroy calls AppManager.finishActivity on the same
 * instance. Other helpers show and cancel one lazily created loading dialog, show toasts and logs,
 * hide the soft keyboard when a touch lands outside the focused EditText, and set status bar icon
 * colour through reflection.
 */
package doctor.stone.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import doctor.stone.dialog.LoadDialog;
import doctor.stone.service.AppManager;
import doctor.stone.util.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to the full class name in onCreate. It is null until then.
     */
    protected String TAG;
    private LoadDialog dialog;

    /**
     * Paging flags and counters kept for subclasses. page starts at 0 and size is 10 items.
     */
    protected boolean isLoading = false;
    protected boolean isCanLoad = true;

    protected static final int REFRESH = 0;
    protected static final int LOAD = 1;
    protected LinearLayoutManager manager;
    protected int page = 0;
    protected int size = 10;

    /**
     * The Bundle stored under the intent extra key "bundle", or null when the launching intent
     * carried none.
     */
    public Bundle bundle;

    /**
     * Points at this instance once onCreate has run.
     */
    public Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because binding finds views inside the
        // content that has just been set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getContentViewId());
        // Registers this activity. onDestroy passes the same instance to finishActivity.
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        mActivity=this;
        TAG=getClass().getName();
        bundle=getIntent().getBundleExtra("bundle");
        manager=new LinearLayoutManager(this);
        // initView runs before initData, so data loading can rely on views that are already set
        // up.
        initView();
        initData();
    }

    /**
     * Looks up setStatusBarIconDark(boolean) on the actual Window class by reflection. If the
     * method is missing or the call fails, the error is logged at verbose level and nothing else
     * happens.
     */
    private void setStatusBarIconDark(boolean dark){
        try {
            Window win = getWindow();
            //noinspection JavaReflectionMemberAccess
            Method determineMethod = win.getClass().getDeclaredMethod("setStatusBarIconDark", Boolean.TYPE);
            determineMethod.invoke(win, dark);
        } catch (Exception e) {
            Log.v("ff", "statusBarIconDark,e=" + e);
        }
    }


    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();


    public void showDialog(){
        // One LoadDialog with an empty message is created on first use and reused after that.
        if(dialog==null){
            dialog = new LoadDialog(BaseActivity.this,
                    false, "");
        }
        dialog.show();
    }

    public void cancelDialog(){
        // Safe to call before showDialog, because nothing happens while the dialog has not been
        // created.
        if(dialog!=null){
            dialog.cancel();
        }
    }


    protected void showToast(String msg){
        // Toast failures are printed and swallowed, so a toast can never crash the caller.
        try {
            ToastUtil.getInstance().showToast(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows and logs one fixed network error message, whatever the failure was.
     */
    protected void showError(){
        try {
            ToastUtil.getInstance().showToast("网络异常，请稍后重试");
            Log.e(TAG,"网络异常，请稍后重试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLog(String msg){
        Log.e(TAG,msg);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for hiding the keyboard. Later events of the same gesture
        // skip the check.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditView，
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    // view is non-null here, because isShouldHideInput returns false for a null
                    // view.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // After the keyboard check the touch still goes through the normal dispatch, so the
            // tapped view still gets it.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. An EditText at (0,100) sized 300x50 keeps the keyboard for a touch at (10,120) but
     * hides it for (10,200). The comparisons are strict, so a touch exactly on an edge counts as
     * outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /*
     * 通过反射设置MIUI状态栏字体颜色
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean isFontColorDark) {
        // Reads a flag constant from a class looked up by name and applies it through
        // setExtraFlags(value, mask). For dark text it sets the flag; otherwise it passes 0 with
        // the same mask to clear it. Returns true only when every reflective step succeeds. A null
        // window or any exception gives false.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if(isFontColorDark){
                    setExtraFlags.invoke(window,darkModeFlag,darkModeFlag);//状态栏透明且黑色字体
                }else{
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result=true;
            }catch (Exception e){

            }
        }
        return result;
    }

    /*
     * 通过反射设置Flyme状态栏图标颜色
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean isFontColorDark) {
        // Reads a private static bit and a private instance flags field of the window's
        // LayoutParams, then sets or clears the bit. With flags 0b0100 and bit 0b0010, dark text
        // gives 0b0110 and light text gives 0b0100. setAttributes passes the changed params back
        // to the window. Returns false for a null window or any reflective failure.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                @SuppressLint("PrivateApi")
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                @SuppressLint("PrivateApi")
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isFontColorDark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager, matching the registration done in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }
}
