/*
 * Singleton no-argument function returning a newly constructed RouterViewModel on every
 * invocation.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel

object RouterViewModelProvider : () -> RouterViewModel {
    override fun invoke(): RouterViewModel {
        return RouterViewModel()
    }
}
