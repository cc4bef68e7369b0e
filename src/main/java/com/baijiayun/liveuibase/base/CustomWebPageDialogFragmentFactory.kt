/*
 * Singleton function object that builds a new CustomWebPageDialogFragment each time it is invoked.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.toolbox.custom_webpage.CustomWebPageDialogFragment

object CustomWebPageDialogFragmentFactory: () -> CustomWebPageDialogFragment {
    override fun invoke(): CustomWebPageDialogFragment {
        return CustomWebPageDialogFragment()
    }
}
