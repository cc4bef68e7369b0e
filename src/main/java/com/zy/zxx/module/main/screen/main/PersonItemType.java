/*
 * Declares ItemType, an empty annotation nested in an otherwise empty class.
 */
package com.zy.zxx.module.main.screen.main;

public class PersonItemType {

    public @interface ItemType {

    }
}
