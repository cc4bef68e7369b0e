/*
 * An item of the speakers' list that can switch places with the main screen.
 */
package com.baijiayun.liveuibase.speaklist;

import android.view.View;

public interface Switchable {
    View getView();

    SwitchableType getSwitchableType();
}
