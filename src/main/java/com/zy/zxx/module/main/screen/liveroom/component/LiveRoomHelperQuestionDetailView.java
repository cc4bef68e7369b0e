/*
 * Shows the explanation and suggested fixes for one troubleshooting entry, plus an action button
 * for two specific entries. setData fills the two text views from a LiveRoomHelperBean and chooses
 * the button's mode by exact title match. The keyboard title gets a reset button that locks itself
 * while a keyboard resource download runs. The black-screen title gets a restart button, and every
 * other title hides the button.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.common.component.CustomButton;
import com.galvevio.common.utils.RestartUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.service.net.bean.LiveRoomHelperBean;
import com.zy.zxx.utils.H5UpdateUtil;
import com.zy.zxx.utils.KeyboardUpdateUtil;

public class LiveRoomHelperQuestionDetailView extends FrameLayout {

    public interface OnLookMoreInfoBtnClick {
        void onBtnClick(LiveRoomHelperBean questionItem);
    }

    private OnLookMoreInfoBtnClick listener;
    private TextView text_Presentation;
    private TextView text_Solution;
    private CustomButton update_keyboard;

    public LiveRoomHelperQuestionDetailView(@NonNull Context context) {
        super(context);
        initComponent();
    }

    public LiveRoomHelperQuestionDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomHelperQuestionDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflated with a null parent, so the layout root's own layout params are not applied. The
     * tree is then added as this FrameLayout's only child; only the Context-only constructor runs
     * this.
     */
    private void initComponent() {
        ViewGroup helperView = (ViewGroup)LayoutInflater.from(getContext())
                .inflate(R.layout.layout_liveroom_helper_desc, null);
        text_Presentation = helperView.findViewById(R.id.text_Presentation);
        text_Solution     = helperView.findViewById(R.id.text_Solution) ;
        update_keyboard   = helperView.findViewById(R.id.update_keyboard);
        addView(helperView);
    }

    /**
     * Needs initComponent to have run, or the text views are null. A null title throws
     * NullPointerException at the first equals call.
     */
    public void setData(LiveRoomHelperBean question){
        text_Presentation.setText(question.getPresentation());
        text_Solution.setText(question.getSolution());

        // Must match the keyboard entry's title in LiveRoomHelperQuestionListView character for
        // character; any difference falls through to the hidden-button branch.
        if(question.getTitle().equals("测评题的键盘空白/布局错乱")) {
            update_keyboard.setText("重置键盘资源");
            update_keyboard.setVisibility(VISIBLE);
            update_keyboard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling first stops repeated taps from starting a second download while
                    // one is running; the label and fill change to show the busy state.
                    update_keyboard.setEnabled(false);
                    update_keyboard.setText("正在重置...");
                    update_keyboard.setSolidColor(Color.parseColor("#D5DCDE"));
                    KeyboardUpdateUtil.showRedownloadDialog()
                            .checkAndDownloadUpdate(getContext(), new H5UpdateUtil.Listener(){
                                @Override
                                public void onUpdateSuccess() {
                                    super.onUpdateSuccess();
                                    // Nothing here fixes which thread the callback arrives on, so
                                    // the view update is posted to the main looper, where Android
                                    // requires view changes.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            update_keyboard.setEnabled(true);
                                            update_keyboard.setText("重置键盘资源");
                                            Toast.makeText(getContext(), "键盘资源重置成功！", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            });
                }
            });
        }else if(question.getTitle().equals("画面黑屏，但声音正常")){
            // Matches the black-screen entry's title in the list view exactly.
            update_keyboard.setVisibility(VISIBLE);
            update_keyboard.setText("重启应用");
            update_keyboard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), "正在重启应用！", Toast.LENGTH_SHORT).show();
                    // Restarts through the application context from LiveCommonHelper rather than
                    // this view's own context.
                    RestartUtil.restartApp(LiveCommonHelper.getAppContext(), 500L);
                }
            });
        }else {
            // Every branch sets visibility, so reusing this view with a different question also
            // hides a button left visible by an earlier call.
            update_keyboard.setVisibility(GONE);
        }
    }

    public void setOnLookMoreInfoBtnClickListener(OnLookMoreInfoBtnClick listener) {
        this.listener = listener;
    }
}
