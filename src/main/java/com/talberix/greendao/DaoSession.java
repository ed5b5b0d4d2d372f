/*
 * Builds one greenDAO session over a database: for each of the three entity types it copies the
 * shared DaoConfig, gives the copy its own identity scope, creates the DAO on that copy and
 * registers the DAO under its entity class. The getters hand out these DAOs, and clear() empties
 * all three identity scopes together.
 */
package com.talberix.greendao;

import com.talberix.bean.HttpDownload;
import com.talberix.bean.KeyValue;
import com.talberix.xkfriendclient.haoma.model.HaomaContactsPhoneData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig haomaContactsPhoneDataDaoConfig;
    private final DaoConfig httpDownloadDaoConfig;
    private final DaoConfig keyValueDaoConfig;

    private final HaomaContactsPhoneDataDao haomaContactsPhoneDataDao;
    private final HttpDownloadDao httpDownloadDao;
    private final KeyValueDao keyValueDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same config map. The map must hold an entry for each of the three DAO classes; otherwise
        // get returns null and the clone call throws.
        haomaContactsPhoneDataDaoConfig = daoConfigMap.get(HaomaContactsPhoneDataDao.class).clone();
        haomaContactsPhoneDataDaoConfig.initIdentityScope(type);

        httpDownloadDaoConfig = daoConfigMap.get(HttpDownloadDao.class).clone();
        httpDownloadDaoConfig.initIdentityScope(type);

        keyValueDaoConfig = daoConfigMap.get(KeyValueDao.class).clone();
        keyValueDaoConfig.initIdentityScope(type);

        haomaContactsPhoneDataDao = new HaomaContactsPhoneDataDao(haomaContactsPhoneDataDaoConfig, this);
        httpDownloadDao = new HttpDownloadDao(httpDownloadDaoConfig, this);
        keyValueDao = new KeyValueDao(keyValueDaoConfig, this);

        // Registering under the entity class lets the base session's generic entity calls find the
        // matching DAO.
        registerDao(HaomaContactsPhoneData.class, haomaContactsPhoneDataDao);
        registerDao(HttpDownload.class, httpDownloadDao);
        registerDao(KeyValue.class, keyValueDao);
    }
    
    /**
     * Drops cached entities so later loads build fresh objects from the rows; the database itself
     * is not touched.
     */
    public void clear() {
        haomaContactsPhoneDataDaoConfig.clearIdentityScope();
        httpDownloadDaoConfig.clearIdentityScope();
        keyValueDaoConfig.clearIdentityScope();
    }

    public HaomaContactsPhoneDataDao getHaomaContactsPhoneDataDao() {
        return haomaContactsPhoneDataDao;
    }

    public HttpDownloadDao getHttpDownloadDao() {
        return httpDownloadDao;
    }

    public KeyValueDao getKeyValueDao() {
        return keyValueDao;
    }

}
