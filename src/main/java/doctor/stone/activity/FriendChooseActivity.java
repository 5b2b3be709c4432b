/*
 * Reuses the friend-list screen as a doctor picker: the fetched friends are tagged by pinyin
 * initial, sorted, stripped of assistants and shown with a letter side bar. Tapping a doctor
 * forwards its id as a string to OrderChooseActivity when the launching intent's action is
 * "yuyue", and to VisitChooseActivity for any other action. The add icon opens the same
 * scan/invite popup, and onActivityResult turns a scanned doctor link into a friend request or a
 * JSON code into a patient binding.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import doctor.stone.R;
import doctor.stone.api.FriendsApi;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.baseadapter.DoctorFriendChooseAdapter;
import doctor.stone.bean.Doctor;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.PinyinComparator;
import doctor.stone.util.PinyinUtils;
import doctor.stone.util.StringUtil;
import doctor.stone.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendChooseActivity extends BaseTitileActivity {
	@BindView(R.id.lv_contact)
	ListView lvContact;
	@BindView(R.id.dialog)
	TextView dialog;
	@BindView(R.id.sidrbar)
	SideBar sidrbar;

	@BindView(R.id.content)
	FrameLayout content;        //内容部分

	PopupWindow popupWindow;

	private DoctorFriendChooseAdapter adapter;
	/**
	 * The adapter is built on this same instance, so initData mutates it in place before
	 * notifyDataSetChanged.
	 */
	private List<Doctor> SourceDateList;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_friend_list;
	}

	@Override
	protected void initView() {
		// 设置标题
		setTitle("选择医生");
		setRightImg(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_scan, null);
				// A new popup is built on each tap and stored so PopOnClickListener can dismiss
				// it.
				popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

				TextView item_scan = (TextView) popView.findViewById(R.id.item_scan);
				TextView item_invite = (TextView) popView.findViewById(R.id.item_invite);

				item_scan.setOnClickListener(new PopOnClickListener());
				item_invite.setOnClickListener(new PopOnClickListener());

				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// Shifted 8 left and 10 up from the right title image, both converted through
				// DensityUtil.dip2px.
				popupWindow.showAsDropDown(getRightImg(), -DensityUtil.dip2px(mActivity,8),-DensityUtil.dip2px(mActivity,10));
			}
		}, R.mipmap.add);
		// 使左上角有个返回键
		setBack();

		SourceDateList = new ArrayList<>();
		adapter = new DoctorFriendChooseAdapter(this, SourceDateList);
		lvContact.setAdapter(adapter);

		lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without an intent action, taps are ignored, so callers must launch this screen
				// with an action set.
				if (getIntent() == null){
					return;
				}
				if (getIntent().getAction() == null){
					return;
				}
				if (getIntent().getAction().equals("yuyue")){
					Intent intent = new Intent(FriendChooseActivity.this,OrderChooseActivity.class);
					// The doctor id is sent as a String extra under "id"; position matches
					// SourceDateList because the adapter shows that list.
					intent.putExtra("id",SourceDateList.get(position).getId()+"");
					startActivity(intent);
				}else {
					Intent intent = new Intent(FriendChooseActivity.this,VisitChooseActivity.class);
					intent.putExtra("id",SourceDateList.get(position).getId()+"");
					startActivity(intent);
				}
			}
		});



		sidrbar.setTextView(dialog);
		//设置右 侧触摸监听
		sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lvContact.setSelection(position);
				}

			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result means the activity result did not come from the scanner, and null contents
		// means the scan was cancelled.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (scanResult != null) {
			if (scanResult.getContents() != null) {
				String text = scanResult.getContents();
				if (text.startsWith("http://clinic.example/doctor")) {
					// 从链接参数中取出医生id
					text = text.substring((text.lastIndexOf("?") + 1), text.length());
					String[] params = text.split("&");
					for (int i = 0; i < params.length; i++) {
						String[] param = params[i].split("=");
						if (!param[0].equals("id")) {
							continue;
						}
						// A bare "id" passes null; a negative result shows the invalid-code toast
						// and moves on to the next parameter.
						if (StringUtil.toInt(param.length > 1 ? param[1] : null, -1) < 0) {
							showToast("请扫描正确的二维码");
							continue;
						}
						FriendsApi.applyFriend(Integer.parseInt(param[1]), new APIResponseCallback<String>(String.class) {
							@Override
							public void onResponse(ResponseWrapper<String> response, int id) {
								// Any other response code produces no message.
								if (response.getCode() == 200) {
									showToast("好友请求已发送");
								} else if (response.getCode() == 10120) {
									showToast("已是好友");
								} else if (response.getCode() == 10121) {
									showToast("已申请过了");
								}
							}

							@Override
							public void onError(Call call, Exception e, int id) {
								super.onError(call, e, id);
							}
						});
					}
				} else {
					try {
						// For example, {"id":7} binds patient 7; malformed JSON or a missing "id"
						// throws JSONException and shows the invalid-code toast.
						JSONObject jsonObject = new JSONObject(text);
						int id = jsonObject.getInt("id");
						UserApi.bindPatient(id, new APIResponseCallback<String>(String.class) {
							@Override
							public void onResponse(ResponseWrapper<String> response, int id) {
								if (response.getCode() == 200) {
									showToast("绑定成功");
								} else {
									showToast(response.getMessage());
								}
							}

							@Override
							public void onError(Call call, Exception e, int id) {
								super.onError(call, e, id);
							}
						});
					} catch (JSONException e) {
						showToast("请扫描正确的二维码");
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void initData() {
		//获取好友列表
		FriendsApi.getFriendList(new APIResponseListCallback<Doctor>(Doctor.class) {
			@Override
			public void onResponse(ResponseListWrapper<Doctor> response, int id) {
				if (response.getCode() == 200) {
					// Sorting happens before assistants are removed; the filter below walks in
					// order, so the kept doctors stay sorted.
					SourceDateList.addAll(filledData(response.getResult()));
					// 根据a-z进行排序源数据
					Collections.sort(SourceDateList, new PinyinComparator());

					//删除助理
					List<Doctor> backDoctor = new ArrayList<>();
					for (int i = 0; i < SourceDateList.size(); i++) {
						// Doctors whose level is "ASSISTANT" are dropped, so they cannot be
						// chosen.
						if (!SourceDateList.get(i).getLevel().equals("ASSISTANT")){
							backDoctor.add(SourceDateList.get(i));
						}
					}
					// Clearing and refilling keeps the list instance the adapter holds.
					SourceDateList.clear();
					SourceDateList.addAll(backDoctor);

					adapter.notifyDataSetChanged();
					// When nothing is left after filtering, the content frame is hidden.
					if (SourceDateList.size() == 0) {
						content.setVisibility(View.GONE);
					} else {
						content.setVisibility(View.VISIBLE);
					}
				}
			}
		});

	}

	/**
	 * 为ListView填充数据
	 */
	private List<Doctor> filledData(List<Doctor> doctors) {
		// Doctors are tagged in place and returned in a new list; the side bar index is reset on
		// each call.
		List<Doctor> mSortList = new ArrayList<>();
		List<String> list = new ArrayList<>();
		for (int i = 0; i < doctors.size(); i++) {
			Doctor sortModel = doctors.get(i);
			// 汉字转换成拼音
			String pingYin = PinyinUtils.getPingYin(doctors.get(i).getNickname());
			// Empty pinyin maps to "#", which avoids substring on an empty string.
			String substring = pingYin.isEmpty() ? "#" : pingYin.substring(0, 1);
			String sortString = substring.toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		// Builds "A" (char 65) through "Z" (char 90), 26 entries with no "#".
		for (int i = 0; i < 26; i++) {
			char initial = (char) (i + 65);
			list.add(initial + "");
		}
		Collections.sort(list);
		sidrbar.setIndexText(list);
		return mSortList;

	}

	public class PopOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.item_invite:
					IntentUtil.startActivity(mActivity,AddFriendWithInvitationCodeActivity.class);
					break;
				case R.id.item_scan:
					new IntentIntegrator(mActivity)
							.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
							.setPrompt("将二维码放入框内，即可自动扫描")
							.setOrientationLocked(false)
							.setCaptureActivity(ScanActivity.class) // 使用自定义的扫描界面
							.initiateScan(); // 初始化扫描
					break;
			}
			// The popup closes after either choice.
			popupWindow.dismiss();
		}
	};

}
