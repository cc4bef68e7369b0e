/*
 * Kinds of switchable items.
 */
package com.baijiayun.liveuibase.speaklist;

public enum SwitchableType {PPT, MainItem, SpeakItem}
