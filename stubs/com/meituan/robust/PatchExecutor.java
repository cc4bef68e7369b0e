/*
 * Stand-in for the Robust hot-patch runtime: the thread that fetches the patch list and each
 * patch through the app's PatchManipulate. Loading a patch's code needs Android's dex loader,
 * which this build does not have, so no patch is ever applied: every redirect stays null and
 * each method runs its own body (PatchProxy).
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    protected Context context;
    protected PatchManipulate patchManipulate;
    protected RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, true, patches);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                boolean fetched = patchManipulate.ensurePatchExist(patch) && patchManipulate.verifyPatch(context, patch);
                robustCallBack.onPatchFetched(fetched, true, patch);
                robustCallBack.onPatchApplied(false, patch);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:run");
        }
    }
}
