/*
 * Base activity that adds a title bar. The subclass layout must hold views with the ids title,
 * second_title, back, right_img and right_txt, which ButterKnife binds during
 * BaseActivity.onCreate. The setters then fill in text, icons and click listeners and make
 * elements visible as needed, so they must be called only after that binding, such as from
 * initView.
 */
package doctor.stone.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import doctor.stone.R;

/**
 * 带顶部条的activity基类
 *
 */
public abstract class BaseTitileActivity extends BaseActivity {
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

	protected ImageView getRightImg() {
		return rightImg;
	}

	/**
	 * Only forwards to BaseActivity.onCreate, where layout, binding, initView and initData already
	 * happen.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Because the parameter is a String, a call with a String uses this overload rather than
	 * Activity.setTitle(CharSequence). Visibility is not changed.
	 */
	protected void setTitle(String titleStr) {
		title.setText(titleStr);
	}
	
	/**
	 * Shows the second title, which is visible after any call.
	 */
	protected void setSecondTitle(String titleStr) {
		secondTitle.setText(titleStr);
		secondTitle.setVisibility(View.VISIBLE);
	}
	
	/**
	 * With no listener given, tapping back finishes this activity.
	 */
	protected void setBack() {
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseTitileActivity.this.finish();
			}
		});
	}

	protected void setBack(View.OnClickListener onClickListener) {
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(onClickListener);
	}

	/**
	 * Replaces the back icon with the given drawable resource as well as setting the listener.
	 */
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
	protected void setRightTxt(View.OnClickListener onClickListener,String text) {
		rightTxt.setText(text);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setOnClickListener(onClickListener);
	}

	/**
	 * Changes only the text. Visibility and listener stay as they were.
	 */
	public void setRightTxt( String txt){
		rightTxt.setText(txt);
	}

	/**
	 * 设置图片类型的右按钮
	 * @param onClickListener
	 * @param resources 图片资源
	 */
	protected void setRightImg(View.OnClickListener onClickListener,int resources) {
		// Shows the right image button with the given drawable and click handler.
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setImageResource(resources);
		rightImg.setOnClickListener(onClickListener);
	}

	public ImageView getLeftImg() {
		return back;
	}


}
