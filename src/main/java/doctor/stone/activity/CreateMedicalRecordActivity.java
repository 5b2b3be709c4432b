/*
 * Builds a patient's stone-disease medical record from radio groups, pick-list dialogs, date
 * dialogs and free-text fields, then sends it to the server as a new record or as an update,
 * chosen by the "type" int in the incoming bundle. In update mode setView first fills the widgets
 * from the passed MedicalRecord. After that, radio listeners and dialog callbacks keep the fields
 * time, operation and doubleJ in step with the UI. When the right-hand title button is pressed,
 * create or updata reads those fields and the widget texts into a keyed Property list that Gson
 * serializes. Three text fields can also be filled by OCR: a camera capture is cropped by UCrop,
 * and the recognized text of the cropped image is written into whichever field was chosen when the
 * capture returned.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.PathUtil;
import com.yalantis.ucrop.UCrop;

import doctor.stone.R;
import doctor.stone.api.MedicalRecordApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.MedicalRecord;
import doctor.stone.bean.MultipleOption;
import doctor.stone.bean.Property;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.TestDataContext;
import doctor.stone.dialog.MultipleSelectStringDialog;
import doctor.stone.dialog.SelectStringDialog;
import doctor.stone.dialog.SetDateDialog;
import doctor.stone.ocr.BaiduOcrService;
import doctor.stone.util.ImageUtil;
import doctor.stone.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses members that are not declared in this class and so come from BaseTitileActivity: bundle,
 * mActivity, setBack, setRightTxt, setTitle, showToast, showDialog and cancelDialog.
 */
public class CreateMedicalRecordActivity extends BaseTitileActivity {

    /**
     * These defaults are the same strings setView matches for the first option of each group. A
     * record whose groups are never touched still sends a value for "1.1" and "1.2", and the group
     * listeners replace the value with the checked button's text.
     */
    private String time ="半年内";
    private String operation ="0次";
    /**
     * Holds the JSON text sent under key "2.9:JSON". It stays empty, and is sent empty, until a
     * double-J button is chosen, a date is picked, or setView loads a stored value.
     */
    private String doubleJ = "";
    /**
     * These are the values of the "type" int read from the bundle. initView treats any value other
     * than CREATE as an update.
     */
    public static int CREATE = 0;
    public static int UPDATE = 1;
    private int type = CREATE;

    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.position)
    TextView stonePosition;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.composition)
    TextView composition;
    @BindView(R.id.hydrops)
    TextView hydrops;
    @BindView(R.id.resutl)
    EditText resutl;
    @BindView(R.id.resutl_count)
    TextView resutlCount;
    @BindView(R.id.recipe)
    EditText recipe;
    @BindView(R.id.recipe_count)
    TextView recipeCount;
    @BindView(R.id.other)
    EditText other;
    @BindView(R.id.other_count)
    TextView otherCount;
    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.group_time)
    RadioGroup groupTime;
    @BindView(R.id.first_time_type1)
    RadioButton firstTimeType1;
    @BindView(R.id.first_time_type2)
    RadioButton firstTimeType2;
    @BindView(R.id.first_time_type3)
    RadioButton firstTimeType3;
    @BindView(R.id.group_operation)
    RadioGroup groupOperation;
    @BindView(R.id.operation_time_type1)
    RadioButton operationTimeType1;
    @BindView(R.id.operation_time_type2)
    RadioButton operationTimeType2;
    @BindView(R.id.operation_time)
    TextView operationTime;
    @BindView(R.id.operation_time_wrapper)
    LinearLayout operationTimeWrapper;
    @BindView(R.id.operation_time_type3)
    RadioButton operationTimeType3;
    @BindView(R.id.group_doubleJ)
    RadioGroup groupDoubleJ;
    @BindView(R.id.doubleJ_yes)
    RadioButton doubleJYes;
    @BindView(R.id.doubleJ_time)
    TextView doubleJTime;
    @BindView(R.id.doubleJ_no)
    RadioButton doubleJNo;
    @BindView(R.id.doubleJ_layout)
    LinearLayout doubleJLayout;
    /**
     * One single-choice dialog is shared by the four pick lists. Each click passes that list and
     * its own item listener again before the choice is written back.
     */
    SelectStringDialog popSelectString;

    private MedicalRecord medicalRecord;

    /**
     * Filled once in initData from the TestDataContext arrays. The dialog listeners index into
     * these lists, so their order must match what the dialogs display.
     */
    List<MultipleOption> compositions;
    List<String> sizes;
    List<String> counts;
    List<String> hydropss;
    List<String> positions;

    MultipleSelectStringDialog multipleSelectStringDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_create_medical_record;
    }

    @Override
    protected void initView() {
        setBack();
        // Bundle.getInt returns 0 when the key is absent, so a missing "type" opens the screen in
        // create mode.
        type = bundle.getInt("type");
        if (type == CREATE){
            setRightTxt(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    create();
                }
            }, "下一步");
        }else {
            setRightTxt(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updata();
                }
            }, "保存");
        }

        if (type == CREATE)
            setTitle("创建病历");
        else{
            setTitle("更新病历");
            // setView runs before the radio listeners below are attached, so its setChecked calls
            // fire no listener. That is why setView assigns time, operation and doubleJ itself and
            // sets the operation-date and double-J layout visibility directly.
            medicalRecord = (MedicalRecord) bundle.getSerializable("MedicalRecord");
            setView();
        }
        // Both dialogs are built once here and reused by every onClick that opens them.
        popSelectString = new SelectStringDialog(this);
        multipleSelectStringDialog = new MultipleSelectStringDialog(this);
        // Stores the checked button's own label as the value sent under "1.1". Changing a button's
        // text in the layout therefore changes what is sent and what setView can match.
        groupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.first_time_type1:
                        time = firstTimeType1.getText().toString();
                        break;
                    case R.id.first_time_type2:
                        time = firstTimeType2.getText().toString();
                        break;
                    case R.id.first_time_type3:
                        time = firstTimeType3.getText().toString();
                        break;
                }
            }
        });
        groupOperation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.operation_time_type1:
                        operation = operationTimeType1.getText().toString();
                        // Choosing the first operation option hides the date row and clears its
                        // text, so no leftover date is sent under "1.4".
                        operationTimeWrapper.setVisibility(View.GONE);
                        operationTime.setText("");
                        break;
                    case R.id.operation_time_type2:
                        operation = operationTimeType2.getText().toString();
                        // The second and third options only show the date row; the date itself
                        // stays whatever the operation date dialog last set.
                        operationTimeWrapper.setVisibility(View.VISIBLE);
                        break;
                    case R.id.operation_time_type3:
                        operation = operationTimeType3.getText().toString();
                        operationTimeWrapper.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        groupDoubleJ.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.doubleJ_no:
                        // With "no" the value becomes {"yesOrNo":false} and the shown date is
                        // cleared. With "yes" it starts as {"yesOrNo":true}, and the date dialog
                        // later replaces it with one that also carries "at".
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("yesOrNo",false);
                            doubleJ = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        doubleJLayout.setVisibility(View.GONE);
                        doubleJTime.setText("");
                        break;
                    case R.id.doubleJ_yes:
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put("yesOrNo",true);
                            doubleJ = jsonObject1.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // At this point doubleJ has no "at" key. create refuses to submit while
                        // "yes" is checked and the date text is empty, so a date must be picked,
                        // which rebuilds doubleJ with "at".
                        doubleJLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Saves an existing record. It checks only the three free-text lengths, not the required
     * fields that create checks. It then wraps the same thirteen properties as create, plus the
     * loaded record's id, and posts them through MedicalRecordApi.
     */
    private void updata() {
        // The 5000 limit is the same threshold at which populateTextCount turns a counter red. The
        // first field over the limit shows its toast and stops the save.
        if (resutl.getText().length() > 5000) {
            showToast("检查结论/出院小结不能超过5000字");
            return;
        }
        if (recipe.getText().length() > 5000) {
            showToast("处方不能超过5000字");
            return;
        }
        if (other.getText().length() > 5000) {
            showToast("其他疾病过敏史不能超过5000字");
            return;
        }
        UpDataResult result = new UpDataResult();
        result.setId(medicalRecord.getId());
        List<Property> props = new ArrayList<>();
        props.add(new Property("1.1", "首次发病时间", time));
        props.add(new Property("1.2", "手术次数", operation));
        // Key "1.3" is always sent as an empty string; setView has no case for it.
        props.add(new Property("1.3", "最近手术信息", ""));
        props.add(new Property("1.4", "最近手术时间", operationTime.getText().toString()));
        props.add(new Property("2.1", "结石大小", size.getText().toString()));
        props.add(new Property("2.2", "结石部位", stonePosition.getText().toString()));
        props.add(new Property("2.3", "结石数量", count.getText().toString()));
        props.add(new Property("2.4", "结石成分", composition.getText().toString()));
        props.add(new Property("2.5", "有无积水", hydrops.getText().toString()));
        props.add(new Property("2.6", "检查结论/出院小结", resutl.getText().toString()));
        props.add(new Property("2.7", "处方", recipe.getText().toString()));
        props.add(new Property("2.8", "其他疾病过敏史", other.getText().toString()));
        // The value is the raw JSON text in doubleJ, for example {"yesOrNo":true,"at":...} after a
        // date is picked. It is not a plain label like the other properties.
        props.add(new Property("2.9:JSON", "是否植入双J管", doubleJ));
        result.setProps(props);
        // Only response code 200 is handled. Any other code leaves the screen open, and this
        // callback shows no message.
        MedicalRecordApi.createMedicalRecord(new Gson().toJson(result), new APIResponseCallback<MedicalRecord>(MedicalRecord.class) {
            @Override
            public void onResponse(ResponseWrapper<MedicalRecord> responseWrapper, int id) {
                if (responseWrapper.getCode() == 200) {
                    showToast("保存成功");
                    // Result code 2 tells the calling screen that the record changed, before this
                    // activity closes.
                    setResult(2);
                    finish();
                }
            }
        });
    }

    /**
     * Walks the stored properties and routes each one by key to its widget. Keys without a case,
     * such as "1.3", are skipped. For the radio keys, a value that matches none of the option
     * strings leaves the group unchecked and the field at its default. For example, "1.2" with
     * value "1次" checks the second operation button, copies that button's text into operation and
     * shows the date row.
     */
    private void setView(){
        for(MedicalRecord.PropsBean propsBean : medicalRecord.getProps()){
            switch (propsBean.getKey()){
                case "1.1":
                    switch (propsBean.getValue()){
                        case "半年内":
                            firstTimeType1.setChecked(true);
                            time = firstTimeType1.getText().toString();
                            break;
                        case "两年内":
                            firstTimeType2.setChecked(true);
                            time = firstTimeType2.getText().toString();
                            break;
                        case "两年以上":
                            firstTimeType3.setChecked(true);
                            time = firstTimeType3.getText().toString();
                            break;
                    }
                    break;
                case "1.2":
                    switch (propsBean.getValue()){
                        case "0次":
                            operationTimeType1.setChecked(true);
                            operation = operationTimeType1.getText().toString();
                            break;
                        case "1次":
                            operationTimeType2.setChecked(true);
                            operation = operationTimeType2.getText().toString();
                            // Visibility is set here directly because the group listener that
                            // would normally show the date row is not attached yet.
                            operationTimeWrapper.setVisibility(View.VISIBLE);
                            break;
                        case "2次以上":
                            operationTimeType3.setChecked(true);
                            operation = operationTimeType3.getText().toString();
                            operationTimeWrapper.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case "1.4":
                    operationTime.setText(propsBean.getValue());
                    break;
                case "2.1":
                    size.setText(propsBean.getValue());
                    break;
                case "2.2":
                    stonePosition.setText(propsBean.getValue());
                    break;
                case "2.3":
                    count.setText(propsBean.getValue());
                    break;
                case "2.4":
                    composition.setText(propsBean.getValue());
                    break;
                case "2.5":
                    hydrops.setText(propsBean.getValue());
                    break;
                case "2.6":
                    resutl.setText(propsBean.getValue());
                    break;
                case "2.7":
                    recipe.setText(propsBean.getValue());
                    break;
                case "2.8":
                    other.setText(propsBean.getValue());
                    break;
                case "2.9:JSON":
                    try {
                        // Invalid JSON throws before doubleJ is assigned, so doubleJ keeps its
                        // earlier value. A missing "yesOrNo" key, or a true value without "at",
                        // throws after the assignment, so doubleJ is set but neither button gets
                        // checked.
                        JSONObject jsonObject = new JSONObject(propsBean.getValue());
                        // The raw stored text is kept, so an update resends the double-J value
                        // unchanged unless the user touches that group or its date.
                        doubleJ = propsBean.getValue();
                        if(jsonObject.getBoolean("yesOrNo")){
                            doubleJTime.setText(jsonObject.getString("at"));
                            doubleJYes.setChecked(true);
                            doubleJLayout.setVisibility(View.VISIBLE);
                        }else {
                            doubleJNo.setChecked(true);
                            doubleJLayout.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
    /**
     * Validates the required fields in order: size, position, count, then the double-J date when
     * "yes" is checked. The first failure shows its toast and stops. Unlike updata, it has no
     * 5000-character check.
     */
    private void create(){
        if(StringUtil.isNULL(size.getText().toString())){
            showToast("结石大小不能为空");
            return;
        }
        if(StringUtil.isNULL(stonePosition.getText().toString())){
            showToast("结石部位不能为空");
            return;
        }
        if(StringUtil.isNULL(count.getText().toString())){
            showToast("结石数量不能为空");
            return;
        }
        if(doubleJYes.isChecked() && StringUtil.isNULL(doubleJTime.getText().toString())){
            showToast("双J管植入时间不能为空");
            return;
        }

        // Result has no id field, so the posted JSON carries only "props"; the server's response
        // supplies the new record.
        Result result = new Result();
        List<Property> props = new ArrayList<>();
        props.add(new Property("1.1", "首次发病时间", time));
        props.add(new Property("1.2", "手术次数", operation));
        props.add(new Property("1.3", "最近手术信息", ""));
        props.add(new Property("1.4", "最近手术时间", operationTime.getText().toString()));
        props.add(new Property("2.1", "结石大小", size.getText().toString()));
        props.add(new Property("2.2", "结石部位", stonePosition.getText().toString()));
        props.add(new Property("2.3", "结石数量", count.getText().toString()));
        props.add(new Property("2.4", "结石成分", composition.getText().toString()));
        props.add(new Property("2.5", "有无积水", hydrops.getText().toString()));
        props.add(new Property("2.6", "检查结论/出院小结", resutl.getText().toString()));
        props.add(new Property("2.7", "处方", recipe.getText().toString()));
        props.add(new Property("2.8", "其他疾病过敏史", other.getText().toString()));
        props.add(new Property("2.9:JSON", "是否植入双J管", doubleJ));

        result.setProps(props);

        MedicalRecordApi.createMedicalRecord(new Gson().toJson(result), new APIResponseCallback<MedicalRecord>(MedicalRecord.class) {
            @Override
            public void onResponse(ResponseWrapper<MedicalRecord> responseWrapper, int id) {
                // On success the record returned by the server, not the local form data, is passed
                // to SelectImageActivity inside a Bundle stored under the extra "bundle".
                if(responseWrapper.getCode() == 200){
                    showToast("保存成功");
                    setResult(2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MedicalRecord",responseWrapper.getResult());
                    startActivity(new Intent(mActivity, SelectImageActivity.class).putExtra("bundle",bundle));
                    finish();
                }
            }
        });
    }

    /**
     * Copies each option array into its list. Compositions become MultipleOption entries whose
     * selected flags depend on the composition text at the moment this runs.
     */
    @Override
    protected void initData() {
        sizes = new ArrayList<>();
        positions = new ArrayList<>();
        counts = new ArrayList<>();
        hydropss = new ArrayList<>();
        compositions = new ArrayList<>();
        getList(sizes, TestDataContext.sizes);
        getList(positions, TestDataContext.positions);
        getList(counts, TestDataContext.counts);
        getList(hydropss, TestDataContext.hydropss);
        getMultipleList(compositions, TestDataContext.compositions);
    }

    /**
     * Marks each option whose string exactly equals one of the comma-separated parts of the
     * composition text. For example, text "A,B" with options {A, C} selects A and leaves C
     * unselected. Empty text skips the split, so nothing is selected. The match is exact, so the
     * part " B" from "A, B" would not match "B".
     */
    private void getMultipleList(List<MultipleOption> list, String[] strs){
        String str = composition.getText().toString();
        String[] strings = {};
        if(str.length() > 0){
            strings = str.split(",");
        }
        for (int i = 0; i < strs.length; i++) {
            MultipleOption option = new MultipleOption();
            option.setString(strs[i]);
            for (int j = 0; j < strings.length; j++) {
                if(option.getString().equals(strings[j])){
                    option.setSelect(true);
                    break;
                }
            }
            list.add(option);
        }
    }

    /**
     * Gson serializes this as {"props":[...]}, the create payload.
     */
    public class Result{
        private List<Property> props;

        public List<Property> getProps() {
            return props;
        }

        public void setProps(List<Property> props) {
            this.props = props;
        }
    }

    /**
     * Appends every array element in order, so list positions match array indexes for the dialog
     * callbacks.
     */
    private void getList(List<String> list, String[] strs) {
        for (int i = 0; i < strs.length; i++) {
            list.add(strs[i]);
        }
    }

    /**
     * ButterKnife routes clicks from all listed views here. The ocr_ ids start a camera capture,
     * and the others open a picker or a date dialog.
     */
    @OnClick({R.id.doubleJ_time,R.id.operation_time,R.id.size, R.id.position, R.id.count, R.id.composition, R.id.hydrops, R.id.ocr_1, R.id.ocr_2, R.id.ocr_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.size:
                popSelectString.showDialog();
                popSelectString.setData(sizes, new SelectStringDialog.MyItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // The position reported by the dialog indexes into sizes, the same list
                        // handed to setData.
                        size.setText(sizes.get(position));
                    }
                });
                break;
            case R.id.position:
                popSelectString.showDialog();
                popSelectString.setData(positions, new SelectStringDialog.MyItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        stonePosition.setText(positions.get(position));
                    }
                });
                break;
            case R.id.count:
                popSelectString.showDialog();
                popSelectString.setData(counts, new SelectStringDialog.MyItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        count.setText(counts.get(position));
                    }
                });
                break;
            case R.id.composition:
                multipleSelectStringDialog.showDialog();
                // The multiple-choice dialog returns one combined string, which becomes the
                // composition text and is later sent as-is under "2.4".
                multipleSelectStringDialog.setData(compositions, new MultipleSelectStringDialog.MyItemClickListener() {
                    @Override
                    public void onClick(String option) {
                        composition.setText(option);
                    }
                });
                break;
            case R.id.hydrops:
                popSelectString.showDialog();
                popSelectString.setData(hydropss, new SelectStringDialog.MyItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        hydrops.setText(hydropss.get(position));
                    }
                });
                break;
            case R.id.ocr_1:
                // The returned file is kept until the camera returns. It is null when no SD card
                // is present, and onActivityResult checks for that before cropping.
                cameraFile1 = requestOcrScan(REQUEST_CODE_OCR1);
                break;
            case R.id.ocr_2:
                cameraFile2 = requestOcrScan(REQUEST_CODE_OCR2);
                break;
            case R.id.ocr_3:
                cameraFile3 = requestOcrScan(REQUEST_CODE_OCR3);
                break;
            case R.id.doubleJ_time:
                SetDateDialog dialog = new SetDateDialog(mActivity, true);
                dialog.initDate(new SetDateDialog.OnOkClickListener() {
                    @Override
                    public void onOk(String at) {
                        doubleJTime.setText(at);
                        // Confirming a date always rebuilds doubleJ as yes plus "at", replacing
                        // the bare {"yesOrNo":true} set by the radio listener.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("yesOrNo",true);
                            jsonObject.put("at", at);
                            doubleJ = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.operation_time:
                SetDateDialog operationDateDialog = new SetDateDialog(mActivity, true);
                operationDateDialog.initDate(new SetDateDialog.OnOkClickListener() {
                    @Override
                    public void onOk(String at) {
                        // Only the displayed text changes. create and updata read it back from the
                        // view as the "1.4" value.
                        operationTime.setText(at);
                    }
                });
                operationDateDialog.show();
                break;
        }
    }

    /**
     * ocr
     */
    private EditText ocrTarget;
    /**
     * Request codes for the three camera captures. onActivityResult uses them to pick which
     * capture file to crop and which text field receives the OCR result.
     */
    public static final int REQUEST_CODE_OCR1 = 0x0002;
    public static final int REQUEST_CODE_OCR2 = 0x0003;
    public static final int REQUEST_CODE_OCR3 = 0x0004;
    /**
     * The capture files are fields because the camera writes to them asynchronously. Each is read
     * back only when its matching request code returns with RESULT_OK.
     */
    private File cameraFile1;
    private File cameraFile2;
    private File cameraFile3;

    private File requestOcrScan(int code) {
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return null;
        }
        // The timestamp name gives each capture its own file, so a later capture does not
        // overwrite one that is still being cropped.
        File cameraFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
        // Creates the image directory if it does not exist, so the camera app has somewhere to
        // write the output file.
        cameraFile.getParentFile().mkdirs();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(), "doctor.stone.provider", cameraFile);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), code);
        return cameraFile;
    }

    /**
     * 裁剪图片
     */
    public static final int REQUEST_CODE_CROP1 = 0x0005;
    public static final int REQUEST_CODE_CROP2 = 0x0006;
    public static final int REQUEST_CODE_CROP3 = 0x0007;

    /**
     * Starts UCrop on the captured photo. The output goes to a timestamp-named file in the app
     * cache with a 12:9 aspect ratio and at most 500 by 700 pixels. UCrop returns through
     * onActivityResult with UCrop.REQUEST_CROP.
     */
    private void requestCrop(File file) {
        Uri sourceUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later the source is resolved to a content URI through ImageUtil; earlier
            // versions use a plain file URI.
            sourceUri = ImageUtil.getImageContentUri(this, file);
        } else {
            sourceUri = Uri.fromFile(file);
        }

        UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), String.valueOf(System.currentTimeMillis()))))
                .withAspectRatio(12, 9)
                .withMaxResultSize(500, 700)
                .start(this);
    }

    /**
     * Handles two stages of results. A capture result starts a crop and records the target field,
     * and the crop result sends the cropped image to OCR. A cancelled capture or crop is ignored;
     * only a UCrop error shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_OCR1) {
                if (cameraFile1 != null && cameraFile1.exists()) {
                    requestCrop(cameraFile1);
                    // The target is recorded only after a successful capture, while the crop
                    // result is still pending. Capture 1 fills resutl, capture 2 fills recipe and
                    // capture 3 fills other.
                    ocrTarget = (EditText) findViewById(R.id.resutl);
                }
                // Returning here keeps a capture result from reaching the crop branch below.
                return;
            } else if (requestCode == REQUEST_CODE_OCR2) {
                if (cameraFile2 != null && cameraFile2.exists()) {
                    requestCrop(cameraFile2);
                    ocrTarget = (EditText) findViewById(R.id.recipe);
                }
                return;
            } else if (requestCode == REQUEST_CODE_OCR3) {
                if (cameraFile3 != null && cameraFile3.exists()) {
                    requestCrop(cameraFile3);
                    ocrTarget = (EditText) findViewById(R.id.other);
                }
                return;
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop.getOutput gives the destination URI chosen in requestCrop, which is turned
                // into a file path for the OCR upload.
                Uri uri = UCrop.getOutput(data);
                File file = new File(ImageUtil.getImageAbsolutePath(this, uri));
                // onBefore and onAfter show and dismiss the progress dialog around the request.
                // onResult replaces the whole text of the recorded field, which in turn updates
                // that field's counter.
                BaiduOcrService.getINSTANCE().recAccurateAd(file, new BaiduOcrService.ServiceListener() {
                    @Override
                    public void onBefore() {
                        showDialog();
                    }

                    @Override
                    public void onAfter() {
                        cancelDialog();
                    }

                    @Override
                    public void onResult(String result) {
                        ocrTarget.setText(result);
                    }

                    @Override
                    public void onError(String message) {
                        showToast("文字识别出错");
                    }
                });
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Only a crop error reaches this toast; a failed capture returns a different result
            // code and is ignored.
            showToast("裁剪图片出错");
        }
    }


    /**
     * Each of the three free-text fields updates its own counter after every change, including
     * text set by setView or by OCR.
     */
    @OnTextChanged(value = R.id.resutl, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange1(Editable editable) {
        populateTextCount(editable, resutlCount);
    }

    @OnTextChanged(value = R.id.recipe, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange2(Editable editable) {
        populateTextCount(editable, recipeCount);
    }

    @OnTextChanged(value = R.id.other, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange3(Editable editable) {
        populateTextCount(editable, otherCount);
    }

    /**
     * Shows the length and colours it by range. For example, 0 is gray, 1 to 5000 use the primary
     * colour, and 5001 or more is red, which matches the limit updata enforces.
     */
    private void populateTextCount(Editable editable, TextView textView) {
        int detailLength = editable.length();
        textView.setText(String.valueOf(detailLength));
        if (detailLength == 0) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
        } else if (detailLength <= 5000) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            textView.setTextColor(Color.RED);
        }
    }

    /**
     * Gson serializes this as {"id":...,"props":[...]}. The id comes from the loaded record and
     * identifies which record the update targets.
     */
    public class UpDataResult{

        private int id;
        private List<Property> props;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<Property> getProps() {
            return props;
        }

        public void setProps(List<Property> props) {
            this.props = props;
        }
    }
}
