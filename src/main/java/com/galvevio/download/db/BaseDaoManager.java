/*
 * The task persistence that the downloader asks of a DAO manager. A manager that keeps other
 * records (clazz records) inherits these and holds no download tasks: nothing exists, nothing is
 * stored. DaoManager overrides them with the TaskEntity table.
 */
package com.galvevio.download.db;

import com.galvevio.download.db.entity.TaskEntity;

import java.util.Collections;
import java.util.List;

public abstract class BaseDaoManager {

    public boolean isTaskExist(String id) {
        return false;
    }

    public long insertTask(TaskEntity taskEntity) {
        return -1;
    }

    public TaskEntity queryTask(String taskIdKey) {
        return null;
    }

    public List<TaskEntity> getTaskList(Integer taskState) {
        return Collections.emptyList();
    }

    public void updateTask(TaskEntity taskEntity) {
    }

    public void deleteSubTasks(TaskEntity taskEntity) {
    }

    public void saveTask(TaskEntity taskEntity) {
    }
}
