/*
 * Singleton no-argument function returning a brand-new RouterViewModel each time it is invoked.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel

object ClassSwitchRouterViewModelProvider : () -> RouterViewModel {
    override fun invoke(): RouterViewModel {
        return RouterViewModel()
    }
}
