/*
 * Stand-in for the vendor's queued message (com.baijiahulian.common, not served): its text and
 * how many more times sending it may be tried.
 */
package com.baijiahulian.common.networkv2_ws.common;

public class BJMessageBody {

    public int retryCount;
    private final String content;

    public BJMessageBody(String content, int retryCount) {
        this.content = content;
        this.retryCount = retryCount;
    }

    public String getContent() {
        return content;
    }
}
