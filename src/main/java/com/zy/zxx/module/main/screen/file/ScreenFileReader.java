/*
 * Screen titled "文件服务" that holds the file reader content view as its body and opens a file when
 * it receives command -5. The body view must be created before that command arrives, because
 * receiveCommand uses the contentView field without checking it.
 */
package com.zy.zxx.module.main.screen.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.zy.zxx.R;

public class ScreenFileReader extends Screen {
    public ScreenFileReader(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    private FileReaderContentView contentView;

    @Override
    public boolean receiveCommand(int commandId, IContainer data, IContainer result) {
        // open the file whose path is stored under key 9
        if (commandId == -5) {
            String filePath = (String) data.get(9);
            contentView.openFile(filePath);
            return true;
        }
        return false;
    }

    @Override
    public MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("文件服务");
        return mainActionBar;
    }

    @Override
    public ViewGroup createBodyView() {
        contentView = (FileReaderContentView) LayoutInflater.from(getContext()).inflate(R.layout.screen_file_reader, null);
        return contentView;
    }
}
