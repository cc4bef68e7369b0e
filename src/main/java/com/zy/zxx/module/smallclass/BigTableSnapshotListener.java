/*
 * Implements IRtcOnSnapshotListener by holding fifteen values captured at construction. On a
 * successful snapshot it passes all of them plus the bitmap to a static method on
 * SmallClassContentView, so that method runs with the state fixed when the listener was created.
 */
package com.zy.zxx.module.smallclass;

import android.graphics.Bitmap;

import com.zy.zxx.module.smallclass.bean.RoomElementProperty;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.bean.command.OperationCommandBean;
import com.zy.zxx.module.smallclass.rtc.IRtcOnSnapshotListener;
import com.zy.zxx.module.smallclass.widget.seatarea.SeatAreaView;

public final class BigTableSnapshotListener implements IRtcOnSnapshotListener {
    /**
     * All fields are final and set only in the constructor, so each listener carries one fixed set
     * of values.
     */
    private final SmallClassContentView f$0;
    private final SeatAreaView f$1;
    private final boolean f$2;
    private final SeatAreaView f$3;
    private final User f$4;
    private final OperationCommandBean.CommandParamBean f$5;
    private final int f$6;
    private final boolean f$7;
    private final int f$8;
    private final RoomElementProperty f$9;
    private final int f$10;
    private final int f$11;
    private final int f$12;
    private final int f$13;
    private final int f$14;

    /**
     * Arguments are stored in order, the first into f$0 and the fifteenth into f$14, and the
     * callback passes them back in that same order.
     */
    public BigTableSnapshotListener(SmallClassContentView smallClassContentView, SeatAreaView seatAreaView, boolean flag, SeatAreaView seatAreaView2, User user, OperationCommandBean.CommandParamBean commandParamBean, int intValue, boolean flag2, int intValue2, RoomElementProperty roomElementProperty, int intValue3, int intValue4, int intValue5, int intValue6, int intValue7) {
        this.f$0 = smallClassContentView;
        this.f$1 = seatAreaView;
        this.f$2 = flag;
        this.f$3 = seatAreaView2;
        this.f$4 = user;
        this.f$5 = commandParamBean;
        this.f$6 = intValue;
        this.f$7 = flag2;
        this.f$8 = intValue2;
        this.f$9 = roomElementProperty;
        this.f$10 = intValue3;
        this.f$11 = intValue4;
        this.f$12 = intValue5;
        this.f$13 = intValue6;
        this.f$14 = intValue7;
    }

    @Override
    public final void onSnapshotSuccess(Bitmap bitmap) {
        // The bitmap goes last, as the sixteenth argument, after f$0 through f$14.
        SmallClassContentView._lambda$ZnutVbn8KD1PBpDTOBDbhvPz0jY(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, bitmap);
    }
}
