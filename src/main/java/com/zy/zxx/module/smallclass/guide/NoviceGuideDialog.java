/*
 * Shows one of three full-screen, non-cancelable guide overlays, chosen by the type passed to the
 * constructor. Type 0 covers the course list: it offers to enter the classroom walkthrough or skip
 * it, and places the enter button in proportion to the image once layout is known. Type 1 steps
 * through four numbered course-detail images with a next button. Type 2 shows one personal-page
 * image with a single acknowledge button. That types 1 and 2 show only once is kept by the app
 * preferences' shouldShowNoviceGuide and needShowNoviceGuide, which their callers ask first.
 */
package com.zy.zxx.module.smallclass.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.zy.mvvm.utils.ResourceUtil;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.zxx.R;

import java.util.Objects;

public class NoviceGuideDialog extends BaseDialog implements View.OnClickListener {
    private CustomButton enterRoomButton;
    private CustomButton nextButton;

    /**
     * Only 0, 1 and 2 are handled; any other value leaves the views as the layout defines them.
     */
    private int guideType;
    /**
     * Only used by type 1; it runs from 0 to 3 and selects the image by name.
     */
    private int imageIndex;
    private ImageView guideImage;

    public NoviceGuideDialog(Context context, int guideType) {
        super(context);
        this.guideType = guideType;
        initViews();
    }

    private void initViews() {
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.0f);
        // The window feature is requested before setContentView, because Android rejects feature
        // requests made after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_novice_guide);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCancelable(false);
        // Returning true for the back key consumes it, so together with setCancelable(false) the
        // user can only leave through the buttons.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        enterRoomButton = findViewById(R.id.btn_guide_enter_room);
        CustomButton skipGuideButton = findViewById(R.id.btn_skip_guide);
        nextButton = findViewById(R.id.btn_next_step);
        guideImage = findViewById(R.id.iv_novice_guide);

        enterRoomButton.setOnClickListener(this);
        skipGuideButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The course-list overlay keeps the next button hidden, so only enter and skip can close
        // it.
        if(guideType == 0){
            enterRoomButton.setVisibility(View.VISIBLE);
            skipGuideButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
            guideImage.setBackgroundResource(R.drawable.bg_course_list_guide);
            applyImageBottomMargin();
            adjustEnterButtonMargin();
            findViewById(R.id.cl_novice_guide).setBackgroundColor(Color.parseColor("#B3000000"));
        }

        // The course-detail overlay starts at image 0 and shows only the next button.
        if(guideType == 1) {
            imageIndex = 0;
            enterRoomButton.setVisibility(View.GONE);
            skipGuideButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            guideImage.setBackgroundResource(getGuideBackgroundRes());
        } else if(guideType == 2){
            applyImageBottomMargin();
            guideImage.setBackgroundResource(R.drawable.bg_personal_guide);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText(getContext().getString(R.string.i_known));
            findViewById(R.id.cl_novice_guide).setBackgroundColor(Color.parseColor("#B3000000"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is dismissed first, then the classroom walkthrough is opened from the
        // dialog's context.
        if (id == R.id.btn_guide_enter_room) {
            dismiss();
            Intent intent = new Intent(getContext(), ClassRoomGuideActivity.class);
            getContext().startActivity(intent);
        } else if (id == R.id.btn_skip_guide) {
            dismiss();
        } else if (id == R.id.btn_next_step) {
            // Each click advances the image: clicks one to three load images 1 to 3, and the third
            // also relabels the button; the fourth pushes the index to 4, which dismisses instead
            // of loading a fifth image.
            if(guideType == 1) {
                imageIndex++;
                if (imageIndex == 3) {
                    nextButton.setText(getContext().getString(R.string.i_known));
                }
                if (imageIndex > 3) {
                    dismiss();
                } else {
                    guideImage.setBackgroundResource(getGuideBackgroundRes());
                }
            } else if(guideType == 2){
                dismiss();
            }
        }
    }

    private int getGuideBackgroundRes() {
        // The name is the prefix plus the index, for example "bg_course_detail_guide2", passed to
        // ResourceUtil.a with the type "drawable".
        return ResourceUtil.getResourceId(getContext(), "bg_course_detail_guide" + imageIndex, "drawable");
    }

    private void applyImageBottomMargin() {
        // The image's existing params are changed and set again so the new bottom margin is
        // applied.
        int bottomMargin = ResourcesManager.getInstance().dpToPx(56.0f);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) guideImage.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        guideImage.setLayoutParams(lp);
    }

    // Positions the enter button relative to the guide image once it has been laid out.
    private void adjustEnterButtonMargin() {
        guideImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the margins are computed once from the first
                // laid-out size.
                guideImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int topMargin = (int) (guideImage.getHeight() * 0.44642857f);
                // The margins scale with the image, so a 1000-pixel-wide image gives a right
                // margin of 80 pixels.
                int rightMargin = (int) (guideImage.getWidth() * 0.08f);

                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) enterRoomButton.getLayoutParams();
                lp.topMargin = topMargin;
                lp.rightMargin = rightMargin;
                enterRoomButton.setLayoutParams(lp);
            }
        });
    }
}
