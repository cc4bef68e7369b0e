/*
 * Shows a full-screen, non-cancelable live-room attendance dialog built from one
 * AttendanceRecordResponseBean. setupViews fills the window and views, then calls refreshProgress
 * and setupRecycler. refreshProgress lays out the milestone bar with one progress segment and one
 * box per rule, places the role marker, and may reveal the accumulated-bonus row. setupRecycler
 * lists the sign records in a six-column grid. An exposure statistic starts in the constructor and
 * stops in dismiss. The clock button records a click event and hands the dialog to
 * OnBtnClickListener.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.zy.mvvm.binder.ClockChallengeItemViewBinder;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.mvvm.widget.view.ClockTimesBoxLayout;
import com.zy.mvvm.widget.view.ClockTimesProgressLayout;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.AttendanceRecordResponseBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignChallengeDialog extends BaseDialog<DialogGroup.Live> {

    private RelativeLayout boxLayout;
    private LinearLayout progressLayout;
    private ImageView roleImage;
    private RecyclerView recordList;
    private LinearLayout bonusCommonItem;
    private ImageView bonusCommonImage;
    private TextView bonusCommonText;
    private LinearLayout bonusEndItem;
    private LinearLayout bonusAccumulationItem;
    private ImageView bonusAccumulationImage;
    private TextView bonusAccumulationText;
    private ImageButton clockButton;

    private MultiTypeAdapter multiTypeAdapter;

    private OnBtnClickListener btnClickListener;

    /**
     * Read throughout setupViews and refreshProgress through getData() with no null check on the
     * data object, so callers must pass a record with data filled in.
     */
    private AttendanceRecordResponseBean attendanceRecord;
    /**
     * Maps a box stage (rule times divided by the first rule's times) to an opened-box image; only
     * stages 1 to 6 have entries, and any other stage falls back to the closed-box image.
     */
    private Map<Integer, Integer> boxImageMap;

    /**
     * Exposure tracking started in the constructor and stopped in dismiss, so it covers the time
     * the dialog existed.
     */
    private ActionScan scanAction = SszStatisticsManager.Scan().setEventClass("liveroom")
            .setEventName("live_attendance_duration").setPageEventName("live_attendance_income");

    private int ruleCount = 0;
    /**
     * Starts at 1, not 0, and refreshProgress adds one per sign entry with is_sign 1. With two
     * signed entries it becomes 3.
     */
    private int signedCount = 1;
    private String planId;

    public SignChallengeDialog(@NonNull Context context, String planId, AttendanceRecordResponseBean attendanceRecord,
                               OnBtnClickListener btnClickListener) {
        super(context);
        this.planId = planId;
        this.attendanceRecord = attendanceRecord;
        this.btnClickListener = btnClickListener;

        // planId has to be assigned first, because it is attached to the exposure event here and
        // to every clock-button click event.
        scanAction.put("k3", "clazz_plan_id", this.planId).onScanStart();

        setupViews();
    }

    /**
     * The box images must be mapped before refreshProgress runs, since it reads boxImageMap. The
     * accumulated-bonus row starts hidden and is shown only when refreshProgress finds a
     * just-completed box.
     */
    private void setupViews() {
        boxImageMap = new HashMap<>();
        boxImageMap.put(1, R.drawable.ic_clock_box_open_04);
        boxImageMap.put(2, R.drawable.ic_clock_box_open_08);
        boxImageMap.put(3, R.drawable.ic_clock_box_open_12);
        boxImageMap.put(4, R.drawable.ic_clock_box_open_16);
        boxImageMap.put(5, R.drawable.ic_clock_box_open_20);
        boxImageMap.put(6, R.drawable.ic_clock_box_open_24);

        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_sign_challenge);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Back press and outside touches do not close the dialog, so it closes only when code
        // calls dismiss, for example from the button listener that receives the dialog.
        setCancelable(false);

        boxLayout = findViewById(R.id.layout_box);
        progressLayout = findViewById(R.id.layout_progress);
        roleImage = findViewById(R.id.img_role);
        recordList = findViewById(R.id.rv_record);
        bonusCommonItem = findViewById(R.id.item_bonus_common);
        bonusCommonImage = findViewById(R.id.img_bonus_common);
        bonusCommonText = findViewById(R.id.tv_bonus_common);
        bonusEndItem = findViewById(R.id.item_bonus_end);
        bonusAccumulationItem = findViewById(R.id.item_bonus_accumulation);
        bonusAccumulationText = findViewById(R.id.tv_bonus_accumulation);
        bonusAccumulationImage = findViewById(R.id.img_bonus_accumulation);
        clockButton = findViewById(R.id.btn_clock);

        bonusAccumulationItem.setVisibility(View.GONE);

        refreshProgress();

        setupRecycler();

        bonusCommonText.setText("金币+" + attendanceRecord.getData().getToday_coin());
        int recordSize = attendanceRecord.getData().getSign().size();
        if (recordSize > 0) {
            // When the last sign entry is the current one and carries a gift, the end-bonus row
            // replaces the common coin row. An empty sign list skips this check and keeps the
            // common row.
            if (attendanceRecord.getData().getSign().get(recordSize - 1).getCurrent() == 1 &&
                    attendanceRecord.getData().getSign().get(recordSize - 1).getIs_gift() == 1) {
                bonusCommonItem.setVisibility(View.GONE);
                bonusEndItem.setVisibility(View.VISIBLE);
            }
        }

        clockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SszStatisticsManager.Click().setEventClass("liveroom").setEventName("live_attendance_go")
                        .put("k3", "clazz_plan_id", planId)
                        .record();

                if (btnClickListener != null) {
                    btnClickListener.onBtnClick(SignChallengeDialog.this);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // The statistic stop comes after the window is dismissed, pairing with onScanStart in the
        // constructor.
        super.dismiss();
        scanAction.onScanStop();
    }

    private void setupRecycler() {
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(AttendanceRecordResponseBean.Sign.class, new ClockChallengeItemViewBinder(context,
                new ClockChallengeItemViewBinder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, AttendanceRecordResponseBean.Sign record, int position) {
                    }
                }));
        // Six columns, so sign records wrap into rows of six.
        recordList.setLayoutManager(new GridLayoutManager(context, 6));
        recordList.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setItems(attendanceRecord.getData().getSign());
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * With no rules, the bar, boxes and role marker are all hidden. Otherwise the first rule's
     * times is the size of one step. Example: rules of 3, 6 and 9 with signedCount 4 give times 3,
     * boxWidth 380/3 = 126, boxNum 1 and boxRemain 1. Segment 1 is full, segment 2 gets weight 1,
     * segment 3 gets 0, and postfixIndex becomes 2.
     */
    private void refreshProgress() {
        List<AttendanceRecordResponseBean.Rule> ruleList = attendanceRecord.getData().getRule();
        List<AttendanceRecordResponseBean.Sign> signList = attendanceRecord.getData().getSign();

        if (ruleList == null || ruleList.size() == 0) {
            progressLayout.setVisibility(View.GONE);
            boxLayout.setVisibility(View.GONE);
            roleImage.setVisibility(View.GONE);
            return;
        }

        for (AttendanceRecordResponseBean.Sign sign : signList) {
            if (sign.getIs_sign() == 1) {
                signedCount++;
            }
        }

        ruleCount = ruleList.size();
        progressLayout.setWeightSum(ruleCount);
        progressLayout.removeAllViews();
        boxLayout.removeAllViews();

        int times = ruleList.get(0).getTimes();
        int postfixIndex = 1;
        int boxMaxWidth = 380;
        // Widths are in dp out of a 380-dp track, and integer division drops any remainder.
        int boxWidth = boxMaxWidth / ruleCount;
        int boxNum = signedCount / times;
        int boxRemain = signedCount % times;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);

        for (int i = 1; i <= ruleCount; i++) {
            ClockTimesProgressLayout.Model progressLayoutModel = new ClockTimesProgressLayout.Model();
            progressLayoutModel.setTotalWeight(times);
            // Segments before boxNum are full, the one right after it gets the remainder and
            // records its index in postfixIndex, and later segments are empty.
            if (i <= boxNum) {
                progressLayoutModel.setWeight(times);
            } else if (i - boxNum > 1) {
                progressLayoutModel.setWeight(0);
            } else {
                progressLayoutModel.setWeight(boxRemain);
                postfixIndex = i;
            }
            progressLayout.addView(new ClockTimesProgressLayout(context, progressLayoutModel), params);

            ClockTimesBoxLayout.Model boxLayoutModel = new ClockTimesBoxLayout.Model();
            boxLayoutModel.setTimes(ruleList.get(i - 1).getTimes());
            // Example: with a first-rule times of 3, a rule of 9 gives stage 3, which picks the
            // third opened-box image.
            boxLayoutModel.setStage(ruleList.get(i - 1).getTimes() / times);
            // State 1 is used for boxes already passed. The box at exactly boxNum gets state 2
            // only when boxRemain is 0 (just completed), which also fills the accumulated-bonus
            // row with that rule's times and coin. Boxes after it get state 0.
            if (i < boxNum) {
                boxLayoutModel.setState(1);
            } else if (i == boxNum) {
                if (boxRemain == 0) {
                    boxLayoutModel.setState(2);
                    bonusAccumulationItem.setVisibility(View.VISIBLE);
                    if (boxImageMap.containsKey(boxLayoutModel.getStage())) {
                        bonusAccumulationImage.setImageResource(boxImageMap.get(boxLayoutModel.getStage()));
                    } else {
                        bonusAccumulationImage.setImageResource(R.drawable.ic_clock_box_close_24);
                    }
                    bonusAccumulationText.setText(
                            boxLayoutModel.getTimes() + "次打卡奖励+" + ruleList.get(i - 1).getCoin() + "金币");
                } else {
                    boxLayoutModel.setState(1);
                }
            } else {
                boxLayoutModel.setState(0);
            }

            RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(
                    DisplayUtil.dpToPx(context, 32), ViewGroup.LayoutParams.MATCH_PARENT);
            // Boxes are 32 dp wide and sit at the right end of their segment. Inner boxes are
            // pulled back 27 dp; the last is pulled back 32 dp so it ends inside the track, for
            // example 126*3 - 32 = 346, ending at 378.
            if (i < ruleCount) {
                boxParams.setMargins(DisplayUtil.dpToPx(context, boxWidth * i - 27), 0, 0, 0);
            } else {
                boxParams.setMargins(DisplayUtil.dpToPx(context, boxWidth * i - 32), 0, 0, 0);
            }
            boxLayout.addView(new ClockTimesBoxLayout(context, boxLayoutModel), boxParams);
        }

        // Place the role image along the partially filled segment
        if (boxRemain > 0 && boxRemain < times) {
            roleImage.setVisibility(View.VISIBLE);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) roleImage.getLayoutParams();
            layoutParams.setMargins(
                    DisplayUtil.dpToPx(context, boxWidth * (postfixIndex - 1) + (boxWidth - 22) / times * boxRemain - 10),
                    0,
                    0,
                    0);
            roleImage.setLayoutParams(layoutParams);
        } else if (signedCount == 0) {
            roleImage.setVisibility(View.VISIBLE);
        } else {
            roleImage.setVisibility(View.GONE);
        }
        // Once signedCount reaches the full span of ruleCount * times, the marker is always
        // hidden, overriding the branches above.
        if (signedCount >= ruleCount * times) {
            roleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the dialog itself when the clock button is pressed, so the handler can dismiss it.
     */
    public interface OnBtnClickListener {
        void onBtnClick(SignChallengeDialog dialog);
    }
}
