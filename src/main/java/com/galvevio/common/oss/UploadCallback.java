/*
 * Callback that reports a cancelled upload, identified by the photo id passed to onCancel.
 */
package com.galvevio.common.oss;

public interface UploadCallback
{
    void onCancel(int photoId);
}
