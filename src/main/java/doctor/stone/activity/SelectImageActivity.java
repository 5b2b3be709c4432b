/*
 * Lets the user edit a medical record's picture attachments in a grid that shows the record's
 * existing images followed by newly picked local files, up to MAX in total. The picker's selection
 * comes back through onActivityResult, which rebuilds the adapter list and a parallel URL list
 * used for previews. Deleting an existing image calls the delete API at once, while deleting a
 * local pick only drops it from the lists. Saving shrinks large local files on a background
 * thread, returns to the main thread through a Handler, and uploads the resulting paths. The
 * screen then either returns result code 2 or jumps to MainActivity.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.SelectPictureAdapter;
import doctor.stone.api.MedicalRecordApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.MedicalRecord;
import doctor.stone.bean.SelectImage;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.util.IntentUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 功能：选择图片
 */

public class SelectImageActivity extends BaseTitileActivity {


    //服务器上已有的图片
    private List<SelectImage> selectImageList;

    @BindView(R.id.gridview)
    GridView gridview;
    /**
     * The adapter's backing list: the record's images first, then local picks. It is rebuilt in
     * onActivityResult.
     */
    private List<SelectImage> selectImages;
    private SelectPictureAdapter adapter;
    /**
     * The picker's limit is the number of slots left after the record's images; for example, 3
     * images leave 10-3 = 7.
     */
    private int count = MAX;
    /**
     * Holds the URLs or paths in the same order as selectImages, so a grid position indexes this
     * preview list directly.
     */
    private ArrayList<String> images;

    private MedicalRecord medicalRecord;

    public static final int MAX = 10;

    private int num = 0;

    /**
     * The paths actually uploaded: each pick's original path or the path of its scaled copy from
     * filesave.
     */
    private ArrayList<String> sendArrayList;
    /**
     * Local paths currently picked; they are passed back to the picker as its preselection.
     */
    private ArrayList<String> upImages;

    /**
     * The value "jump" sends the user to MainActivity when done; any other value returns result
     * code 2 to the caller.
     */
    private String action = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_image;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        medicalRecord = (MedicalRecord) bundle.getSerializable("MedicalRecord");
        action = bundle.getString("action", "");
        setBack();
        setTitle("编辑附件");
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no local picks there is nothing to upload, so the screen closes at once,
                // the same way a successful upload closes it.
                if (upImages.size() == 0) {
                    if (action.equals("jump")) {
                        IntentUtil.startActivity(mActivity, MainActivity.class);
                        SelectImageActivity.this.finish();
                    } else {
                        showToast("发送成功");
                        setResult(2);
                        SelectImageActivity.this.finish();
                    }
                } else {
                    // The progress dialog shown here is closed by save's onAfter once the upload
                    // ends.
                    showDialog();
                    saveFile();
                }

            }
        }, "保存");

        medicalRecord = (MedicalRecord) bundle.getSerializable("MedicalRecord");
        images = new ArrayList<>();
        upImages = new ArrayList<>();
        sendArrayList = new ArrayList<>();
        selectImages = new ArrayList<>();
        selectImageList = new ArrayList<>();
        for (MedicalRecord.ImagesBean imagesBean : medicalRecord.getImages()) {
            SelectImage image = new SelectImage(imagesBean.getId(), imagesBean.getUrl(), true);
            selectImages.add(image);
            images.add(imagesBean.getUrl());
        }
        //保存服务器上已有的图片
        selectImageList.addAll(selectImages);

        // Only the record's images count against MAX here; local picks are limited by the picker
        // itself.
        count = MAX - selectImages.size();
        adapter = new SelectPictureAdapter(this, selectImages);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the grid is full, every position opens a preview, since there is no free
                // slot to pick into.
                if (images.size() == MAX) {
                    PhotoPreview.builder()
                            .setPhotos(images)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(mActivity);
                } else {
                    // The position just past the last image opens the picker with request code
                    // 233; earlier positions preview that image.
                    if (position == images.size()) {
                        PhotoPicker.builder()
                                .setPhotoCount(count)
                                .setShowCamera(true)
                                .setShowGif(false)
                                .setPreviewEnabled(false)
                                .setSelected(upImages)
                                .start(mActivity, 233);
                    } else {
                        PhotoPreview.builder()
                                .setPhotos(images)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start(mActivity);
                    }
                }
            }
        });
        adapter.setItemChildClickListener(new SelectPictureAdapter.ItemChildClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                // Entries built from the record are removed only after the server answers with
                // 200; local entries are removed at once.
                if (selectImages.get(position).isFormService()) {
                    MedicalRecordApi.deletePic(selectImages.get(position).getId(), new APIResponseCallback<String>(String.class) {
                        @Override
                        public void onResponse(ResponseWrapper<String> response, int id) {
                            if (response.getCode() == 200) {
                                showToast("删除成功");
                                setResult(2);
                                // Freeing one of the record's slots raises the picker limit by
                                // one. Local deletes leave count unchanged because it never
                                // counted them.
                                count++;
                                // This call must run before selectImages.remove, because it finds
                                // the URL through selectImages.get(position).
                                deleteServiceImage(position);
                                selectImages.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    deleteLocalImage(position);
                    selectImages.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //删除服务器上已有的图片
    private void deleteServiceImage(int position) {
        // Removes the first matching URL from images and from the saved list of the record's
        // images, so a later picker result does not bring the image back.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).equals(selectImages.get(position).getUrl())) {
                images.remove(i);
                break;
            }
        }
        for (int i = 0; i < selectImageList.size(); i++) {
            if (selectImageList.get(i).getUrl().equals(selectImages.get(position).getUrl())) {
                selectImageList.remove(i);
                break;
            }
        }
    }

    private void deleteLocalImage(int position) {
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).equals(selectImages.get(position).getUrl())) {
                images.remove(i);
                break;
            }
        }
        // Dropping the path from upImages keeps it out of the upload and out of the next picker
        // preselection.
        for (int i = 0; i < upImages.size(); i++) {
            if (upImages.get(i).equals(selectImages.get(position).getUrl())) {
                upImages.remove(i);
                break;
            }
        }
    }


    private void save() {
        // Uploads sendArrayList to this record. Only a 200 code ends the screen; an error shows a
        // toast and leaves the screen open.
        MedicalRecordApi.addPicture(medicalRecord.getId(), sendArrayList, new APIResponseCallback<String>(String.class) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
                if (response.getCode() == 200) {
                    if (action.equals("jump")) {
                        IntentUtil.startActivity(mActivity, MainActivity.class);
                        SelectImageActivity.this.finish();
                    } else {
                        showToast("发送成功");
                        setResult(2);
                        SelectImageActivity.this.finish();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("发送失败");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a confirmed result for request 233, the code used when starting the picker.
        if (resultCode == RESULT_OK) {
            if (requestCode == 233) {
                // The picker returns the whole selection, including the preselected upImages, so
                // all three lists are rebuilt rather than appended to.
                images.clear();
                upImages.clear();
                selectImages.clear();
                // Without data, upImages stays empty and the grid shows only the record's images.
                if (data != null) {
                    upImages.addAll(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
                }
                // The record's images come first, then one entry with id 0 per pick. For example,
                // 3 record images and 2 picks give 5 entries, with positions 3 and 4 local.
                selectImages.addAll(selectImageList);
                for (int i = 0; i < upImages.size(); i++) {
                    SelectImage image = new SelectImage(0, upImages.get(i));
                    selectImages.add(image);
                }
                for (int i = 0; i < selectImages.size(); i++) {
                    images.add(selectImages.get(i).getUrl());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void saveFile() {
        // Files are processed off the main thread; an exception stops the loop, but the message is
        // still sent and save uploads whatever was collected. The paths of a failed earlier save
        // are dropped first, so only the pictures chosen now are uploaded.
        sendArrayList.clear();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    for (int i = 0; i < upImages.size(); i++) {
                        sendArrayList.add(filesave(upImages.get(i)));
                    }

                } catch (Exception e) {
                    showLog(e.toString());
                }
                handler.sendEmptyMessage(0);
            }
        }).start();

    }

    /**
     * The Handler is created with the activity on the main thread, so handleMessage, and therefore
     * save, runs there rather than on the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            save();
        }
    };

    /**
     * Returns the path to upload: the original path when the encoded image is small enough,
     * otherwise a downscaled copy with the same file name in the temp folder on external storage.
     */
    public String filesave(String filePath) {

        Bitmap bm = BitmapFactory.decodeFile(filePath);
        File sourceFile = new File(filePath);
        File scaledFile = new File(Environment.getExternalStorageDirectory().getPath() + "/temp/" + sourceFile.getName());
        // 不存在，创建文件存储路径
        if (!scaledFile.getParentFile().exists()) {
            scaledFile.getParentFile().mkdirs();
        }
        if (!scaledFile.exists()) {
            try {
                scaledFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The format is chosen by extension alone; any name not ending in png or PNG is encoded as
        // JPEG.
        if (sourceFile.getName().endsWith("png") || sourceFile.getName().endsWith("PNG")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } else {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        int options = 800;
        // The size is measured from a quality-100 encoding held in memory; value > 800 means the
        // encoding is more than 800*800 = 640,000 bytes.
        double value = baos.toByteArray().length / (double) options;
        if (value > options) {
            // rate equals bytes / 640,000, and dividing each side by sqrt(rate) divides the pixel
            // count by rate. For example, 2,560,000 bytes gives value 3200 and rate 4, so a
            // 4000x3000 image becomes 2000x1500.
            double rate = value / 800;
            bm = zoomImage(bm, bm.getWidth() / Math.sqrt(rate), bm.getHeight() / Math.sqrt(rate));
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(scaledFile);
                if (sourceFile.getName().endsWith("png") || sourceFile.getName().endsWith("PNG")) {
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } else {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showLog(e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                showLog(e.toString());
            }
            // Writing the scaled copy overwrites any file of the same name already in the temp
            // folder.
            return scaledFile.getPath();
        } else {
            return filePath;
        }
    }

    /**
     * Scales width and height by separate factors, and createBitmap with filtering on smooths the
     * result to about newWidth by newHeight.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // For example, a width of 4000 with a newWidth of 2000 gives a factor of 0.5.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
    }
}
