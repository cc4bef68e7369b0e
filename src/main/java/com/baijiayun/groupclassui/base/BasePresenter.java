/*
 * A window's presenter: gets the router, subscribes to the room, and is destroyed with the window.
 */
package com.baijiayun.groupclassui.base;

import com.baijiayun.groupclassui.global.IRouter;

public interface BasePresenter {
    void setRouter(IRouter router);

    void subscribe();

    void destroy();
}
