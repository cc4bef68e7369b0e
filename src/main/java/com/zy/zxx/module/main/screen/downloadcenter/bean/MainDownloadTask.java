/*
 * Wraps one class download-info entity as a list item that also carries the inherited flags, and
 * treats two items as equal when their entities have the same record id.
 */
package com.zy.zxx.module.main.screen.downloadcenter.bean;

import com.galvevio.business.entity.ClazzDownloadInfoEntity;

import java.util.Objects;

public class MainDownloadTask extends DownloadTaskItem {

    private ClazzDownloadInfoEntity downloadInfo;

    public MainDownloadTask(ClazzDownloadInfoEntity downloadInfo) {
        super();
        this.downloadInfo = downloadInfo;
    }

    public ClazzDownloadInfoEntity getDownloadInfo() {
        return downloadInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MainDownloadTask)) {
            return false;
        }

        return ((MainDownloadTask) obj).getDownloadInfo().getRecordId() == downloadInfo.getRecordId();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(downloadInfo.getRecordId());
    }
}
