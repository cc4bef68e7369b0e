/*
 * Shows one of four fixed layouts of a share image for an honor page, chosen by the integer "type"
 * intent extra. onCreate binds every view once and then calls applyType. applyType hides all
 * optional sections, builds a fresh adapter and turns on only the sections for that type. Types
 * two and four also fill a grid of placeholder medals through showMedalGrid, which depends on the
 * adapter applyType has just created. Each method first offers its call to PatchProxy and returns
 * early when a patch handles it.
 */
package com.zy.course.module.live.achievement;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.zy.mvvm.binder.LiveAchievementItemViewBinder;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.GetHonorLogResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 用于单独展示荣誉页的分享图
 */
public class AchievementShareActivity extends AppCompatActivity {
    /**
     * Redirect handle that every PatchProxy call in this class receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleText;
    private LinearLayout medal1Layout;
    private ImageView medal1Image;
    private TextView description1Text;
    private TextView praise1Text;
    private ConstraintLayout medal2Layout;
    private ImageView medal2Image;
    private TextView praise2Text;
    private TextView description2Text;
    private RelativeLayout exampleLayout;
    private RecyclerView medalList;
    private ImageView qrCodeImage;

    private MultiTypeAdapter adapter;

    /**
     * Layout variants selected by the "type" extra; any other value leaves every optional section
     * hidden.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;

    private int currentType = typeOne;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Returns before super.onCreate when a patch takes over, so the patched code then does the
        // whole setup.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2442, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_live_achievement_share);
        DisplayUtil.setPortrait(this);


        // A missing extra falls back to 1, which is the same as typeOne.
        currentType = getIntent().getIntExtra("type", 1);

        titleText = findViewById(R.id.tv_title);
        medal1Layout = findViewById(R.id.layout_medal_1);
        medal1Image = findViewById(R.id.img_medal_1);
        description1Text = findViewById(R.id.tv_description_1);
        praise1Text = findViewById(R.id.tv_praise_1);
        medal2Layout = findViewById(R.id.layout_medal_2);
        medal2Image = findViewById(R.id.img_medal_2);
        praise2Text = findViewById(R.id.tv_praise_2);
        description2Text = findViewById(R.id.tv_description_2);
        exampleLayout = findViewById(R.id.layout_example);
        medalList = findViewById(R.id.rv_medal);
        qrCodeImage = findViewById(R.id.img_qrcode);


        // Must come after all the findViewById calls, because applyType changes those views
        // directly.
        applyType(currentType);
    }

    private void applyType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 2443, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Everything optional is hidden first, so each case only has to switch on its own
        // sections.
        medal1Layout.setVisibility(View.GONE);
        medal2Layout.setVisibility(View.GONE);
        exampleLayout.setVisibility(View.GONE);
        medalList.setVisibility(View.GONE);

        // A new adapter is built on every call, and showMedalGrid uses it, so it must exist before
        // the switch runs.
        adapter = new MultiTypeAdapter();
        adapter.register(GetHonorLogResultBean.Honor.class, new LiveAchievementItemViewBinder(this, 2, 0));


        switch (type) {
            case typeOne:

                medal1Layout.setVisibility(View.VISIBLE);
                praise1Text.setText("全对的概率是四分之一的N次方呀！\n今天也是宇宙无敌百无禁忌万夫莫敌超级崇拜你！");
                // The cast requires praise1Text to sit directly inside a LinearLayout; only
                // typeOne adds the 30dp top margin.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) praise1Text.getLayoutParams();
                layoutParams.setMargins(0, DisplayUtil.dpToPx(this, 30f), 0, 0);
                praise1Text.setLayoutParams(layoutParams);

                break;
            case typeTwo:

                medal1Layout.setVisibility(View.VISIBLE);
                praise1Text.setText("全对的概率是四分之一的N次方呀！\n今天也是宇宙无敌百无禁忌万夫莫敌超级崇拜你！");
                medalList.setVisibility(View.VISIBLE);
                // One column holding one placeholder medal.
                showMedalGrid(1);



                break;
            case typeThree:

                medal1Layout.setVisibility(View.VISIBLE);
                praise1Text.setText("哎哟，这么完美的答案，是哪位同学写的？");
                exampleLayout.setVisibility(View.VISIBLE);

                break;
            case typeFour:

                medal2Layout.setVisibility(View.VISIBLE);
                exampleLayout.setVisibility(View.VISIBLE);
                medalList.setVisibility(View.VISIBLE);
                // Three columns holding three placeholders, so the grid shows a single row of
                // three.
                showMedalGrid(3);


                break;
        }

    }

    // 按列数铺开网格，并填入同样数量的占位奖章
    private void showMedalGrid(int number) {
        if (PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 2444, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The span count equals number, so number placeholders always fill exactly one row, for
        // example 3 gives span 3 and three items.
        medalList.setLayoutManager(new GridLayoutManager(this, number));
        medalList.setAdapter(adapter);

        List<Object> honors = new ArrayList<>();
        // Adds number empty Model entries as placeholders.
        for (int i = 0; i < number; ++i) honors.add(new LiveAchievementItemViewBinder.Model());

        adapter.setItems(honors);
        // Redraws the list after setItems so the new placeholders appear.
        adapter.notifyDataSetChanged();
    }

}
