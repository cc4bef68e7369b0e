/*
 * Holds one DAO per registered entity type for a single session, each built from its own clone of
 * the master's DaoConfig with an identity scope of the requested type. Cloning keeps this
 * session's entity cache separate from other sessions built from the same config map. The getters
 * return these same DAO instances for the session's lifetime.
 */
package com.galvevio.business.entity;

import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.db.entity.TaskEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig clazzDownloadInfoConfig;
    private final DaoConfig lessonReplayDownloadTaskConfig;
    private final DaoConfig taskEntityConfig;

    private final ClazzDownloadInfoEntityDao clazzDownloadInfoEntityDao;
    private final LessonReplayDownloadTaskEntityDao lessonReplayDownloadTaskEntityDao;
    private final TaskEntityDao taskEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // If a DAO class were missing from the map, get would return null and clone would throw,
        // so all three classes must be registered in DaoMaster.
        clazzDownloadInfoConfig = daoConfigMap.get(ClazzDownloadInfoEntityDao.class).clone();
        clazzDownloadInfoConfig.initIdentityScope(type);

        lessonReplayDownloadTaskConfig = daoConfigMap.get(LessonReplayDownloadTaskEntityDao.class).clone();
        lessonReplayDownloadTaskConfig.initIdentityScope(type);

        taskEntityConfig = daoConfigMap.get(TaskEntityDao.class).clone();
        taskEntityConfig.initIdentityScope(type);

        clazzDownloadInfoEntityDao = new ClazzDownloadInfoEntityDao(clazzDownloadInfoConfig, this);
        lessonReplayDownloadTaskEntityDao = new LessonReplayDownloadTaskEntityDao(lessonReplayDownloadTaskConfig, this);

        taskEntityDao = new TaskEntityDao(taskEntityConfig, this);

        // registerDao links each entity class to its DAO, so the session's generic methods can
        // find the right DAO for an entity.
        registerDao(ClazzDownloadInfoEntity.class, clazzDownloadInfoEntityDao);
        registerDao(LessonReplayDownloadTaskEntity.class, lessonReplayDownloadTaskEntityDao);

        registerDao(TaskEntity.class, taskEntityDao);

    }

    public ClazzDownloadInfoEntityDao getClazzDownloadInfoEntityDao() {
        return clazzDownloadInfoEntityDao;
    }

    public LessonReplayDownloadTaskEntityDao getLessonReplayDownloadTaskEntityDao() {
        return lessonReplayDownloadTaskEntityDao;
    }

    public TaskEntityDao getTaskEntityDao() {
        return taskEntityDao;
    }
}
