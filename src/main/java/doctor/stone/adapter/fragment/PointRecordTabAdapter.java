/*
 * Supplies the two pages of the points record pager: position 0 lists points gained and position 1
 * lists exchanges, each built new on every getItem call.
 */
package doctor.stone.adapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velritix.base.adapter.BasePageAdapter;

import doctor.stone.fragment.PointExchangeListFm;
import doctor.stone.fragment.PointGetListFm;

/**
 * 积分记录 tab 页面的适配器
 */
public class PointRecordTabAdapter  extends BasePageAdapter{

    /**
     * Reported as the page count. Only positions 0 and 1 have a page, so a count above 2 makes
     * getItem return null from position 2 on.
     */
    private int mCount;

    public PointRecordTabAdapter(FragmentManager fm, int count) {
        super(fm);
        mCount=count;
    }

    @Override
    public Fragment getItem(int position) {
        if(position==0){
            return PointGetListFm.newInstance();
        }else if(position==1){
            return PointExchangeListFm.newInstance();
        }else{
            return null;
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
