/*
 * Keeps per-user clazz download records in the download database, reached through
 * CourseDownloader.getInstance().getDaoSession(). One lazily created shared instance serves all
 * callers. Every lookup and listing filters by the current user id from PersonManager, turned into
 * a String, so findInfo and listForUser never return records saved under another user. hasInfo is
 * built on findInfo, and LessonReplayDownloadDaoManager and LessonReplayDownloadTask use these
 * methods to find or create the clazz record that lesson rows point at through its record id.
 */
package com.zy.zxx.download.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.business.entity.ClazzDownloadInfoEntity;
import com.galvevio.business.entity.ClazzDownloadInfoEntityDao;
import com.galvevio.download.db.BaseDaoManager;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.manage.PersonManager;

import java.util.List;

public class ClazzDownloadDaoManager extends BaseDaoManager
{
  /**
   * Robust patch hook: in every method, when PatchProxy.proxy reports the call as supported, its
   * result is returned instead of running the body below.
   */
  public static ChangeQuickRedirect patchRedirect;
  private static ClazzDownloadDaoManager instance = null;
  
  private ClazzDownloadDaoManager()
  {
  }
  
  /**
   * The null check runs inside the class lock, so two threads calling at once still create only
   * one instance.
   */
  public static ClazzDownloadDaoManager getInstance()
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 3147, new Class[0], ClazzDownloadDaoManager.class);
    ClazzDownloadDaoManager localClazzDownloadDaoManager;
    if (localPatchProxyResult.isSupported) {
      localClazzDownloadDaoManager = (ClazzDownloadDaoManager)localPatchProxyResult.result;
    } else {
      synchronized (ClazzDownloadDaoManager.class)
      {
        if (instance == null) {
          instance = new ClazzDownloadDaoManager();
        }
      }
      localClazzDownloadDaoManager = instance;
    }
    return localClazzDownloadDaoManager;
  }
  
  public void save(ClazzDownloadInfoEntity entity)
  {
    if (PatchProxy.proxy(new Object[] { entity }, this, patchRedirect, false, 3148, new Class[] { ClazzDownloadInfoEntity.class }, Void.TYPE).isSupported) {
      return;
    }
    CourseDownloader.getInstance().getDaoSession().getClazzDownloadInfoEntityDao().save(entity);
  }
  
  /**
   * Returns the long that the dao's insert gives for the entity; LessonReplayDownloadTask stores it as
   * the clazz record id.
   */
  public long insert(ClazzDownloadInfoEntity entity)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { entity }, this, patchRedirect, false, 3149, new Class[] { ClazzDownloadInfoEntity.class }, Long.TYPE);
    return localPatchProxyResult.isSupported ? ((Long)localPatchProxyResult.result).longValue() : CourseDownloader.getInstance().getDaoSession().getClazzDownloadInfoEntityDao().insert(entity);
  }
  
  /**
   * Matches both the clazz id and the current user id and returns the result of unique(). Any exception
   * during the query yields null, so callers cannot tell a failed query from a missing record.
   */
  public ClazzDownloadInfoEntity findInfo(String clazzId)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{ clazzId }, this, patchRedirect, false, 3150, new Class[]{String.class}, ClazzDownloadInfoEntity.class);
    ClazzDownloadInfoEntity localClazzDownloadInfoEntity = null;
    if (localPatchProxyResult.isSupported) {
      return (ClazzDownloadInfoEntity)localPatchProxyResult.result;
    }
    try
    {
      String userId = String.valueOf(PersonManager.getInstance().getUserId());
      localClazzDownloadInfoEntity = CourseDownloader.getInstance().getDaoSession().getClazzDownloadInfoEntityDao().queryBuilder()
              .where(ClazzDownloadInfoEntityDao.Properties.ClazzId.eq(clazzId), ClazzDownloadInfoEntityDao.Properties.AttachUserId.eq(
                      userId)).unique();
    }
    catch (Exception ignored) {}
    return localClazzDownloadInfoEntity;
  }
  
  /**
   * Lists every clazz record of the current user, with the Id property also applied to the query.
   * Unlike findInfo, exceptions here are not caught.
   */
  public List<ClazzDownloadInfoEntity> listForUser()
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3151, new Class[0], List.class);
    if (localPatchProxyResult.isSupported) {
      return (List)localPatchProxyResult.result;
    }
    String userId = String.valueOf(PersonManager.getInstance().getUserId());
    return CourseDownloader.getInstance().getDaoSession().getClazzDownloadInfoEntityDao().queryBuilder()
            .where(ClazzDownloadInfoEntityDao.Properties.AttachUserId.eq(userId))
            .orderAsc(ClazzDownloadInfoEntityDao.Properties.Id)
            .list();
  }
  
  /**
   * True only when findInfo returns a record for this clazz and the current user. A query failure
   * counts as absent, so LessonReplayDownloadTask then inserts a new record.
   */
  public boolean hasInfo(String clazzId)
  {
    boolean bool = true;
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{ clazzId }, this, patchRedirect, false, 3152, new Class[]{String.class}, Boolean.TYPE);
    if (localPatchProxyResult.isSupported) {
      return ((Boolean)localPatchProxyResult.result).booleanValue();
    }
    return findInfo(clazzId) != null ? bool : false;
  }
}
