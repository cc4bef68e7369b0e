/*
 * Recording options extended with the URL string the recording is uploaded to.
 */
package com.alvivel.android.jsvideorecording.model;

public class UploadRecordParam extends RecordParam {
    public String uploadUrl;
}
