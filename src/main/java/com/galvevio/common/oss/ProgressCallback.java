package com.galvevio.common.oss;

/**
 * Told how far an upload has got, in percent, from 0 to 100.
 */
public interface ProgressCallback {
    void onProgress(float progress);
}
