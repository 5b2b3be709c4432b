/*
 * Settings screen for the work group passed in the bundle under "workGroup". A user whose id
 * equals the group's createBy can change the avatar by camera or gallery, crop it with UCrop, and
 * save a new name plus the cropped image through the title-bar action. Other users see a read-only
 * name and, only when departmentId is 0, a button to leave the group. The cropped file travels
 * from onActivityResult to the save request through temp, while cameraFile records where the
 * camera writes. WorkActivity.UPDATE or DELETE is set as the result so the caller knows what
 * changed.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.InputType;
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
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.WorkGroup;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.dialog.DownUpDialog;
import doctor.stone.util.ImageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public class SettingGroupActivity extends BaseTitileActivity {

    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.work_name)
    EditText workName;
    @BindView(R.id.remove)
    TextView remove;
    WorkGroup workGroup;
    /**
     * onActivityResult tells the camera, gallery and crop results apart by these two codes and
     * UCrop.REQUEST_CROP.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;

    /**
     * Set just before the camera is launched so the capture result can be found on disk; the
     * gallery path overwrites it with the picked image's path.
     */
    File cameraFile;
    DownUpDialog dialog;
    /**
     * Holds the cropped avatar file that the save request uploads; it stays null until a crop
     * succeeds in this screen.
     */
    File temp;

    @Override
    protected void initView() {
        workGroup= (WorkGroup) bundle.getSerializable("workGroup");
        // Only the creator gets a clickable avatar, an editable name and the save action; everyone
        // else falls into the read-only branch.
        if(App.user.getId()==workGroup.getCreateBy()){
            head.setClickable(true);
            workName.setInputType(InputType.TYPE_CLASS_TEXT);
            setRightTxt(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name=workName.getText().toString().trim();
                    // The name is trimmed first, so an empty or whitespace-only name is rejected
                    // before any request or dialog.
                    if(name.equals("")){
                        showToast("工作组名不能为空");
                        return;
                    }
                    showDialog();
                    // temp is sent as it stands, which is null when no new picture was cropped
                    // during this visit.
                    WorkGroupApi.changeWorkGroupName(workGroup.getId(),temp, name, new APIResponseCallback<String>(String.class) {
                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            cancelDialog();
                        }

                        @Override
                        public void onResponse(ResponseWrapper<String> response, int id) {
                            if (response.getCode() == 200) {
                                //防止有残留的临时文件 (a failed save keeps it for the next one)
                                try {
                                    // When no picture was chosen temp is null and this throws; the
                                    // catch keeps that from skipping the toast, result and finish
                                    // below.
                                    temp.delete();
                                } catch (Exception e) {

                                }
                                showToast("成功");
                                // UPDATE tells the calling WorkActivity to reload the group's name
                                // and avatar.
                                setResult(WorkActivity.UPDATE);
                                finish();
                            } else {
                                showToast("失败");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
                }
            },"保存");
        }
        else{
            head.setClickable(false);
            // TYPE_NULL keeps the soft keyboard from editing the name for users who are not the
            // creator.
            workName.setInputType(InputType.TYPE_NULL);

            // Only groups with departmentId 0 can be left from here; for any other value the
            // button is hidden entirely.
            if(workGroup.getDepartmentId()==0){
                remove.setText("退出工作组");
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkGroupApi.exitWorkGroup(workGroup.getId(), new APIResponseCallback<String>(String.class) {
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
                                if(response.getCode()==200){
                                    showToast("退出成功");
                                    // Leaving reports DELETE, the same result as deletion, so the
                                    // caller drops the group from its list either way.
                                    setResult(WorkActivity.DELETE);
                                    finish();
                                }
                                else{
                                    showToast("退出失败");
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }
                        });
                    }
                });
            }
            else{
                remove.setVisibility(View.GONE);
            }
        }
        setBack();
        setTitle("工作组设置");
        workName.setText(workGroup.getName());
        // Without an avatar URL the default group icon is shown; thumbnail(0.5f) displays a
        // half-size load first.
        if(workGroup.getAvatar()!=null){
            Glide.with(this).load(workGroup.getAvatar()).thumbnail(0.5f).into(head);
        }else{
            Glide.with(this).load(R.mipmap.icon_group_default).thumbnail(0.5f).into(head);
        }


    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_group;
    }



    @OnClick({R.id.head, R.id.work_name, R.id.remove})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head:
                //点击出现选择dialog
                View v = LayoutInflater.from(this).inflate(R.layout.pop_picture_select, null);
                // A new dialog is built on each tap and stored in the field; the listener receives
                // the same instance so any of its three buttons can dismiss it.
                dialog = new DownUpDialog(this);
                dialog.setContentView(v);
                TextView cancel = (TextView) v.findViewById(R.id.cancel);
                TextView camera = (TextView) v.findViewById(R.id.camera);
                TextView album = (TextView) v.findViewById(R.id.album);
                PhotoSelectOnClickListener photoSelectOnClickListener = new PhotoSelectOnClickListener(dialog, REQUEST_CODE_CAMERA, REQUEST_CODE_LOCAL);
                cancel.setOnClickListener(photoSelectOnClickListener);
                camera.setOnClickListener(photoSelectOnClickListener);
                album.setOnClickListener(photoSelectOnClickListener);
                dialog.show();
                break;
            case R.id.work_name:

                break;
            case R.id.remove:
                // No progress dialog is shown here; only code 200 sets DELETE and finishes, and
                // any other reply leaves the screen unchanged.
                WorkGroupApi.deleteWorkGroup(workGroup.getId(), new APIResponseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        if (response.getCode() == 200) {
                            setResult(WorkActivity.DELETE);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
                break;
        }
    }

    private void photoClip(Uri uri) {
        // The crop output goes to a cache-dir file named by the current millisecond, kept at a
        // 12:9 ratio and at most 500×700 pixels; the result comes back with UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), String.valueOf(System.currentTimeMillis()))))
                .withAspectRatio(12, 9)
                .withMaxResultSize(500, 700)
                .start(this);
    }

    /**
     * Set once a crop is started from the camera or gallery and reset on a crop error; a crop
     * result updates temp only while it is true.
     */
    private boolean clipAvatar = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraFile != null && cameraFile.exists()) {
                    Uri uri;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        uri = ImageUtil.getImageContentUri(this, cameraFile);
                    }else {
                        uri = Uri.fromFile(cameraFile);
                    }
                    photoClip(uri);
                    clipAvatar = true;
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    // Records the picked image's path in cameraFile; the crop itself works from
                    // the content Uri below.
                    cameraFile = new File(ImageUtil.getImageAbsolutePath(this, selectedImage));
                    if (selectedImage != null) {
                        photoClip(selectedImage);
                        clipAvatar = true;
                    }
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropper's output Uri is turned back into a file path so it can be uploaded
                // as temp and previewed in the avatar view.
                Uri resultUri = UCrop.getOutput(data);
                File f = new File(ImageUtil.getImageAbsolutePath(this, resultUri));
                if (clipAvatar) {

                    temp = f;
                    Glide.with(SettingGroupActivity.this).load(temp).into(head);
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            showToast("裁剪图片出错");
            clipAvatar = false;
        }
    }

    /**
     * 保存拍摄的照片到指定文件
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // Writes the bitmap as a quality-100 JPEG to a new millisecond-named file and points temp
        // at it; an IOException is only printed and temp still refers to the new file.
        temp = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(temp));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); // 			将图片压缩到流中
            bos.flush(); // 此处用来完成最终的写入操作
            bos.close(); // 关闭
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener serves the dialog's cancel, camera and album buttons, choosing by view id; its
     * fields carry the request codes handed in by the caller.
     */
    public class PhotoSelectOnClickListener implements View.OnClickListener {
        private DownUpDialog dialog;
        private Integer REQUEST_CODE_CAMERA, REQUEST_CODE_LOCAL;

        PhotoSelectOnClickListener(DownUpDialog dialog, int REQUEST_CODE_CAMERA, int REQUEST_CODE_LOCAL) {
            this.dialog = dialog;
            this.REQUEST_CODE_CAMERA = REQUEST_CODE_CAMERA;
            this.REQUEST_CODE_LOCAL = REQUEST_CODE_LOCAL;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    dialog.dismiss();
                    break;
                case R.id.camera:
                    // The camera needs external storage; without it a toast is shown and the
                    // dialog stays open.
                    if (!EaseCommonUtils.isSdcardExist()) {
                        Toast.makeText(SettingGroupActivity.this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // mkdirs makes sure the image directory exists before the camera app tries to
                    // write the file.
                    cameraFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
                    cameraFile.getParentFile().mkdirs();
                    Uri uri;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        // The authority string has to match the FileProvider declared in the app's
                        // manifest, or getUriForFile throws.
                        uri = FileProvider.getUriForFile(getApplicationContext(), "doctor.stone.provider", cameraFile);
                    } else {
                        uri = Uri.fromFile(cameraFile);
                    }
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_CODE_CAMERA);
                    dialog.dismiss();
                    break;
                case R.id.album:
                    Intent intent;
                    // Before KitKat a GET_CONTENT chooser filtered to images is used; from KitKat
                    // on the picker opens the external image store directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                    } else {
                        intent = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }
                    startActivityForResult(intent, REQUEST_CODE_LOCAL);
                    dialog.dismiss();
                    break;
            }
        }
    }


}
