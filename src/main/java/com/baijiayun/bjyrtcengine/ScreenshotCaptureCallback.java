/*
 * Saves a bitmap handed to this capture callback as a PNG in the app's internal files directory,
 * working on the adapter's screenshot handler thread rather than the calling thread. It then
 * passes the stream uid and the file path to the adapter's event observer.
 */
package com.baijiayun.bjyrtcengine;

import android.graphics.Bitmap;

import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotCaptureCallback implements AbstractStream.CaptureCallback {
    final BJYRtcAdapter adapter;
    /**
     * Passed back unchanged to onScreenshotReady, so the observer can match the file to a stream.
     */
    final String uid;

    ScreenshotCaptureCallback(BJYRtcAdapter adapter, final String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onCapture(final Bitmap bitmap) {
        adapter.mScreenshotThreadHandler.post(() -> {
            try {

                // With no context there is no files directory, so nothing is written and the
                // observer is not called.
                if (adapter.mContext != null) {
                    // 截图文件放在/data/data/包名/files/
                    String picPath = adapter.mContext.getFilesDir() + "/" + adapter.mScreenshotFileName;
                    FileOutputStream os = new FileOutputStream(picPath);
                    try {
                        // PNG is lossless, so the quality value of 100 has no effect. The observer
                        // hears of the file only after flush and close succeed.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                        os.flush();
                        os.close();
                        // 截图成功
                        if (adapter.mRtcEventObserver != null) {
                            adapter.mRtcEventObserver.onScreenshotReady(uid, picPath);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        });
    }
}
