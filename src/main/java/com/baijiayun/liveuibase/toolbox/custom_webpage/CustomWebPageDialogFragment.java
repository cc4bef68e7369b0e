/*
 * The toolbox's custom web page dialog.
 */
package com.baijiayun.liveuibase.toolbox.custom_webpage;

import androidx.fragment.app.DialogFragment;

public class CustomWebPageDialogFragment extends DialogFragment {
}
