/*
 * A live-room dialog whose show and dismiss only delegate to BaseDialog; its protected constructor
 * passes a null context.
 */
package com.zy.mvvm.widget.dialog.live;

import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;

public class SignBonusDialog extends BaseDialog<DialogGroup.Live> {

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    protected SignBonusDialog() {
        super(null);
    }
}
