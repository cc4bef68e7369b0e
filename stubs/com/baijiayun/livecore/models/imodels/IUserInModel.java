/*
 * Stand-in for the vendor engine's user-joined event (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models.imodels;

public interface IUserInModel {
    IUserModel getUser();
}
