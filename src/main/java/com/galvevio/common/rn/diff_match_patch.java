package com.galvevio.common.rn;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

import java.util.LinkedList;
import java.util.List;

/**
 * Text patches for the React Native bundles, on the served diff-match-patch library.
 */
public class diff_match_patch {
    private final DiffMatchPatch dmp = new DiffMatchPatch();

    public List<DiffMatchPatch.Patch> patch_fromText(String text) {
        return dmp.patchFromText(text);
    }

    /**
     * Applies the patches to the text: the patched text, then one boolean per patch telling
     * whether it applied.
     */
    public Object[] patch_apply(LinkedList<DiffMatchPatch.Patch> patches, String text) {
        return dmp.patchApply(patches, text);
    }
}
