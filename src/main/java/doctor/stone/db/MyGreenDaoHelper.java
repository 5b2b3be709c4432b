/*
 * Opens the greenDAO database and, when the schema version changes, rebuilds the tables through
 * MigrationHelper. The helper is given callbacks to drop and recreate every table, plus the entity
 * DAOs whose existing rows should carry over. Without this override, an upgrade would not carry
 * data across the new schema.
 */
package doctor.stone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.mobisist.greendao.gen.DaoMaster;
import com.mobisist.greendao.gen.StickSessionDao;
import com.mobisist.greendao.gen.SystemMessageDao;
import com.mobisist.greendao.gen.TokenDao;
import com.mobisist.greendao.gen.UserInfoDao;

import org.greenrobot.greendao.database.Database;

public class MyGreenDaoHelper extends DaoMaster.OpenHelper {
    public MyGreenDaoHelper(Context context, String name) {
        super(context, name);
    }

    public MyGreenDaoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener tells MigrationHelper how to rebuild the tables. Only the four DAO classes
        // named after it are handed over for data migration.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // The ifNotExists flag is passed straight through, so tables that already exist
                // are not created again when it is true.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, StickSessionDao.class, SystemMessageDao.class, TokenDao.class, UserInfoDao.class);
    }
}
