/*
 * Stand-in for the vendor's settings navigation callback (com.baijiayu.liveuiee, not served).
 */
package com.baijiayu.liveuiee.setting;

public interface Navigation2OtherFragmentListener {
    void toCamera();

    void toMic();

    void toRoomControl();

    void toCoursewareRelated();

    void toRoomBeauty();

    void toOther();
}
