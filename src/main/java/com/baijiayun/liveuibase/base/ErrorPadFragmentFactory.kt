/*
 * Singleton no-argument function that constructs a new ErrorPadFragment on each call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.error.ErrorPadFragment

object ErrorPadFragmentFactory : () -> ErrorPadFragment {
    override fun invoke(): ErrorPadFragment {
        return ErrorPadFragment()
    }
}
