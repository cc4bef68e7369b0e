/*
 * Singleton no-argument function that builds a new ErrorFragmentModel on every call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.error.ErrorFragmentModel

object ErrorFragmentModelFactory : () -> ErrorFragmentModel {
    override fun invoke(): ErrorFragmentModel {
        return ErrorFragmentModel()
    }
}
