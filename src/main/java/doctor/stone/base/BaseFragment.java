/*
 * Base fragment for screens hosted by a BaseActivity. onAttach stores the host cast to
 * BaseActivity, along with TAG and the context. onCreateView inflates the subclass layout, binds
 * views, reads the arguments, creates the loading dialog, and then calls initView and then
 * initData. onResume and onPause report the page start and end to MobclickAgent under the simple
 * class name.
 */
package doctor.stone.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import doctor.stone.dialog.LoadDialog;
import doctor.stone.util.ToastUtil;

public abstract class BaseFragment extends Fragment {
    private LoadDialog dialog;
    protected Context mContext;
    protected Bundle bundle;
    protected BaseActivity mActivity;
    protected String TAG;

    protected BaseActivity getHoldingActivity() {
        return mActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start, paired with onPageEnd in onPause and using the same name.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity. Any other host makes this cast throw.
        mActivity=(BaseActivity)context;
        TAG=getClass().getSimpleName();
        mContext=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the context is cleared on detach. mActivity keeps its reference.
        this.mContext = null;
    }


    protected abstract int getLayoutId();

    /**
     * 控件初始化
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 数据初始化
     */
    protected abstract void initData();


    /**
     * The dialog exists only after onCreateView has run, so showDialog and cancelDialog must not
     * be called before that.
     */
    public void showDialog(){
        dialog.show();
    }

    public void cancelDialog(){
        dialog.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view=inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // The fragment's arguments, or null when none were set.
        bundle=getArguments();
        // A new dialog with a loading message is made each time the view is created.
        dialog=new LoadDialog(getActivity(),false,"加载中...");
        // initView runs before initData, after views are bound and arguments are read.
        initView(view,savedInstanceState);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Relies on ToastUtil alone. Unlike BaseActivity, this does not catch exceptions.
     */
    protected void showToast(String msg){
        ToastUtil.getInstance().showToast(msg);
    }

    protected void showLog(String msg){
        Log.e(TAG,msg);
    }

}
