/*
 * Stand-in for the Robust hot-patch runtime: the app's side of patching (which patches there
 * are, whether one is intact, and fetching it), handed to PatchExecutor.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
