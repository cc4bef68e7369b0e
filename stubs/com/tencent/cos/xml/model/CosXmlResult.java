/* Stand-in for Tencent COS (cosxml, not served by any registry); see TransferManager. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** Where the stored object can be read. */
    public String accessUrl;
}
