/*
 * Floating game invite in the live room that switches between a collapsed tab and an expanded
 * panel with join buttons, animating the panel's width. bindGame stores a supported game and shows
 * the view. Join now opens a ScGameDialog for that game and hides this view, join later folds the
 * panel, and tapping the collapsed text expands it again. The listener is handed to the dialog on
 * each join so the page's close call reaches the owner. hide dismisses and drops the dialog, so
 * the next join builds a fresh one.
 */
package com.zy.zxx.module.smallclass.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.component.DebounceClickListener;
import com.zy.zxx.module.chat.message.custom.Game;

public class ScLiveRoomGameView extends FrameLayout {
    private ConstraintLayout expandLayout;
    private ImageView expandIcon;
    private TextView expandTitle;
    private ImageView foldIcon;
    private TextView foldText;
    private CustomButton joinNowButton;
    private CustomButton joinLaterButton;

    private Listener listener;
    /**
     * Null until bindGame receives a supported game, and join now does nothing while it is null.
     */
    private Game game;
    private int classPlanId;
    private ScGameDialog gameDialog;
    private ValueAnimator expandAnimator;
    private ValueAnimator foldAnimator;
    /**
     * Panel width read after layout in bindGame. The expand animation grows the panel from 0 to
     * this value.
     */
    private int expandedWidth;

    public ScLiveRoomGameView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.sc_liveroom_game_view, this);
        expandLayout = view.findViewById(R.id.cl_sc_game_view_expand);
        expandIcon = view.findViewById(R.id.iv_sc_game_view_expand);
        expandTitle = view.findViewById(R.id.tv_sc_game_expand_title);
        foldIcon = view.findViewById(R.id.iv_sc_game_view_fold);
        foldText = view.findViewById(R.id.tv_sc_game_view_fold);
        joinLaterButton = view.findViewById(R.id.btn_join_later);
        joinLaterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fold();
            }
        });

        joinNowButton = view.findViewById(R.id.btn_join_game_now);
        joinNowButton.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                if (game != null) {
                    // The dialog is created once and reused until hide drops it. The listener is
                    // set again on each join because setListener may have changed it.
                    if (gameDialog == null) {
                        gameDialog = new ScGameDialog(context);
                    }
                    gameDialog.setListener(listener);
                    gameDialog.loadGame(game.getType(), game.getId(), classPlanId);
                    // The invite hides itself while the game is open, and only another bindGame
                    // makes it visible again.
                    setVisibility(GONE);
                }
            }
        });

        foldText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
    }

    public void bindGame(final Game game, int classPlanId) {
        // Unsupported types hide the view and keep the previous game and plan id.
        if (!game.isSupportGame()) {
            Log.i("lyg", "不支持的类型 " + game.getType());
            setVisibility(GONE);
            return;
        }
        this.game = game;
        this.classPlanId = classPlanId;
        setVisibility(VISIBLE);
        // The width is read in a posted task because the panel has no laid-out width until after
        // the layout pass that follows becoming visible.
        post(new Runnable() {
            @Override
            public void run() {
                int width = expandLayout.getWidth();
                if (width > 0) {
                    expandedWidth = width;
                }
            }
        });
    }

    public void hide() {
        setVisibility(GONE);
        if (gameDialog != null) {
            gameDialog.dismiss();
            gameDialog = null;
        }
    }

    private void expand() {
        // All content views are hidden first, and the title and buttons come back only when the
        // width animation ends, so they never show in a half-width panel.
        foldIcon.setVisibility(GONE);
        foldText.setVisibility(GONE);
        expandTitle.setVisibility(GONE);
        joinNowButton.setVisibility(GONE);
        joinLaterButton.setVisibility(GONE);

        expandIcon.setVisibility(VISIBLE);
        expandLayout.setVisibility(VISIBLE);
        // The animator is built once, so its end width is whatever expandedWidth held at the first
        // expand; later changes to that field are not picked up.
        if (expandAnimator == null) {
            expandAnimator = ValueAnimator.ofInt(0, expandedWidth);
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) expandLayout.getLayoutParams();
                    params.width = value;
                    expandLayout.setLayoutParams(params);
                }
            });
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    expandTitle.setVisibility(VISIBLE);
                    joinNowButton.setVisibility(VISIBLE);
                    joinLaterButton.setVisibility(VISIBLE);
                }
            });
        }
        expandAnimator.setDuration(200);
        expandAnimator.start();
    }

    private void fold() {
        if (foldAnimator == null) {
            // Built once from the measured width at the first fold, so every later fold animates
            // from that same width down to 0.
            foldAnimator = ValueAnimator.ofInt(expandLayout.getMeasuredWidth(), 0);
            foldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) expandLayout.getLayoutParams();
                    params.width = value;
                    expandLayout.setLayoutParams(params);
                }
            });
            foldAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    // INVISIBLE rather than GONE keeps the space of these views, so the panel's
                    // content keeps its layout while the panel shrinks.
                    expandTitle.setVisibility(INVISIBLE);
                    joinNowButton.setVisibility(INVISIBLE);
                    joinLaterButton.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    expandIcon.setVisibility(GONE);
                    // At the end the panel is gone and the collapsed icon and text take its place;
                    // tapping that text calls expand.
                    expandLayout.setVisibility(GONE);

                    foldIcon.setVisibility(VISIBLE);
                    foldText.setVisibility(VISIBLE);
                }
            });
        }
        foldAnimator.setDuration(200);
        foldAnimator.start();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the owner and passed on to ScGameDialog, whose JavaScript bridge calls
     * onClose.
     */
    public interface Listener {
        void onClose();
    }

}
