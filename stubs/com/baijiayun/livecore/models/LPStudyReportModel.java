/*
 * Stand-in for the vendor engine's study report entry (com.baijiayun.livecore, not served): one
 * student's report page.
 */
package com.baijiayun.livecore.models;

public class LPStudyReportModel {
    public String userName;
    public String userNumber;
    public String reportUrl;
}
