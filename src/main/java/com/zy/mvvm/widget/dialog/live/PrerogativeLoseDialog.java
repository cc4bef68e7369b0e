/*
 * Shows a full-screen attendance result dialog for a live class in one of three forms picked by
 * dialogType: late check-in (1), no prerogative today (2) or missed class (3). The constructor
 * builds the window, fills a horizontal list with the Model's prerogative cards, hides every
 * optional section, then reveals and fills those the chosen type needs. The bottom button defers
 * to an optional OnBtnClickListener and dismisses on its own only when no listener was given.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.zy.mvvm.binder.ClockLoseItemViewBinder;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.AttendancePrerogativeCardBean;
import com.zy.zxx.service.net.bean.AttendanceSignResponseBean;
import com.zy.zxx.service.sound.SoundService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrerogativeLoseDialog extends BaseDialog<DialogGroup.Live> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Maps a bonus index from 1 to 6 to a box image; the index comes from the total award's num
     * divided by its step.
     */
    private Map<Integer, Integer> bonusIcons = new HashMap<>();
    private ImageView topImage;
    private TextView titleText;
    private LinearLayout bonusLayout;
    private LinearLayout commonBonusItem;
    private TextView commonBonusText;
    private LinearLayout endBonusItem;
    private LinearLayout accumulationItem;
    private ImageView accumulationImage;
    private TextView accumulationText;
    private TextView loseText;
    private RecyclerView loseList;
    private TextView bottomText;
    private RelativeLayout bottomButton;
    private MultiTypeAdapter loseAdapter;

    /**
     * Has source retention, so this annotation is dropped at compile time and carries no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogType {

    }

    /**
     * Gets the dialog and the clicked view. When a listener is given, the dialog leaves its own
     * dismissal to that listener.
     */
    public interface OnBtnClickListener {
        void onBtnClick(PrerogativeLoseDialog dialog, View v);

    }

    /**
     * Passes straight to the base dismiss unless PatchProxy handles the call.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    /**
     * Holds the values the constructor reads; every getter returns its field exactly as stored.
     */
    public static class Model {
        private String note;
        private int coinAmount;
        private AttendanceSignResponseBean.TotalAward totalAward;
        private int lateMinutes;
        private List<AttendancePrerogativeCardBean> prerogativeCards;
        private String status;

        public void setNote(String note) {
            this.note = note;
        }

        public int getCoinAmount() {
            return this.coinAmount;
        }

        public AttendanceSignResponseBean.TotalAward getTotalAward() {
            return this.totalAward;
        }

        public int getLateMinutes() {
            return this.lateMinutes;
        }

        public void setLateMinutes(int lateMinutes) {
            this.lateMinutes = lateMinutes;
        }

        public List<AttendancePrerogativeCardBean> getPrerogativeCards() {
            return this.prerogativeCards;
        }

        public void setPrerogativeCards(List<AttendancePrerogativeCardBean> prerogativeCards) {
            this.prerogativeCards = prerogativeCards;
        }

        public String getStatus() {
            return this.status;
        }
    }

    public PrerogativeLoseDialog(@NonNull Context context, Model model, int dialogType) {
        this(context, model, dialogType, null);
    }

    public PrerogativeLoseDialog(@NonNull Context context, Model model, int dialogType, OnBtnClickListener listener) {
        super(context);
        this.bonusIcons.put(1, R.drawable.ic_clock_box_open_04);
        this.bonusIcons.put(2, R.drawable.ic_clock_box_open_08);
        this.bonusIcons.put(3, R.drawable.ic_clock_box_open_12);
        this.bonusIcons.put(4, R.drawable.ic_clock_box_open_16);
        this.bonusIcons.put(5, R.drawable.ic_clock_box_open_20);
        this.bonusIcons.put(6, R.drawable.ic_clock_box_open_24);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_prerogative_lose);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFullScreen();
        this.topImage = (ImageView) findViewById(R.id.img_top);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.bonusLayout = (LinearLayout) findViewById(R.id.layout_bonus);
        this.commonBonusItem = (LinearLayout) findViewById(R.id.item_bonus_common);
        this.commonBonusText = (TextView) findViewById(R.id.tv_bonus_common);
        this.endBonusItem = (LinearLayout) findViewById(R.id.item_bonus_end);
        this.accumulationItem = (LinearLayout) findViewById(R.id.item_bonus_accumulation);
        this.accumulationImage = (ImageView) findViewById(R.id.img_bonus_accumulation);
        this.accumulationText = (TextView) findViewById(R.id.tv_bonus_accumulation);
        this.loseText = (TextView) findViewById(R.id.tv_lose);
        this.loseList = (RecyclerView) findViewById(R.id.rv_lose);
        this.bottomText = (TextView) findViewById(R.id.tv_bottom);
        this.bottomButton = (RelativeLayout) findViewById(R.id.btn_bottom);
        this.loseAdapter = new MultiTypeAdapter();
        this.loseAdapter.register(AttendancePrerogativeCardBean.class, new ClockLoseItemViewBinder());
        // Horizontal and not reversed (false), so the lost cards scroll left to right;
        // context comes from the base dialog.
        this.loseList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.loseList.setAdapter(this.loseAdapter);
        // With a null card list the adapter stays empty. The list is filled only here, at
        // construction.
        if (model.getPrerogativeCards() != null) {
            this.loseAdapter.setItems(model.getPrerogativeCards());
            this.loseAdapter.notifyDataSetChanged();
        }
        // Every optional section starts hidden, so each case only has to show what it needs; types
        // other than 1 to 3 show none of them.
        this.bonusLayout.setVisibility(View.GONE);
        this.commonBonusItem.setVisibility(View.GONE);
        this.endBonusItem.setVisibility(View.GONE);
        this.accumulationItem.setVisibility(View.GONE);
        this.bottomText.setVisibility(View.GONE);
        switch (dialogType) {
            case 1:
                SoundService.getInstance().play(R.raw.sound_sign_late);
                this.titleText.setText("迟到打卡");
                this.bonusLayout.setVisibility(View.VISIBLE);
                // Status "3" shows the end bonus in place of the coin line. A null status shows
                // the coin line.
                if ("3".equals(model.getStatus())) {
                    this.endBonusItem.setVisibility(View.VISIBLE);
                } else {
                    this.commonBonusItem.setVisibility(View.VISIBLE);
                    // For example a coinAmount of 20 gives the text "+20" followed by the coin
                    // word.
                    this.commonBonusText.setText("+" + model.getCoinAmount() + "金币");
                }
                if (model.getTotalAward() != null) {
                    this.accumulationItem.setVisibility(View.VISIBLE);
                    // Integer division: num 12 with step 4 gives index 3. The step must not be
                    // zero, or the division throws ArithmeticException.
                    int bonusIndex = model.getTotalAward().getNum() / model.getTotalAward().getStep();
                    if (this.bonusIcons.containsKey(Integer.valueOf(bonusIndex))) {
                        this.accumulationImage.setImageResource(this.bonusIcons.get(Integer.valueOf(bonusIndex)));
                    } else {
                        // An index with no entry, such as 0 (num 3, step 4) or 7 (num 30, step 4),
                        // falls back to the index-6 image.
                        this.accumulationImage.setImageResource(this.bonusIcons.get(6));
                    }
                    // For example num 12 and coin 50 give "12", the check-in word, "+50" and the
                    // coin word.
                    this.accumulationText.setText(model.getTotalAward().getNum() + "次打卡+" + model.getTotalAward().getCoin() + "金币");
                }
                this.loseText.setText("今日迟到" + model.getLateMinutes() + "分钟，");
                break;
            // The no-prerogative case plays no sound and shows no bonus section, only the title
            // and the late minutes.
            case 2:
                this.titleText.setText("今日无特权");
                this.loseText.setText("今日迟到" + model.getLateMinutes() + "分钟，");
                break;
            // The missed-class case also shows the bottom text and leaves out the late minutes.
            case 3:
                SoundService.getInstance().play(R.raw.sound_sign_late);
                this.titleText.setText("缺课提醒");
                this.loseText.setText("本节课没有准时参加，");
                this.bottomText.setVisibility(View.VISIBLE);
                break;
        }
        this.bottomButton.setOnClickListener(new View.OnClickListener() { 
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2773, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // listener is the constructor argument captured by this inner class, so it is
                // fixed for the dialog's lifetime.
                if (listener != null) {
                    listener.onBtnClick(PrerogativeLoseDialog.this, v);
                } else {
                    PrerogativeLoseDialog.this.dismiss();
                }
            }
        });
    }
}
