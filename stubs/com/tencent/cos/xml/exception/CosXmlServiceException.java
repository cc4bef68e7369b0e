/* Stand-in for Tencent COS (cosxml, not served by any registry); see TransferManager. */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
