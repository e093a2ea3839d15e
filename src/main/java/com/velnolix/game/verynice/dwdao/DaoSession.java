/*
 * Builds one greenDAO session over a Database that owns a DAO for each of twelve entity types,
 * each DAO with its own copy of the shared configuration. The constructor works in three passes.
 * First it clones each DaoConfig from the supplied map and gives the copy an identity scope of the
 * requested type. Then it builds each DAO on its config with this session as owner. Last it
 * registers each DAO under its entity class, so the base session's generic entity methods can find
 * it. Callers use either the typed getters or those inherited calls, and clear() drops the cached
 * entities of every config at once.
 */
package com.velnolix.game.verynice.dwdao;

import com.velnolix.app.verynice.dwdao.DcLunarBean;
import com.velnolix.app.verynice.dwdao.DcDreamsBean;
import com.velnolix.app.verynice.dwdao.DcHlmcjsBean;
import com.velnolix.app.verynice.dwdao.DwCityBean;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * There is one config per DAO, and clear() reaches the identity scopes through these fields. A
     * new entity therefore needs a field here, a line in clear(), and a line in each of the three
     * constructor passes.
     */
    private final DaoConfig chengyuBeanDaoConfig;
    private final DaoConfig chengyuIdiomsBeanDaoConfig;
    private final DaoConfig dcDreamsBeanDaoConfig;
    private final DaoConfig dcHdxBeanDaoConfig;
    private final DaoConfig dcHlmcjsBeanDaoConfig;
    private final DaoConfig dcLunarBeanDaoConfig;
    private final DaoConfig dwCityBeanDaoConfig;
    private final DaoConfig miyuRiddleBeanDaoConfig;
    private final DaoConfig shiRenBeanDaoConfig;
    private final DaoConfig shiciBeanDaoConfig;
    private final DaoConfig wendaTwisterBeanDaoConfig;
    private final DaoConfig yanyuSayingsBeanDaoConfig;

    private final ChengyuBeanDao chengyuBeanDao;
    private final ChengyuIdiomsBeanDao chengyuIdiomsBeanDao;
    private final DcDreamsBeanDao dcDreamsBeanDao;
    private final DcHdxBeanDao dcHdxBeanDao;
    private final DcHlmcjsBeanDao dcHlmcjsBeanDao;
    private final DcLunarBeanDao dcLunarBeanDao;
    private final DwCityBeanDao dwCityBeanDao;
    private final MiyuRiddleBeanDao miyuRiddleBeanDao;
    private final ShiRenBeanDao shiRenBeanDao;
    private final ShiciBeanDao shiciBeanDao;
    private final WendaTwisterBeanDao wendaTwisterBeanDao;
    private final YanyuSayingsBeanDao yanyuSayingsBeanDao;

    /**
     * The type argument chooses the identity scope given to every config: greenDAO's Session type
     * caches one instance per key, and None caches nothing. daoConfigMap must hold a config for
     * each of the twelve DAO classes. If a key is missing, get() returns null and the following
     * clone() throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map's own config untouched, so several sessions built from the same
        // map never share an identity scope. initIdentityScope must run after the clone and before
        // the DAO is built, because the DAO takes its scope from the config it is given.
        chengyuBeanDaoConfig = daoConfigMap.get(ChengyuBeanDao.class).clone();
        chengyuBeanDaoConfig.initIdentityScope(type);

        chengyuIdiomsBeanDaoConfig = daoConfigMap.get(ChengyuIdiomsBeanDao.class).clone();
        chengyuIdiomsBeanDaoConfig.initIdentityScope(type);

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

        miyuRiddleBeanDaoConfig = daoConfigMap.get(MiyuRiddleBeanDao.class).clone();
        miyuRiddleBeanDaoConfig.initIdentityScope(type);

        shiRenBeanDaoConfig = daoConfigMap.get(ShiRenBeanDao.class).clone();
        shiRenBeanDaoConfig.initIdentityScope(type);

        shiciBeanDaoConfig = daoConfigMap.get(ShiciBeanDao.class).clone();
        shiciBeanDaoConfig.initIdentityScope(type);

        wendaTwisterBeanDaoConfig = daoConfigMap.get(WendaTwisterBeanDao.class).clone();
        wendaTwisterBeanDaoConfig.initIdentityScope(type);

        yanyuSayingsBeanDaoConfig = daoConfigMap.get(YanyuSayingsBeanDao.class).clone();
        yanyuSayingsBeanDaoConfig.initIdentityScope(type);

        // Each DAO holds this session as a back reference. The DAOs are built only after every
        // config has its identity scope, so no DAO starts with a config that lacks one.
        chengyuBeanDao = new ChengyuBeanDao(chengyuBeanDaoConfig, this);
        chengyuIdiomsBeanDao = new ChengyuIdiomsBeanDao(chengyuIdiomsBeanDaoConfig, this);
        dcDreamsBeanDao = new DcDreamsBeanDao(dcDreamsBeanDaoConfig, this);
        dcHdxBeanDao = new DcHdxBeanDao(dcHdxBeanDaoConfig, this);
        dcHlmcjsBeanDao = new DcHlmcjsBeanDao(dcHlmcjsBeanDaoConfig, this);
        dcLunarBeanDao = new DcLunarBeanDao(dcLunarBeanDaoConfig, this);
        dwCityBeanDao = new DwCityBeanDao(dwCityBeanDaoConfig, this);
        miyuRiddleBeanDao = new MiyuRiddleBeanDao(miyuRiddleBeanDaoConfig, this);
        shiRenBeanDao = new ShiRenBeanDao(shiRenBeanDaoConfig, this);
        shiciBeanDao = new ShiciBeanDao(shiciBeanDaoConfig, this);
        wendaTwisterBeanDao = new WendaTwisterBeanDao(wendaTwisterBeanDaoConfig, this);
        yanyuSayingsBeanDao = new YanyuSayingsBeanDao(yanyuSayingsBeanDaoConfig, this);

        // registerDao keys each DAO by its entity class for the base session's generic methods
        // such as insert(entity). An entity class left out here would have no DAO found for it in
        // those calls.
        registerDao(ChengyuBean.class, chengyuBeanDao);
        registerDao(ChengyuIdiomsBean.class, chengyuIdiomsBeanDao);
        registerDao(DcDreamsBean.class, dcDreamsBeanDao);
        registerDao(DcHdxBean.class, dcHdxBeanDao);
        registerDao(DcHlmcjsBean.class, dcHlmcjsBeanDao);
        registerDao(DcLunarBean.class, dcLunarBeanDao);
        registerDao(DwCityBean.class, dwCityBeanDao);
        registerDao(MiyuRiddleBean.class, miyuRiddleBeanDao);
        registerDao(ShiRenBean.class, shiRenBeanDao);
        registerDao(ShiciBean.class, shiciBeanDao);
        registerDao(WendaTwisterBean.class, wendaTwisterBeanDao);
        registerDao(YanyuSayingsBean.class, yanyuSayingsBeanDao);
    }
    
    /**
     * Empties the identity scope of every config, so later loads read rows from the database again
     * instead of returning cached instances. Entities already handed out stay with their callers;
     * only the session's cache forgets them.
     */
    public void clear() {
        chengyuBeanDaoConfig.clearIdentityScope();
        chengyuIdiomsBeanDaoConfig.clearIdentityScope();
        dcDreamsBeanDaoConfig.clearIdentityScope();
        dcHdxBeanDaoConfig.clearIdentityScope();
        dcHlmcjsBeanDaoConfig.clearIdentityScope();
        dcLunarBeanDaoConfig.clearIdentityScope();
        dwCityBeanDaoConfig.clearIdentityScope();
        miyuRiddleBeanDaoConfig.clearIdentityScope();
        shiRenBeanDaoConfig.clearIdentityScope();
        shiciBeanDaoConfig.clearIdentityScope();
        wendaTwisterBeanDaoConfig.clearIdentityScope();
        yanyuSayingsBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls on one session
     * always yield the same DAO.
     */
    public ChengyuBeanDao getChengyuBeanDao() {
        return chengyuBeanDao;
    }

    public ChengyuIdiomsBeanDao getChengyuIdiomsBeanDao() {
        return chengyuIdiomsBeanDao;
    }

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

    public MiyuRiddleBeanDao getMiyuRiddleBeanDao() {
        return miyuRiddleBeanDao;
    }

    public ShiRenBeanDao getShiRenBeanDao() {
        return shiRenBeanDao;
    }

    public ShiciBeanDao getShiciBeanDao() {
        return shiciBeanDao;
    }

    public WendaTwisterBeanDao getWendaTwisterBeanDao() {
        return wendaTwisterBeanDao;
    }

    public YanyuSayingsBeanDao getYanyuSayingsBeanDao() {
        return yanyuSayingsBeanDao;
    }

}
