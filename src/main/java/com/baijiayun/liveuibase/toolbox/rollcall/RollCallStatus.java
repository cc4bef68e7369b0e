/*
 * Stages of a roll call.
 */
package com.baijiayun.liveuibase.toolbox.rollcall;

public enum RollCallStatus {None, Start, Going, CoolDown, End}
