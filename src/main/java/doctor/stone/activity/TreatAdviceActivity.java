/*
 * A titled screen that only inflates its layout; its setup and data-loading steps do nothing.
 */
package doctor.stone.activity;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity;

public class TreatAdviceActivity extends BaseTitileActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_treat_advice;
    }
}
