/*
 * TimerTask that posts message 1 to the pager's handler, so the page switch runs on the handler's
 * thread instead of the timer thread. pager must be set before the task runs.
 */
package com.galvevio.common.component.viewpager;

import java.util.TimerTask;

public class PageSwitchTask extends TimerTask {

    BaseMultiViewPager pager;

    @Override
    public void run() {
        pager.handler.sendEmptyMessage(1);
    }
}
