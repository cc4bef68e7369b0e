/*
 * Layout container that finds the nested file reader view once the layout is inflated and passes
 * open-file requests to it.
 */
package com.zy.zxx.module.main.screen.file;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zy.zxx.R;

public class FileReaderContentView extends LinearLayout {

    private FileReaderView readerView;

    public FileReaderContentView(Context context) {
        super(context);
    }

    public FileReaderContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FileReaderContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        readerView = (FileReaderView) findViewById(R.id.file_reader_view);
    }

    /**
     * Passes the path straight through and returns nothing, so a caller cannot tell whether the
     * file was opened.
     */
    public void openFile(String filePath) {
        readerView.openFile(filePath);
    }
}
