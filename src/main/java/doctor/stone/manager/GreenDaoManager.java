/*
 * Lazily builds one DaoMaster over the writable database and hands out a fresh DaoSession from it
 * on each request. The database is opened on the first getInstance() call, not at class load, so
 * the app context must be available by then.
 */
package doctor.stone.manager;

import com.mobisist.greendao.gen.DaoMaster;
import com.mobisist.greendao.gen.DaoSession;

import doctor.stone.App;
import doctor.stone.db.MyGreenDaoHelper;

/**
 * Opens the local database once; each getNewSession() gives a new DAO session on it.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "doctor.db";
    /**
     * volatile together with the double check below ensures one instance is built, and that other
     * threads see it only once fully constructed.
     */
    private static volatile GreenDaoManager mInstance;
    private DaoMaster mDaoMaster;

    private GreenDaoManager() {
        MyGreenDaoHelper helper = new MyGreenDaoHelper(App.getAppContext(), DB_NAME);
        // getWritableDb() opens or creates the database file on the calling thread.
        mDaoMaster = new DaoMaster(helper.getWritableDb());
    }

    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    public DaoSession getNewSession() {
        return mDaoMaster.newSession();
    }
}
