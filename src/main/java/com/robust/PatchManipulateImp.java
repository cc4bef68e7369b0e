/*
 * Gives the patching framework at most one patch per fetch, and loads and checks that patch when
 * needed. fetchPatchList asks PatchUtil for the configured patch, deletes the files of a revoked
 * one, and lists the patch only when it has a url. ensurePatchExist downloads that url to the
 * patch's local path when PatchUtil says a download is needed. It then checks the file's md5
 * through verifyPatch and records the outcome.
 */
package com.robust;

import android.content.Context;

import com.galvevio.common.net.NetManager;
import com.galvevio.common.utils.FileUtils;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.zy.zxx.utils.PatchUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's side of Robust patching: the patch named by the public config, kept at its local
 * path and checked by its md5. A revoked patch has its files deleted and is not listed.
 */
public class PatchManipulateImp extends PatchManipulate {

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        // The list stays empty when the patch is revoked or has no url, so nothing is applied in
        // those cases.
        List<Patch> patches = new ArrayList<>();
        Patch patch = PatchUtil.fetchPatch();
        if (PatchUtil.isRevoke(patch)) {
            PatchUtil.deleteFiles(patch);
        } else if (patch.getUrl() != null) {
            patches.add(patch);
        }
        return patches;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        return FileUtils.verifyMd5(patch.getLocalPath(), patch.getMd5());
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        // A patch that needs no download returns true here without an md5 check in this method.
        if (!PatchUtil.needsDownload(patch)) {
            return true;
        }
        long start = System.currentTimeMillis();
        boolean downloaded = false;
        Request request = new Request.Builder().url(patch.getUrl()).get().build();
        try (Response response = NetManager.getInstance().createClientBuilder().build().newCall(request).execute()) {
            if (response.isSuccessful()) {
                File file = new File(patch.getLocalPath());
                // Missing parent directories are created first, because FileOutputStream cannot
                // create them.
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    FileUtils.copyStream(in, out);
                }
                // Set only after the copy finishes and both streams close without throwing; an
                // HTTP failure or any exception leaves it false.
                downloaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // verifyPatch does not use its context, so null is accepted. A downloaded file whose md5
        // differs still makes this method return false.
        boolean checked = downloaded && verifyPatch(null, patch);
        PatchUtil.Statistic.recordDownload(downloaded, checked, start);
        return checked;
    }
}
