/*
 * Stand-in for the vendor engine's study report entry (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models;

public class LPStudyReportModel {
    public String taskNo;
}
