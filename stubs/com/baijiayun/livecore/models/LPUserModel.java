/*
 * Stand-in for the vendor engine's user model (com.baijiayun.livecore, not served).
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class LPUserModel implements IUserModel {
    public String userId;
    public String number;
    public String name;
    public String avatar;
    public LPConstants.LPUserType type = LPConstants.LPUserType.Student;
    public int groupId;

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public LPConstants.LPUserType getType() {
        return type;
    }

    @Override
    public int getGroup() {
        return groupId;
    }
}
