/*
 * Hosts a TbsReaderView that fills this frame and shows a local file in it. The reader is created
 * when inflation finishes, openFile asks it to check the file's extension before handing it the
 * path, and the reader is stopped when the view leaves the window. openFile therefore works only
 * between inflation and detachment.
 */
package com.zy.zxx.module.main.screen.file;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.common.utils.FileUtils;
import com.tencent.smtt.sdk.TbsReaderView;

public class FileReaderView extends FrameLayout implements TbsReaderView.ReaderCallback {

    private static final String TAG = "FileReaderView";

    private TbsReaderView tbsReaderView;

    public FileReaderView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public FileReaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FileReaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        tbsReaderView = new TbsReaderView(getContext(), this);
        addView(tbsReaderView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 初始化
     */
    private void init(@NonNull Context context, AttributeSet attrs) {
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    /**
     * The reader gets its parameters as a Bundle: the file to show under "filePath", and the
     * external storage root under "tempPath" as a working directory.
     */
    public void openFile(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // The extension from FileUtils decides whether the reader accepts the file; if preOpen
        // returns false, openFile is never called and the view stays as it was, with no error
        // raised.
        boolean b = tbsReaderView.preOpen(FileUtils.getFileExtension(filePath), false);
        if (b) {
            tbsReaderView.openFile(bundle);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tbsReaderView.onStop();
    }
}
