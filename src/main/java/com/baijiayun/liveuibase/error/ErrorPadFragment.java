/*
 * The room's error page.
 */
package com.baijiayun.liveuibase.error;

import androidx.fragment.app.Fragment;

public class ErrorPadFragment extends Fragment {
}
