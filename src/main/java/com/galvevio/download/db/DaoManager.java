/*
 * Singleton implementing BaseDaoManager's task persistence through the TaskEntity DAO, which it
 * fetches from BaseDownloader's session on every call, so it keeps no database state of its own.
 * Single tasks are looked up by their TaskId property. Task lists always carry a ParentId
 * condition, plus a TaskState match when a state is given. The existence check builds on
 * queryTask, so anything queryTask cannot return reads as absent.
 */
package com.galvevio.download.db;

import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.db.entity.TaskEntityDao;
import com.galvevio.download.main.BaseDownloader;

import java.util.List;

public class DaoManager extends BaseDaoManager  {


    private static DaoManager instance;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        // The lock is taken on every call, not only the first, so exactly one instance is ever
        // created.
        synchronized (DaoManager.class) {
            if (instance == null) {
                instance = new DaoManager();
            }
        }
        return instance;
    }


    //查询任务是否存在
    @Override
    public boolean isTaskExist(String id) {
        // True only when queryTask returns a row; a query that throws also reads as not existing.
        return queryTask(id)!=null;
    }


    //添加任务
    @Override
    public long insertTask(TaskEntity taskEntity) {
        // A task that names its key (a lesson's row is keyed by its plan id) takes that key, over
        // a segment row that was numbered by the table's counter.
        return BaseDownloader.getInstance().getDaoSession().insertOrReplace(taskEntity);
    }


    //查询任务
    @Override
    public TaskEntity queryTask(String taskIdKey) {
        TaskEntity taskEntity = null;
        try {
            TaskEntityDao taskEntityDao = BaseDownloader.getInstance().getDaoSession().getTaskEntityDao();
            // The condition matches TaskId against the given key; any exception while building or
            // running the query is swallowed and null is returned.
            taskEntity = taskEntityDao.queryBuilder().where(TaskEntityDao.Properties.TaskId.eq(taskIdKey)).unique();
            return taskEntity;
        } catch (Exception e) {
            // query failed, report as not found
        }
        return taskEntity;
    }

    //查询全部任务
    @Override
    public List<TaskEntity> getTaskList(Integer taskState) {
        // A null state drops the state condition, giving tasks of every state that meet the
        // ParentId condition. Exceptions here are not caught.
        if (taskState != null) {
            TaskEntityDao taskEntityDao = BaseDownloader.getInstance().getDaoSession().getTaskEntityDao();
            return taskEntityDao.queryBuilder()
                    .where(TaskEntityDao.Properties.ParentId.isNull(),TaskEntityDao.Properties.TaskState.eq(taskState)).list();
        } else {
            TaskEntityDao taskEntityDao = BaseDownloader.getInstance().getDaoSession().getTaskEntityDao();
            return taskEntityDao.queryBuilder().where(TaskEntityDao.Properties.ParentId.isNull()).list();
        }

    }



    //更新单个任务
    @Override
    public void updateTask(TaskEntity TaskEntity) {
        // The stored row is rewritten only when the entity has a key; otherwise the call does
        // nothing.
        if (BaseDownloader.getInstance().getDaoSession().getTaskEntityDao().hasKey(TaskEntity)) {
            BaseDownloader.getInstance().getDaoSession().getTaskEntityDao().update(TaskEntity);
        }
    }

    //删除一连串子任务
    @Override
    public void deleteSubTasks(TaskEntity taskEntity) {
        // Only the entity's children list is passed on; the given entity itself is left in place.
        List<TaskEntity> TaskEntities = taskEntity.getChildren();
        BaseDownloader.getInstance().getDaoSession().getTaskEntityDao().deleteInTx(TaskEntities);

    }

    //存储单个任务
    @Override
    public void saveTask(TaskEntity taskEntity) {
        BaseDownloader.getInstance().getDaoSession().insertOrReplace(taskEntity);
    }


}
