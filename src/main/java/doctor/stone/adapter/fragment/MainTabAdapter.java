/*
 * Supplies the fragments for a pager whose page count is fixed at construction: three pages
 * (conversation, work, mine) or four, with a patient page inserted at position 2. Each getItem
 * call creates a new fragment through newInstance, and getCount reports the same count that
 * chooses the layout.
 */
package doctor.stone.adapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velritix.base.adapter.BasePageAdapter;

import doctor.stone.fragment.ConvercationFragment;
import doctor.stone.fragment.MineFragment;
import doctor.stone.fragment.PatientFragment;
import doctor.stone.fragment.WorkFragment;

public class MainTabAdapter extends BasePageAdapter{

    /**
     * Page count. Only 3 and 4 have a page layout; any other value makes getItem return null for
     * every position.
     */
    private int mCount;

    public MainTabAdapter(FragmentManager fm,int mCount) {
        super(fm);
        this.mCount=mCount;
    }

    @Override
    public Fragment getItem(int position) {
        // With 3 pages the patient page is left out, so position 2 is the mine page; with 4 pages
        // the patient page takes position 2 and mine moves to 3.
        if(mCount==3){
            switch (position){
                case 0:
                    return ConvercationFragment.newInstance();
                case 1:
                    return WorkFragment.newInstance();
                case 2:
                    return MineFragment.newInstance();
            }
        }else if(mCount==4){
            switch (position){
                case 0:
                    return ConvercationFragment.newInstance();
                case 1:
                    return WorkFragment.newInstance();
                case 2:
                    return PatientFragment.newInstance();
                case 3:
                    return MineFragment.newInstance();
            }
        }

        // Reached for a position past the chosen layout, or for any count other than 3 or 4.
        return null;
    }



    @Override
    public int getCount() {
        return mCount;
    }
}
