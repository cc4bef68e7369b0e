/*
 * Builds the body of a confirm dialog as a vertical stack, with a bold 16sp title above a centered
 * 16sp message, and fills it from an input container keyed by negative integers. createContentView
 * creates the two text views and stores them in fields. setTitle and setContent write into those
 * fields, so both need createContentView to have run first. onContainersUpdated sets the title and
 * message when their keys are present. It also sets the text of the confirm and cancel buttons
 * from the base class, or hides each one when its key is missing.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class ContentWithTitleConfirmDialog extends BaseConfirmDialog {

	/**
	 * These stay null until createContentView runs, and every setter here dereferences them.
	 */
	private TextView			titleView;
	private LinearLayout contentLayout;
	private TextView			contentView;

	public ContentWithTitleConfirmDialog(Context context) {
		super(context);
	}

	public ContentWithTitleConfirmDialog(Context context, IObserver observer){
		super(context, observer);
	}

	@Override
	public View createContentView() {
		contentLayout = new LinearLayout(getContext());
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		titleView = new TextView(getContext());
		LinearLayout.LayoutParams titleViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleViewLayout.gravity = Gravity.CENTER_HORIZONTAL;
		// Side margins are 15dp and the top margin is 16dp, each converted to pixels once here.
		int margin = ResourcesManager.getInstance().dpToPx(15.0F);
		titleViewLayout.leftMargin = titleViewLayout.rightMargin = margin;
		int topMargin = ResourcesManager.getInstance().dpToPx(16.0F);
		titleViewLayout.topMargin = topMargin;
		titleView.setLayoutParams(titleViewLayout);
		// spToPx already returns pixels, so the size is applied in COMPLEX_UNIT_PX; using the sp
		// unit here would scale the value a second time.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16.0F));
		titleView.setTextColor(ResourcesManager.getInstance().getColor(R.color.text_color_dialog_title));
		titleView.setTypeface(Typeface.DEFAULT_BOLD);


		contentView = new TextView(getContext());
		LinearLayout.LayoutParams contentViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentViewLayout.leftMargin = contentViewLayout.rightMargin = ResourcesManager.getInstance().dpToPx(15.0F);
		// Both top and bottom margins are 16dp, which separates the message from the title above
		// and from the lower edge of this body.
		contentViewLayout.topMargin = contentViewLayout.bottomMargin = ResourcesManager.getInstance().dpToPx(16.0F);
		contentView.setLayoutParams(contentViewLayout);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16.0F));
		contentView.setTextColor(ResourcesManager.getInstance().getColor(R.color.text_color_dialog_content));
		// Gravity centers the text lines inside the view, while the view itself only wraps its
		// content.
		contentView.setGravity(Gravity.CENTER_HORIZONTAL);

		contentLayout.addView(titleView);
		contentLayout.addView(contentView);

		return contentLayout;
	}

	@Override
	public void onContainersUpdated(@Nullable IContainer inputContainer, @Nullable IContainer outputContainer) {
		// -6: title, -4: content, -7: confirm text, -8: cancel text
		if (inputContainer.containsKey(-6)){
			setTitle((String) inputContainer.get(-6));
		}
		if (inputContainer.containsKey(-4)){
			// Values that are not text are skipped, and the earlier message stays in place.
			Object content = inputContainer.get(-4);
			if (content != null && content instanceof CharSequence) {
				setContent((CharSequence) content);
			}
			if (content != null && content instanceof String) {
				setContent((String) content);
			}
		}

		// With no confirm key the button is set to GONE and takes no space, which leaves a dialog
		// with only a cancel button; the cancel key is handled the same way.
		if (inputContainer.containsKey(-7)){
			setConfirmText((String) inputContainer.get(-7));
		}else {
			confirmButton.setVisibility(View.GONE);
		}

		if (inputContainer.containsKey(-8)){
			setCancelText((String) inputContainer.get(-8));
		}else {
			cancelButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Nothing is cleared on reset, so the views keep the last title, message and button state.
	 */
	@Override
	public void onContainersReset(@Nullable IContainer inputContainer, @Nullable IContainer outputContainer) {

	}

	public void setTitle(String title){
		titleView.setText(title);
	}

	public void setContent(CharSequence content){
		contentView.setText(content);
	}
}
