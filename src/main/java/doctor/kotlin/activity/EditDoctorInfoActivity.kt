/*
 * Lets a doctor edit their profile: fields are filled from a Doctor passed in the launch bundle,
 * area, hospital and department are picked in dialogs fed by network calls, and a new avatar can
 * be taken or picked and then cropped. initView sets up the title-bar save action and starts
 * loading areas, and initData reads the doctor, fills the views and then wires the click
 * listeners. A chosen photo returns through onActivityResult, goes to photoClip for UCrop
 * cropping, and the crop result becomes avatarFile. The id fields and avatarFile are changed by
 * dialogs and results, and the save action reads them. cameraFile carries the photo file from the
 * picker listener to onActivityResult.
 */
package doctor.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.util.PathUtil
import com.yalantis.ucrop.UCrop

import doctor.stone.R
import doctor.stone.activity.AssistantUpdateSchedulActivity
import doctor.stone.api.UserApi
import doctor.stone.base.BaseTitileActivity
import doctor.stone.bean.Departments
import doctor.stone.bean.Doctor
import doctor.stone.bean.ScreenData
import doctor.stone.bean.UpdateDoctorInfo
import doctor.stone.callback.APIResponseCallback
import doctor.stone.callback.APIResponseListCallback
import doctor.stone.callback.ResponseListWrapper
import doctor.stone.callback.ResponseWrapper
import doctor.stone.dialog.CitySortDialog
import doctor.stone.dialog.DepartmentsDialog
import doctor.stone.dialog.DownUpDialog
import doctor.stone.util.ImageUtil
import doctor.stone.util.IntentUtil

import kotlinx.android.synthetic.main.activity_edit_doctor_info.*

import java.io.File
import java.util.ArrayList

/**
 * Screen for editing a doctor's profile. Saving sends the chosen area, hospital and department
 * ids, the name and job title, and the cropped avatar file in avatarFile.
 */
class EditDoctorInfoActivity : BaseTitileActivity(){

    /**
     * Set in initData from the bundle entry "doctor". On save its id, its mobile and the whole
     * object are sent, and it is also passed on to the schedule screen.
     */
    lateinit var doctorObj: Doctor
    /**
     * Starts as the doctor's own department. Loading a department list replaces it with the first
     * entry, and a pick in the dialog replaces it again.
     */
    var departmentId:Int = 0
    var departmentName:String? = null
    /**
     * Starts at 0 and is set only when an item is picked in the city dialog.
     */
    private var areaId: Int = 0
    /**
     * 0 means no hospital is known, so tapping the department field does nothing.
     */
    private var hospitalId = 0
    /**
     * The file the camera writes into, or the path of an album pick. It is read back in
     * onActivityResult.
     */
    private var cameraFile: File? = null

    /**
     * Replaced by the area list when requestGetArea succeeds.
     */
    private var areaData = ArrayList<ScreenData>()
    var departmentsDialog:DepartmentsDialog? = null
    private lateinit var dialog: DownUpDialog

    /**
     * Request codes that onActivityResult uses to tell the returning flows apart.
     */
    private val REQUEST_CODE_CAMERA_AVATAR = 2
    private val REQUEST_CODE_LOCAL_AVATAR = 3
    private val REQUEST_CODE_CAMERA_OCR = 5
    /**
     * True when the running crop was started from a camera or album avatar flow. Only then is the
     * crop result taken as the avatar.
     */
    private var clipAvatar = false
    /**
     * Stays null until a crop for the avatar returns, so a save without a new photo sends null.
     */
    private var avatarFile: File? = null
    private var citySortDialog: CitySortDialog? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_edit_doctor_info
    }

    override fun initView() {
        setBack()
        setTitle("修改个人资料")
        // Save action: it stops on an empty name and otherwise sends the current ids, name and job
        // title. Whitespace-only names pass the TextUtils.isEmpty check.
        setRightTxt(View.OnClickListener {
            if (TextUtils.isEmpty(doctor_name.text.toString())){
                showToast("姓名不能为空")
                return@OnClickListener
            }

            val updateDoctorInfo= UpdateDoctorInfo()
            updateDoctorInfo.areaId = areaId
            updateDoctorInfo.departmentId = departmentId
            updateDoctorInfo.hospitalId = hospitalId
            updateDoctorInfo.nickname = doctor_name.text.toString()
            updateDoctorInfo.jobTitle = doctor_position.text.toString()
            requestSubmit(updateDoctorInfo)
        }, "保存")

        // Areas are fetched early so the city dialog can show them when it is first opened.
        requestGetArea()
    }

    /**
     * 保存
     */
    private fun requestSubmit(updateDoctorInfo: UpdateDoctorInfo) {

        // Only code 200 gives feedback, a success toast. A null response or any other code leaves
        // the screen silent and unchanged.
        UserApi.editDoctorInfo(avatarFile, doctorObj.id, doctorObj.mobile, updateDoctorInfo, doctorObj, object : APIResponseCallback<String>(String::class.java) {
            override fun onResponse(response: ResponseWrapper<String>?, id: Int) {
                if (response == null) return
                if (response.code == 200) {
                    showToast("修改成功")
                }
            }
        })
    }

    override fun initData() {
        // A missing "doctor" entry makes the cast to Doctor fail, because the value would be null.
        doctorObj = bundle.getSerializable("doctor") as Doctor
        // An empty or null avatar URL falls back to the default head image.
        if (TextUtils.isEmpty(doctorObj.avatar)) {
            Glide.with(this).load(R.mipmap.head_default).into(doctor_avatar)
        } else {
            Glide.with(this).load(doctorObj.avatar).into(doctor_avatar)
        }
        // The ids are copied so that a save with no new picks resends the doctor's current
        // hospital and department.
        hospitalId = doctorObj.hospitalId
        departmentId = doctorObj.departmentId

        doctor_name.setText(doctorObj.nickname)
        doctor_phone.text = doctorObj.mobile
        doctor_area.text = doctorObj.address
        doctor_hospital.text = doctorObj.hospitalName
        doctor_room.text = doctorObj.departmentName
        doctor_position.setText(doctorObj.jobTitle)

        // Listeners are wired only after doctorObj is set, since the work-area click passes it on.
        initListener()
    }

    private fun initListener() {
        doctor_avatar.setOnClickListener {
            //头像
            val popupView = LayoutInflater.from(this).inflate(R.layout.pop_picture_select, null)
            // A new dialog is built on every tap and replaces the one held in the dialog field.
            dialog = DownUpDialog(this)
            dialog.setContentView(popupView)
            val cancel = popupView.findViewById<View>(R.id.cancel) as TextView
            val camera = popupView.findViewById<View>(R.id.camera) as TextView
            val album = popupView.findViewById<View>(R.id.album) as TextView
            // One listener serves all three buttons and chooses what to do by view id.
            val listener = PhotoSelectOnClickListener(dialog, REQUEST_CODE_CAMERA_AVATAR, REQUEST_CODE_LOCAL_AVATAR)
            cancel.setOnClickListener(listener)
            camera.setOnClickListener(listener)
            album.setOnClickListener(listener)
            dialog.show()
        }

        //地区
        doctor_area_layout.setOnClickListener {
            showCityDialog()
        }

        //医院
        doctor_hospital.setOnClickListener {
            showCityDialog()
        }

        //科室
        doctor_room.setOnClickListener {
            // Departments can only be loaded once a hospital id is known.
            if (hospitalId != 0) {
                requestGetDepartments(hospitalId)
            }
        }

        // Opens the schedule screen with type 1 and the current doctor object.
        doctor_work.setOnClickListener {
            //工作台
            val bundle = Bundle()
            bundle.putInt("type", 1)
            bundle.putSerializable("doctor", doctorObj)
            IntentUtil.startActivity(this, AssistantUpdateSchedulActivity::class.java, bundle)
        }
    }

    //显示选择地区的对话框
    private fun showCityDialog() {
        // Built once and reused. It gets the list areaData refers to at first open; requestGetArea
        // drops a dialog built before the areas came, so the next open gets them.
        if (citySortDialog == null) {
            citySortDialog = CitySortDialog(mActivity, areaData)
        }
        // The listener is set again on each open. This has the same effect every time and covers a
        // dialog rebuilt after areas arrive.
        citySortDialog!!.setOnItemSelectClickListener(object : CitySortDialog.OnItemSelectClickListener {
            override fun onItemSelectClick(aId: Int, hId: Int, areaName: String, hospitalName: String) {
                areaId = aId
                hospitalId = hId
                doctor_area.text = areaName
                doctor_hospital.text = hospitalName
                // Choosing a hospital reloads departments. That overwrites departmentId with the
                // first department of the new hospital.
                requestGetDepartments(hospitalId)
            }
        })
        citySortDialog!!.show()
    }

    /**
     * 获取地区数据
     */
    private fun requestGetArea() {

        UserApi.getSearchTags(object : APIResponseListCallback<ScreenData>(ScreenData::class.java) {
            override fun onResponse(response: ResponseListWrapper<ScreenData>?, id: Int) {
                if (response == null) return
                if (response.code == 200) {
                    // The dialog is dropped here even if it was already built, so that it is
                    // rebuilt with the new list.
                    areaData = response.result as ArrayList<ScreenData>
                    citySortDialog = null
                }
            }
        })
    }

    /**
     * 获取科室列表
     */
    private fun requestGetDepartments(hospitalId: Int) {
        UserApi.getDepartments(hospitalId, object : APIResponseListCallback<Departments>(Departments::class.java) {
            override fun onResponse(response: ResponseListWrapper<Departments>?, id: Int) {
                if (response == null) return
                if (response.code == 200) {
                    // A fresh dialog is built for each loaded list, so old department choices
                    // never carry over to another hospital.
                    departmentsDialog = DepartmentsDialog(mActivity, response.result as ArrayList<Departments>)
                    departmentsDialog!!.setOnItemSelectClickListener(object : DepartmentsDialog.OnItemSelectClickListener {
                        override fun onItemSelectClick(departmentId: Int, departmentName: String) {
                            this@EditDoctorInfoActivity.departmentId = departmentId
                            this@EditDoctorInfoActivity.departmentName = departmentName
                            doctor_room.text = departmentName
                        }
                    })
                    departmentsDialog!!.show()
                    // The first department is shown and taken until an item is picked in the dialog.
                    if (response.result != null && response.result.size > 0) {
                        doctor_room.text = response.result[0].name
                        departmentId = response.result[0].id
                    }
                }
            }
        })
    }

    /**
     * 相册对话框监听
     */
    inner class PhotoSelectOnClickListener(private val dialog: DownUpDialog, private val REQUEST_CODE_CAMERA: Int?,
                                           private val REQUEST_CODE_LOCAL: Int?) : View.OnClickListener {

        /**
         * cancel only closes the dialog. camera and album start another app and then close it.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.cancel -> dialog.dismiss()
                R.id.camera -> {
                    // Without external storage there is nowhere to put the camera file, so a toast
                    // is shown and nothing starts.
                    if (!EaseCommonUtils.isSdcardExist()) {
                        Toast.makeText(mActivity, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The file is named by the current time in milliseconds, and mkdirs creates
                    // its folder if it is missing.
                    cameraFile = File(PathUtil.getInstance().imagePath, System.currentTimeMillis().toString() + ".jpg")
                    cameraFile!!.parentFile.mkdirs()
                    val uri: Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this@EditDoctorInfoActivity.applicationContext, "doctor.stone.provider", cameraFile!!)
                    } else {
                        uri = Uri.fromFile(cameraFile)
                    }
                    startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri),
                            REQUEST_CODE_CAMERA!!)
                    dialog.dismiss()
                }
                R.id.album -> {
                    val intent: Intent
                    // Below API 19 a generic image GET_CONTENT chooser is used. On newer versions
                    // the intent picks directly from external media images.
                    if (Build.VERSION.SDK_INT < 19) {
                        intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "image/*"
                    } else {
                        intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    }
                    startActivityForResult(intent, REQUEST_CODE_LOCAL!!)
                    dialog.dismiss()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only RESULT_OK results are handled, apart from the UCrop error code. A cancelled camera or
     * album returns here and is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA_AVATAR) {
                // Cropping starts only if the camera actually wrote the file.
                if (cameraFile != null) {
                    if (cameraFile!!.exists()) {
                        val imageUri: Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // From N on the file is turned into a content URI for UCrop, matching
                            // how the camera URI was built.
                            imageUri = ImageUtil.getImageContentUri(this@EditDoctorInfoActivity, cameraFile)
                        } else {
                            imageUri = Uri.fromFile(cameraFile)
                        }
                        photoClip(imageUri)
                        clipAvatar = true
                    }
                }
            } else if (requestCode == REQUEST_CODE_LOCAL_AVATAR) {
                if (data != null) {
                    val selectedImage = data.data
                    // cameraFile is set to the absolute path resolved from the picked URI. The
                    // crop itself starts from the URI.
                    cameraFile = File(ImageUtil.getImageAbsolutePath(mActivity, selectedImage))
                    if (selectedImage != null) {
                        photoClip(selectedImage)
                        clipAvatar = true
                    }
                }
            } else if (requestCode == REQUEST_CODE_CAMERA_OCR) {
                // Same handling as the camera avatar branch, but clipAvatar is false, so the crop
                // result is not taken as the avatar.
                if (cameraFile != null) {
                    if (cameraFile!!.exists()) {
                        val imageUri: Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = ImageUtil.getImageContentUri(this@EditDoctorInfoActivity, cameraFile)
                        } else {
                            imageUri = Uri.fromFile(cameraFile)
                        }
                        photoClip(imageUri)
                        clipAvatar = false
                    }
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {//裁剪返回的图片
                // UCrop.start(this) returns with UCrop.REQUEST_CROP. The output URI is resolved
                // back to a file path for upload.
                val resultUri = UCrop.getOutput(data!!)
                val imagePath = ImageUtil.getImageAbsolutePath(mActivity, resultUri)
                val croppedFile = File(imagePath)
                // Only crops started by the avatar flows replace avatarFile and the shown image.
                if (clipAvatar) {//头像
                    avatarFile = croppedFile
                    Glide.with(this@EditDoctorInfoActivity).load(avatarFile).into(doctor_avatar)
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            //裁剪图片出错
            showToast("裁剪图片出错")
        }
    }

    /**
     * 图片裁剪
     */
    private fun photoClip(imageUri: Uri) {
        // The crop output goes to the app cache dir, named by the current time. The 12:9 ratio
        // equals 4:3, and the result is limited to at most 500 wide by 700 high.
        val destinationUri = Uri.fromFile(File(cacheDir, System.currentTimeMillis().toString()))
        UCrop.of(imageUri, destinationUri)
                .withAspectRatio(12f, 9f)
                .withMaxResultSize(500, 700)
                .start(this)
    }
}
