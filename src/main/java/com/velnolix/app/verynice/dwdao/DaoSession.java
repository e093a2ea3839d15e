/*
 * Holds one DAO per entity table, each built from its own copy of the master's config. The
 * constructor clones every registered config and sets up its identity cache with the requested
 * scope type. It then creates the DAOs and maps each entity class to its DAO for the session's
 * generic entity operations. clear empties every cache, and the getters hand out the DAOs built
 * here.
 */
package com.velnolix.app.verynice.dwdao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dcDreamsBeanDaoConfig;
    private final DaoConfig dcHdxBeanDaoConfig;
    private final DaoConfig dcHlmcjsBeanDaoConfig;
    private final DaoConfig dcLunarBeanDaoConfig;
    private final DaoConfig dwCityBeanDaoConfig;
    private final DaoConfig dwNoteBeanDaoConfig;

    private final DcDreamsBeanDao dcDreamsBeanDao;
    private final DcHdxBeanDao dcHdxBeanDao;
    private final DcHlmcjsBeanDao dcHlmcjsBeanDao;
    private final DcLunarBeanDao dcLunarBeanDao;
    private final DwCityBeanDao dwCityBeanDao;
    private final DwNoteBeanDao dwNoteBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity scope, so entities cached here are not
        // shared with other sessions or with the master's config.
        dcDreamsBeanDaoConfig = daoConfigMap.get(DcDreamsBeanDao.class).clone();
        dcDreamsBeanDaoConfig.initIdentityScope(type);

        dcHdxBeanDaoConfig = daoConfigMap.get(DcHdxBeanDao.class).clone();
        dcHdxBeanDaoConfig.initIdentityScope(type);

        dcHlmcjsBeanDaoConfig = daoConfigMap.get(DcHlmcjsBeanDao.class).clone();
        dcHlmcjsBeanDaoConfig.initIdentityScope(type);

        dcLunarBeanDaoConfig = daoConfigMap.get(DcLunarBeanDao.class).clone();
        dcLunarBeanDaoConfig.initIdentityScope(type);

        dwCityBeanDaoConfig = daoConfigMap.get(DwCityBeanDao.class).clone();
        dwCityBeanDaoConfig.initIdentityScope(type);

        dwNoteBeanDaoConfig = daoConfigMap.get(DwNoteBeanDao.class).clone();
        dwNoteBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs have their identity scope set, because each DAO
        // keeps the config it is given.
        dcDreamsBeanDao = new DcDreamsBeanDao(dcDreamsBeanDaoConfig, this);
        dcHdxBeanDao = new DcHdxBeanDao(dcHdxBeanDaoConfig, this);
        dcHlmcjsBeanDao = new DcHlmcjsBeanDao(dcHlmcjsBeanDaoConfig, this);
        dcLunarBeanDao = new DcLunarBeanDao(dcLunarBeanDaoConfig, this);
        dwCityBeanDao = new DwCityBeanDao(dwCityBeanDaoConfig, this);
        dwNoteBeanDao = new DwNoteBeanDao(dwNoteBeanDaoConfig, this);

        // Lets generic session methods that take only an entity find the DAO for that entity's
        // class.
        registerDao(DcDreamsBean.class, dcDreamsBeanDao);
        registerDao(DcHdxBean.class, dcHdxBeanDao);
        registerDao(DcHlmcjsBean.class, dcHlmcjsBeanDao);
        registerDao(DcLunarBean.class, dcLunarBeanDao);
        registerDao(DwCityBean.class, dwCityBeanDao);
        registerDao(DwNoteBean.class, dwNoteBeanDao);
    }
    
    /**
     * Drops every cached entity, so the next load re-reads the database and returns new objects
     * instead of ones already handed out.
     */
    public void clear() {
        dcDreamsBeanDaoConfig.clearIdentityScope();
        dcHdxBeanDaoConfig.clearIdentityScope();
        dcHlmcjsBeanDaoConfig.clearIdentityScope();
        dcLunarBeanDaoConfig.clearIdentityScope();
        dwCityBeanDaoConfig.clearIdentityScope();
        dwNoteBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO for the session's whole lifetime.
     */
    public DcDreamsBeanDao getDcDreamsBeanDao() {
        return dcDreamsBeanDao;
    }

    public DcHdxBeanDao getDcHdxBeanDao() {
        return dcHdxBeanDao;
    }

    public DcHlmcjsBeanDao getDcHlmcjsBeanDao() {
        return dcHlmcjsBeanDao;
    }

    public DcLunarBeanDao getDcLunarBeanDao() {
        return dcLunarBeanDao;
    }

    public DwCityBeanDao getDwCityBeanDao() {
        return dwCityBeanDao;
    }

    public DwNoteBeanDao getDwNoteBeanDao() {
        return dwNoteBeanDao;
    }

}
