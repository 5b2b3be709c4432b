/*
 * Shows the doctor friends returned by FriendsApi.getFriendList as a list sorted by pinyin, with a
 * letter side bar that jumps to a section. initView sets up the title, the add-icon popup, the
 * adapter over SourceDateList and the side bar. initData then fills that same list through
 * filledData, sorts it and refreshes the adapter. The popup leads either to the invitation-code
 * screen or to a QR scanner. The scan result comes back in onActivityResult, which sends a friend
 * request for a doctor link and binds a patient for any other code.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import doctor.stone.api.UrlContact;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.baseadapter.DoctorFriendAdapter;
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

public class FriendActivity extends BaseTitileActivity {
	@BindView(R.id.lv_contact)
	ListView lvContact;
	@BindView(R.id.dialog)
	TextView dialog;
	@BindView(R.id.sidrbar)
	SideBar sidrbar;

	@BindView(R.id.content)
	FrameLayout content;					//内容部分

	/**
	 * Recreated on every tap of the add icon; PopOnClickListener dismisses whichever instance was
	 * last shown.
	 */
	PopupWindow popupWindow;

	private DoctorFriendAdapter adapter;
	/**
	 * Shared with the adapter, which is built on this exact instance, so initData must add to it
	 * in place and call notifyDataSetChanged rather than assign a new list.
	 */
	private List<Doctor> SourceDateList;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_friend_list;
	}

	@Override
	protected void initView() {
		// 设置标题
		setTitle("医生好友");
		setRightImg(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_scan, null);
				popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

				TextView item_scan = (TextView) popView.findViewById(R.id.item_scan);
				TextView item_invite = (TextView) popView.findViewById(R.id.item_invite);

				item_scan.setOnClickListener(new PopOnClickListener());
				item_invite.setOnClickListener(new PopOnClickListener());

				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// Negative offsets move the popup left by 8 and up by 10, converted by
				// DensityUtil.dip2px, relative to the right title image.
				popupWindow.showAsDropDown(getRightImg(), -DensityUtil.dip2px(mActivity,8),-DensityUtil.dip2px(mActivity,10));
			}
		}, R.mipmap.add);
		// 使左上角有个返回键
		setBack();

		SourceDateList = new ArrayList<>();
		adapter = new DoctorFriendAdapter(this, SourceDateList);
		lvContact.setAdapter(adapter);

		lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//type为1时查看医生详情，否则进入聊天
				int type = 1;
				// bundle here is the inherited field, not the local declared below; if it is null
				// or has no "type" key, the row opens doctor details.
				if (null != bundle) {
					type = bundle.getInt("type", 1);
				}
				if (type == 1) {
					//jump to doctor detail
					Bundle bundle = new Bundle();
					bundle.putInt("type", DoctorDetailActivity.DETAIL);
					// position indexes SourceDateList directly, which matches the rows because the
					// adapter reads the same list.
					bundle.putSerializable("doctor", SourceDateList.get(position));

					IntentUtil.startActivity(FriendActivity.this, DoctorDetailActivity.class, bundle);
				} else {
					Intent intent = new Intent(mActivity, ChatActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("chatType", 1);
					// The chat target id comes from the doctor id through UrlContact.getEMUserId,
					// and all chat extras travel inside one Bundle under the "bundle" key.
					bundle.putString("userId", UrlContact.getEMUserId(SourceDateList.get(position).getId()));
					bundle.putInt("chat_type", 2);
					bundle.putString("chatName", SourceDateList.get(position).getNickname());
					intent.putExtra("bundle", bundle);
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


	public static final int CHAT_RIGHT_NOW = 0;
	public static final int CHAT_LATER = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// IntentIntegrator returns null for results that did not come from its scan request, and
		// getContents is null when the scan was cancelled; both cases do nothing.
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
						// An "id" with no value passes null. A result below zero shows the
						// bad-code toast, and each valid id parameter sends its own request.
						if (StringUtil.toInt(param.length > 1 ? param[1] : null, -1) < 0) {
							showToast("请扫描正确的二维码");
							continue;
						}
						FriendsApi.applyFriend(Integer.parseInt(param[1]), new APIResponseCallback<String>(String.class) {
							@Override
							public void onResponse(ResponseWrapper<String> response, int id) {
								// Codes other than these three show nothing; 10120 shows "already
								// friends" and 10121 shows "already applied".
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
						// Non-link content must be a JSON object with an integer "id". For
						// example, {"id":7} binds patient 7, while bad JSON or a missing id throws
						// JSONException and lands in the toast below.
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
					// Entries are appended to whatever the list already holds, and a code other
					// than 200 leaves both the list and the visibility unchanged.
					SourceDateList.addAll(filledData(response.getResult()));
					// 根据a-z进行排序源数据
					Collections.sort(SourceDateList, new PinyinComparator());
					adapter.notifyDataSetChanged();
					// An empty result hides the whole content frame instead of showing an empty
					// list.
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
		// Returns a new list holding the same Doctor objects, each changed in place to carry its
		// sort letter.
		List<Doctor> mSortList = new ArrayList<>();
		List<String> list = new ArrayList<>();
		for (int i = 0; i < doctors.size(); i++) {
			Doctor sortModel = doctors.get(i);
			// 汉字转换成拼音
			String pingYin = PinyinUtils.getPingYin(doctors.get(i).getNickname());
			// An empty pinyin falls back to "#" so that substring(0, 1) is never called on an
			// empty string.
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
		// i = 0 gives char 65, 'A', and i = 25 gives 'Z', so the side bar gets exactly 26 letters
		// and no "#" entry.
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
			// Both menu items close the popup after acting; it is always non-null here because the
			// listener only exists on a popup built just before.
			popupWindow.dismiss();
		}
	};

}
