/*
 * Base fragment with a title bar that includes a second right-hand image. onAttach(Activity)
 * stores the host as a BaseActivity, so the host must be one. onCreateView stores the container,
 * inflates and binds the layout (which must hold title, second_title, back, right_img, right_txt
 * and right_img2), and creates the loading dialog. Then it calls initView and then initData. The
 * setters and dialog helpers work only after onCreateView.
 */
package doctor.stone.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import doctor.stone.R;
import doctor.stone.dialog.LoadDialog;

public abstract class BaseTitleFragment extends Fragment {

    protected String TAG;

    protected BaseActivity mActivity;

    private LoadDialog dialog;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.second_title)
    TextView secondTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.right_img2)
    ImageView rightImg2;

    /**
     * The parent passed to onCreateView. It can be null when the fragment has no parent view.
     */
    protected ViewGroup container;

    protected void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    protected void setSecondTitle(String titleStr) {
        secondTitle.setText(titleStr);
        secondTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike BaseTitileActivity, there is no default back action here, so a listener must be
     * passed.
     */
    protected void setBack(View.OnClickListener onClickListener) {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(onClickListener);
    }

    protected void setBack( View.OnClickListener onClickListener,int res){
        back.setVisibility(View.VISIBLE);
        back.setImageResource(res);
        back.setOnClickListener(onClickListener);
    }

    /**
     * 设置文本类型右按钮
     * @param onClickListener
     * @param text 按钮内容
     */
    protected void setRightTxt( View.OnClickListener onClickListener,String text) {
        rightTxt.setText(text);
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(onClickListener);
    }


    /**
     * 设置图片类型的右按钮
     * @param onClickListener
     * @param resources 图片资源
     */
    protected void setRightImg( View.OnClickListener onClickListener,int resources) {
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(resources);
        rightImg.setOnClickListener(onClickListener);
    }

    /**
     * Same as setRightImg, but for the second right-hand image.
     */
    protected void setRightImg2( View.OnClickListener onClickListener,int resources) {
        rightImg2.setVisibility(View.VISIBLE);
        rightImg2.setImageResource(resources);
        rightImg2.setOnClickListener(onClickListener);
    }

    public ImageView getRightImg2() {
        return rightImg2;
    }

    public ImageView getRightImg() {
        return rightImg;
    }

    public ImageView getLeftImg() {
        return back;
    }

    protected BaseActivity getHoldingActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the older Activity form of onAttach. The cast throws when the host is not a
        // BaseActivity.
        mActivity=(BaseActivity)activity;
        TAG=getClass().getSimpleName();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored so subclasses can reach the parent after creation.
        this.container = container;
        View view=inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Created before initView, so subclass setup code may already show the dialog.
        dialog=new LoadDialog(getActivity(),false,"加载中...");
        initView(view,savedInstanceState);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void showToast(String msg){
        // Uses the stored host activity as the context, so the fragment must still be attached.
        Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();
    }

    protected void showLog(String msg){
        Log.e(TAG,msg);
    }

    /**
     * Only valid after onCreateView has created the dialog.
     */
    public void showDialog(){
        dialog.show();
    }

    public void cancelDialog(){
        dialog.cancel();
    }

}
