/*
 * Holds a single integer id, exposed read-only through getInfoId, with no other state.
 */
package com.galvevio.business.entity;

/**
 * 班级实体类
 */

public class ClazzInfoEntity {

    private int infoId;


    public int getInfoId() {
        return infoId;
    }


}
