/*
 * initData fills the form from App.user. Gender and avatar changes are held in the gender and temp
 * fields until the title bar's save button sends everything in one UserApi.editUserInfo call. On
 * success, UserManager reloads the user and only then closes the screen. A new avatar goes through
 * three steps: a bottom sheet starts the camera or the gallery, onActivityResult passes the photo
 * to UCrop, and the crop result becomes temp. temp is shown at once but uploaded only on save.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.PathUtil;
import com.velritix.base.AbsCallBack;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.kotlin.activity.UpdatePhoneActivity;
import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.User;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.dialog.DownUpDialog;
import doctor.stone.dialog.SelectStringDialog;
import doctor.stone.manager.UserManager;
import doctor.stone.util.ImageUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.StringUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

/**
 * My personal information. Nickname, gender, job title, introduction and avatar are edited here
 * and saved together through UserApi.editUserInfo, after which App.user is reloaded. Hospital is
 * shown only; the phone row opens UpdatePhoneActivity and the password row ChangePassActivity.
 */
public class PersonalActivity extends BaseTitileActivity {
    /**
     * Request codes that tell camera and gallery results apart in onActivityResult; UCrop uses its
     * own REQUEST_CROP.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;

    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.gender)
    TextView genderView;
    @BindView(R.id.job_title)
    EditText jobTitle;
    @BindView(R.id.hospital)
    TextView hospital;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.introduction)
    EditText introduction;

    /**
     * "MALE" or "FEMALE" as the server stores it; shown as 男 / 女.
     */
    private String gender = "";
    /**
     * Order matters: index 0 maps to MALE, index 1 to FEMALE, in the gender picker.
     */
    private List<String> genders = Arrays.asList("男", "女");
    /**
     * Set just before the camera starts, because the camera writes the photo here and returns no
     * data Intent.
     */
    private File cameraFile;
    /**
     * The cropped new avatar, uploaded with the next save; null keeps the current one.
     */
    private File temp;
    /**
     * Kept as a field so the sheet's button listener can dismiss it.
     */
    private DownUpDialog dialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("个人信息");
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is the only field checked; an empty or blank one blocks saving.
                if (StringUtil.isNULL(nickname.getText().toString().trim())) {
                    showToast("姓名不能为空");
                    return;
                }
                save();
            }
        }, "保存");
    }

    @Override
    protected void initData() {
        User user = App.user;
        // Missing avatar URL: the default picture. A URL that fails to load also falls back to it.
        if (StringUtil.isNULL(user.getAvatar())) {
            Glide.with(this).load(R.mipmap.icon_doctor_default).into(avatar);
        } else {
            Glide.with(this).load(user.getAvatar()).error(R.mipmap.icon_doctor_default).into(avatar);
        }
        nickname.setText(user.getNickname());
        // A null gender keeps the empty default, which shows as a blank label and is sent as "" on
        // save.
        if (user.getGender() != null) {
            gender = user.getGender();
        }
        genderView.setText("MALE".equals(gender) ? "男" : "FEMALE".equals(gender) ? "女" : "");
        jobTitle.setText(user.getJobTitle());
        hospital.setText(user.getHospitalName());
        mobile.setText(user.getMobile());
        introduction.setText(user.getIntroduction());
    }

    private void save() {
        // Text fields are trimmed; temp may be null, which keeps the current avatar.
        UserApi.editUserInfo(nickname.getText().toString().trim(), gender, temp, jobTitle.getText().toString().trim(),
                introduction.getText().toString().trim(), new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        cancelDialog();
                    }

                    @Override
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        // Failure toast only; the screen stays open so the user can retry.
                        if (response.getCode() != 200) {
                            showToast("修改失败");
                            return;
                        }
                        showToast("修改成功");
                        // The profile card reads App.user when it is shown again, so it is
                        // reloaded before this screen closes.
                        UserManager.getInstance().refreshUserInfo(new AbsCallBack() {
                            @Override
                            public void onSuccess() {
                                finish();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                showToast(msg);
                            }
                        });
                    }
                });
    }

    @OnClick({R.id.avatar_layout, R.id.gender, R.id.mobile_layout, R.id.change_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_layout:
                // Inflated without a parent because DownUpDialog takes it as its content.
                View v = LayoutInflater.from(this).inflate(R.layout.pop_picture_select, null);
                dialog = new DownUpDialog(this);
                dialog.setContentView(v);
                PhotoSelectOnClickListener listener = new PhotoSelectOnClickListener();
                v.findViewById(R.id.cancel).setOnClickListener(listener);
                v.findViewById(R.id.camera).setOnClickListener(listener);
                v.findViewById(R.id.album).setOnClickListener(listener);
                dialog.show();
                break;
            case R.id.gender:
                SelectStringDialog genderDialog = new SelectStringDialog(this);
                genderDialog.showDialog();
                // The listener is set after showDialog; picking an item only updates local state,
                // and nothing is sent until save.
                genderDialog.setData(genders, new SelectStringDialog.MyItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Position 0 gives "MALE", any other position "FEMALE".
                        gender = position == 0 ? "MALE" : "FEMALE";
                        genderView.setText(genders.get(position));
                    }
                });
                break;
            case R.id.mobile_layout:
                IntentUtil.startActivity(this, UpdatePhoneActivity.class);
                break;
            case R.id.change_pass:
                IntentUtil.startActivity(this, ChangePassActivity.class);
                break;
        }
    }

    /**
     * Crops the picked photo like the other avatar screens: 12:9, at most 500 x 700 px.
     */
    private void photoClip(Uri uri) {
        // The output file is named by the current time in the app cache dir, so each crop gets a
        // new file.
        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), String.valueOf(System.currentTimeMillis()))))
                .withAspectRatio(12, 9)
                .withMaxResultSize(500, 700)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every step runs only on RESULT_OK; a canceled camera, gallery or crop changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // Checks the file exists, since the camera may return OK without writing it.
                if (cameraFile != null && cameraFile.exists()) {
                    // On Android N and later the captured file is passed as a content URI, as the
                    // crop step then reads it through a resolver.
                    photoClip(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? ImageUtil.getImageContentUri(this, cameraFile) : Uri.fromFile(cameraFile));
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null && data.getData() != null) {
                    photoClip(data.getData());
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The crop output URI is turned into a file path; this file is what save uploads.
                temp = new File(ImageUtil.getImageAbsolutePath(this, UCrop.getOutput(data)));
                Glide.with(this).load(temp).into(avatar);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            showToast("裁剪图片出错");
        }
    }

    /**
     * Handles the cancel, camera and album buttons of the picture sheet.
     */
    public class PhotoSelectOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.camera:
                    if (!EaseCommonUtils.isSdcardExist()) {
                        Toast.makeText(PersonalActivity.this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Named by timestamp so each shot gets a fresh file in the image directory.
                    cameraFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
                    // Creates the directory in case it doesn't exist yet, so the camera app can
                    // write the file.
                    cameraFile.getParentFile().mkdirs();
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(getApplicationContext(), "doctor.stone.provider", cameraFile)
                            : Uri.fromFile(cameraFile);
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_CODE_CAMERA);
                    break;
                case R.id.album:
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                            REQUEST_CODE_LOCAL);
                    break;
            }
            // Dismisses the sheet after any button, cancel included; the missing-SD-card path
            // returns before this and leaves the sheet open.
            dialog.dismiss();
        }
    }
}
