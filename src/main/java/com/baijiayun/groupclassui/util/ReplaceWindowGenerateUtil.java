/*
 * Shows the active-user switch dialog for one user with status and keeps at most one on screen:
 * any dialog fragment already found under the dialog's simple class name is dismissed, with state
 * loss allowed, before the new one is shown under that same tag.
 */
package com.baijiayun.groupclassui.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baijiayun.groupclassui.dialog.ActiveUserFullAndReplaceDialog;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.user.ReplaceUserWithStatus;

public class ReplaceWindowGenerateUtil {
    /**
     * 产生活跃用户的切换窗口
     */
    public static void generateWindow(FragmentActivity activity, IRouter router, ReplaceUserWithStatus userWithStatus) {
        ActiveUserFullAndReplaceDialog dialog = new ActiveUserFullAndReplaceDialog(router, userWithStatus);
        Fragment fragmentByTag = activity.getSupportFragmentManager().findFragmentByTag(dialog.getClass().getSimpleName());
        if (fragmentByTag instanceof DialogFragment) {
            ((DialogFragment) fragmentByTag).dismissAllowingStateLoss();
        }
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        activity.getSupportFragmentManager().executePendingTransactions();
    }
}
