/*
 * Holds one redo answer image's storage key, local file path and synchronous upload result.
 */
package com.zy.zxx.module.main.state;

public class AnswerOssFileBean {

    public boolean uploaded;
    public String objectKey;
    public String filePath;

    public AnswerOssFileBean(String objectKey, String filePath) {
        this.objectKey = objectKey;
        this.filePath = filePath;
    }


}
