/*
 * One round of the responder (who answered first).
 */
package com.baijiayun.liveuibase.toolbox.responder.model;

public class ResponderRecordModel {
    public String userNumber;
    public String userName;
}
