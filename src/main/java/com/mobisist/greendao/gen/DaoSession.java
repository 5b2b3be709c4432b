/*
 * Creates one DAO per entity for a single session and exposes each through a getter. Each DAO gets
 * its own clone of the master's config, so the identity scope set here belongs to this session
 * only and is not shared with other sessions from the same master. Each entity class is also
 * registered with its DAO, which lets the session's generic entity operations find the right DAO.
 */
package com.mobisist.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import doctor.stone.bean.StickSession;
import doctor.stone.bean.SystemMessage;
import doctor.stone.bean.Token;
import doctor.stone.bean.UserInfo;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig stickSessionDaoConfig;
    private final DaoConfig systemMessageDaoConfig;
    private final DaoConfig tokenDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final StickSessionDao stickSessionDao;
    private final SystemMessageDao systemMessageDao;
    private final TokenDao tokenDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Every DAO class must already be in daoConfigMap, as the DaoMaster constructor ensures; a
        // missing entry makes get return null and this line throw a NullPointerException.
        stickSessionDaoConfig = daoConfigMap.get(StickSessionDao.class).clone();
        stickSessionDaoConfig.initIdentityScope(type);

        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);

        tokenDaoConfig = daoConfigMap.get(TokenDao.class).clone();
        tokenDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // The configs get their scope before the DAOs are built, because each DAO takes its config
        // when it is constructed.
        stickSessionDao = new StickSessionDao(stickSessionDaoConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        tokenDao = new TokenDao(tokenDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        registerDao(StickSession.class, stickSessionDao);
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(Token.class, tokenDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    public StickSessionDao getStickSessionDao() {
        return stickSessionDao;
    }

    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public TokenDao getTokenDao() {
        return tokenDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
