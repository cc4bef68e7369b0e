/*
 * The error page's state.
 */
package com.baijiayun.liveuibase.error;

import androidx.lifecycle.ViewModel;

public class ErrorFragmentModel extends ViewModel {
}
