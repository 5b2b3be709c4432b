/*
 * Binds each @BindView field of InvitePatientActivity to the view with its id under the given
 * root, after the base title binding has handled its own fields. unbind nulls those same fields
 * and then lets the base class clear its part. Calling unbind a second time throws, because target
 * is already null.
 */
package doctor.stone.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity_ViewBinding;
import doctor.stone.view.SideBar;

public class InvitePatientActivity_ViewBinding extends BaseTitileActivity_ViewBinding {
    private InvitePatientActivity target;

    @UiThread
    public InvitePatientActivity_ViewBinding(InvitePatientActivity target) {
        // This constructor uses the window's decor view as the root, so lookups cover the whole
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvitePatientActivity_ViewBinding(InvitePatientActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.sortListView = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'sortListView'", ListView.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
        target.lable = Utils.findRequiredViewAsType(source, R.id.lable, "field 'lable'", TabLayout.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TabLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.options = Utils.findRequiredViewAsType(source, R.id.options, "field 'options'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InvitePatientActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so any repeat call fails at the check
        // above.
        this.target = null;

        target.sortListView = null;
        target.dialog = null;
        target.sideBar = null;
        target.lable = null;
        target.value = null;
        target.content = null;
        target.confirm = null;
        target.options = null;

        // The base class unbinds last, after this class's own fields.
        super.unbind();
    }
}
