/*
 * Connects the views of the medical record form to fields of CreateMedicalRecordActivity and wires
 * its events. Ten views send debounced clicks to target.onClick, and three edit fields send
 * afterTextChanged to editTextDetailChange1, 2 and 3. Each listened view and each watcher is also
 * kept in a field of this binding, so unbind can detach the exact listener it added. The
 * constructor must run before the activity touches these fields, and unbind clears them, so the
 * fields are only valid between the two.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;

public class CreateMedicalRecordActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
  private CreateMedicalRecordActivity target;

  /**
   * References to views that carry listeners, kept only so unbind can detach them; fields on the
   * activity are nulled first and could not be used for this.
   */
  private View doubleJTimeView;
  private View operationTimeView;
  private View sizeView;
  private View positionView;
  private View countView;
  private View compositionView;
  private View hydropsView;
  private View resutlView;
  /**
   * Watchers are stored because removeTextChangedListener matches by instance, so a new watcher
   * could not remove this one.
   */
  private TextWatcher resutlTextWatcher;
  private View recipeView;
  private TextWatcher recipeTextWatcher;
  private View otherView;
  private TextWatcher otherTextWatcher;
  private View ocr1View;
  private View ocr2View;
  private View ocr3View;

  @UiThread
  public CreateMedicalRecordActivity_ViewBinding(CreateMedicalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMedicalRecordActivity_ViewBinding(final CreateMedicalRecordActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Temporary slot reused for each lookup that needs both a typed field and a listener.
    View view;
    target.doubleJYes = Utils.findRequiredViewAsType(source, R.id.doubleJ_yes, "field 'doubleJYes'", RadioButton.class);
    target.doubleJNo = Utils.findRequiredViewAsType(source, R.id.doubleJ_no, "field 'doubleJNo'", RadioButton.class);
    target.groupDoubleJ = Utils.findRequiredViewAsType(source, R.id.group_doubleJ, "field 'groupDoubleJ'", RadioGroup.class);
    // The view is fetched untyped first so it can take a click listener, then cast for the field.
    // The description string appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.doubleJ_time, "field 'doubleJTime' and method 'onClick'");
    target.doubleJTime = Utils.castView(view, R.id.doubleJ_time, "field 'doubleJTime'", TextView.class);
    doubleJTimeView = view;
    // Debouncing suppresses a repeat click that arrives before the previous one is handled. Every
    // click target calls the same onClick, which can tell them apart only by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.doubleJLayout = Utils.findRequiredViewAsType(source, R.id.doubleJ_layout, "field 'doubleJLayout'", LinearLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
    target.firstTimeType1 = Utils.findRequiredViewAsType(source, R.id.first_time_type1, "field 'firstTimeType1'", RadioButton.class);
    target.firstTimeType2 = Utils.findRequiredViewAsType(source, R.id.first_time_type2, "field 'firstTimeType2'", RadioButton.class);
    target.firstTimeType3 = Utils.findRequiredViewAsType(source, R.id.first_time_type3, "field 'firstTimeType3'", RadioButton.class);
    target.groupTime = Utils.findRequiredViewAsType(source, R.id.group_time, "field 'groupTime'", RadioGroup.class);
    target.operationTimeType1 = Utils.findRequiredViewAsType(source, R.id.operation_time_type1, "field 'operationTimeType1'", RadioButton.class);
    target.operationTimeType2 = Utils.findRequiredViewAsType(source, R.id.operation_time_type2, "field 'operationTimeType2'", RadioButton.class);
    target.operationTimeType3 = Utils.findRequiredViewAsType(source, R.id.operation_time_type3, "field 'operationTimeType3'", RadioButton.class);
    target.groupOperation = Utils.findRequiredViewAsType(source, R.id.group_operation, "field 'groupOperation'", RadioGroup.class);
    // Same pattern as the double-J time: typed field plus a debounced click to the shared onClick.
    view = Utils.findRequiredView(source, R.id.operation_time, "field 'operationTime' and method 'onClick'");
    target.operationTime = Utils.castView(view, R.id.operation_time, "field 'operationTime'", TextView.class);
    operationTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Size, position, count, composition and hydrops all repeat this pattern and keep their views
    // for unbind.
    view = Utils.findRequiredView(source, R.id.size, "field 'size' and method 'onClick'");
    target.size = Utils.castView(view, R.id.size, "field 'size'", TextView.class);
    sizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is named stonePosition while the id is position. Its view is kept as positionView.
    view = Utils.findRequiredView(source, R.id.position, "field 'stonePosition' and method 'onClick'");
    target.stonePosition = Utils.castView(view, R.id.position, "field 'stonePosition'", TextView.class);
    positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.count, "field 'count' and method 'onClick'");
    target.count = Utils.castView(view, R.id.count, "field 'count'", TextView.class);
    countView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.composition, "field 'composition' and method 'onClick'");
    target.composition = Utils.castView(view, R.id.composition, "field 'composition'", TextView.class);
    compositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hydrops, "field 'hydrops' and method 'onClick'");
    target.hydrops = Utils.castView(view, R.id.hydrops, "field 'hydrops'", TextView.class);
    hydropsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // resutl is an EditText, but the watcher is added through a TextView cast, which works because
    // EditText extends TextView.
    view = Utils.findRequiredView(source, R.id.resutl, "field 'resutl' and method 'editTextDetailChange1'");
    target.resutl = Utils.castView(view, R.id.resutl, "field 'resutl'", EditText.class);
    resutlView = view;
    // Only afterTextChanged forwards, passing the final Editable to the activity; the two other
    // callbacks are left empty.
    resutlTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editTextDetailChange1(p0);
      }
    };
    ((TextView) view).addTextChangedListener(resutlTextWatcher);
    // recipe follows the same watcher pattern and reports to editTextDetailChange2.
    view = Utils.findRequiredView(source, R.id.recipe, "field 'recipe' and method 'editTextDetailChange2'");
    target.recipe = Utils.castView(view, R.id.recipe, "field 'recipe'", EditText.class);
    recipeView = view;
    recipeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editTextDetailChange2(p0);
      }
    };
    ((TextView) view).addTextChangedListener(recipeTextWatcher);
    // other follows the same pattern and reports to editTextDetailChange3.
    view = Utils.findRequiredView(source, R.id.other, "field 'other' and method 'editTextDetailChange3'");
    target.other = Utils.castView(view, R.id.other, "field 'other'", EditText.class);
    otherView = view;
    otherTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editTextDetailChange3(p0);
      }
    };
    ((TextView) view).addTextChangedListener(otherTextWatcher);
    // The three counter labels take no listener, so unbind only nulls their fields.
    target.resutlCount = Utils.findRequiredViewAsType(source, R.id.resutl_count, "field 'resutlCount'", TextView.class);
    target.recipeCount = Utils.findRequiredViewAsType(source, R.id.recipe_count, "field 'recipeCount'", TextView.class);
    target.otherCount = Utils.findRequiredViewAsType(source, R.id.other_count, "field 'otherCount'", TextView.class);
    target.operationTimeWrapper = Utils.findRequiredViewAsType(source, R.id.operation_time_wrapper, "field 'operationTimeWrapper'", LinearLayout.class);
    // The three OCR views have no field on the activity; they are bound only for clicks, so their
    // references live only in this binding.
    view = Utils.findRequiredView(source, R.id.ocr_1, "method 'onClick'");
    ocr1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ocr_2, "method 'onClick'");
    ocr2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ocr_3, "method 'onClick'");
    ocr3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs once only. Activity fields are cleared first, then each stored view loses its listener,
   * and the base binding is released last.
   */
  @Override
  public void unbind() {
    CreateMedicalRecordActivity target = this.target;
    // A second call throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doubleJYes = null;
    target.doubleJNo = null;
    target.groupDoubleJ = null;
    target.doubleJTime = null;
    target.doubleJLayout = null;
    target.tip = null;
    target.firstTimeType1 = null;
    target.firstTimeType2 = null;
    target.firstTimeType3 = null;
    target.groupTime = null;
    target.operationTimeType1 = null;
    target.operationTimeType2 = null;
    target.operationTimeType3 = null;
    target.groupOperation = null;
    target.operationTime = null;
    target.size = null;
    target.stonePosition = null;
    target.count = null;
    target.composition = null;
    target.hydrops = null;
    target.resutl = null;
    target.recipe = null;
    target.other = null;
    target.resutlCount = null;
    target.recipeCount = null;
    target.otherCount = null;
    target.operationTimeWrapper = null;

    // Clearing the listener drops this view's hold on the activity through the listener's captured
    // target.
    doubleJTimeView.setOnClickListener(null);
    doubleJTimeView = null;
    operationTimeView.setOnClickListener(null);
    operationTimeView = null;
    sizeView.setOnClickListener(null);
    sizeView = null;
    positionView.setOnClickListener(null);
    positionView = null;
    countView.setOnClickListener(null);
    countView = null;
    compositionView.setOnClickListener(null);
    compositionView = null;
    hydropsView.setOnClickListener(null);
    hydropsView = null;
    ((TextView) resutlView).removeTextChangedListener(resutlTextWatcher);
    // The watcher is nulled only after its removal above, since removal needs the same instance.
    resutlTextWatcher = null;
    resutlView = null;
    ((TextView) recipeView).removeTextChangedListener(recipeTextWatcher);
    recipeTextWatcher = null;
    recipeView = null;
    ((TextView) otherView).removeTextChangedListener(otherTextWatcher);
    otherTextWatcher = null;
    otherView = null;
    // OCR views are detached like the others even though the activity never held them.
    ocr1View.setOnClickListener(null);
    ocr1View = null;
    ocr2View.setOnClickListener(null);
    ocr2View = null;
    ocr3View.setOnClickListener(null);
    ocr3View = null;

    // The base binding clears the inherited title views last, mirroring the constructor, where it
    // ran first.
    super.unbind();
  }
}
