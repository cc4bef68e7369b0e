/*
 * Shows a bottom-aligned, full-window dialog of twelve grade options, where at most one can be
 * selected, and reports each new selection to the observer. The constructor configures the window,
 * sets the layout and binds the views. Every option click reaches onViewClicked, which maps the
 * tapped view to a list position and hands that position to selectGrade. The position doubles as
 * the Grade index, so the list order must match Grade. The container callbacks do nothing.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.zxx.R;
import com.zy.zxx.constant.Grade;

import java.util.ArrayList;
import java.util.List;

public class GradeSelectDialog extends BaseDialog {

	@BindView(R.id.tv_p1)
	TextView				mTvP1;
	@BindView(R.id.tv_p2)
	TextView				mTvP2;
	@BindView(R.id.tv_p3)
	TextView				mTvP3;
	@BindView(R.id.tv_p4)
	TextView				mTvP4;
	@BindView(R.id.tv_p5)
	TextView				mTvP5;
	@BindView(R.id.tv_p6)
	TextView				mTvP6;
	@BindView(R.id.tv_m1)
	TextView				mTvM1;
	@BindView(R.id.tv_m2)
	TextView				mTvM2;
	@BindView(R.id.tv_m3)
	TextView				mTvM3;
	@BindView(R.id.tv_h1)
	TextView				mTvH1;
	@BindView(R.id.tv_h2)
	TextView				mTvH2;
	@BindView(R.id.tv_h3)
	TextView				mTvH3;

	/**
	 * Built on the first click. Position i holds the option for Grade.fromIndex(i), and
	 * selectGrade also uses selectedGrade.ordinal() to find the previously selected view in this
	 * list.
	 */
	private List<View> selectedViews;
	/**
	 * Null while no option is selected.
	 */
	private Grade selectedGrade;

	@BindView(R.id.iv_close)
	View iv_close;

	public GradeSelectDialog(@NonNull Context context, @NonNull IObserver observer) {
		super(context, observer);
		getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
		getWindow().setGravity(Gravity.BOTTOM);
		// requestWindowFeature must run before setContentView, because Android rejects feature
		// requests once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_grade_select);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ButterKnife.bind(this);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	@Override
	public void onContainersUpdated(@Nullable IContainer inputContainer, @Nullable IContainer outputContainer) {

	}

	@Override
	public void onContainersReset(@Nullable IContainer inputContainer, @Nullable IContainer outputContainer) {

	}

	@OnClick({R.id.tv_p1, R.id.tv_p2, R.id.tv_p3, R.id.tv_p4, R.id.tv_p5, R.id.tv_p6, R.id.tv_m1, R.id.tv_m2, R.id.tv_m3, R.id
			.tv_h1, R.id.tv_h2, R.id.tv_h3})
	public void onViewClicked(View view) {
		if (selectedViews == null){
			selectedViews = new ArrayList<>();
			selectedViews.add(mTvP1);
			selectedViews.add(mTvP2);
			selectedViews.add(mTvP3);
			selectedViews.add(mTvP4);
			selectedViews.add(mTvP5);
			selectedViews.add(mTvP6);
			selectedViews.add(mTvM1);
			selectedViews.add(mTvM2);
			selectedViews.add(mTvM3);
			selectedViews.add(mTvH1);
			selectedViews.add(mTvH2);
			selectedViews.add(mTvH3);
		}

		// Only the twelve option ids are routed here, so the index is between 0 and 11.
		int index = selectedViews.indexOf(view);

		selectGrade(index);

		// Each option click installs a new listener on iv_close, and that listener dismisses the
		// dialog.
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	/**
	 * For example, with nothing selected, tapping tv_m1 (index 6) selects it and sends
	 * Grade.fromIndex(6). Tapping tv_p2 next clears the view at the old grade's ordinal and sends
	 * index 1. Tapping tv_p2 again only deselects it.
	 */
	private void selectGrade(int index){
		View view = selectedViews.get(index);
		boolean oldStatus = view.isSelected();
		view.setSelected(!oldStatus);
		// Deselecting sends no message, so the observer is not told that the grade was cleared.
		if (oldStatus){
			selectedGrade = null;
		}else {
			if (selectedGrade != null){
				selectedViews.get(selectedGrade.ordinal()).setSelected(false);
			}
			selectedGrade = Grade.fromIndex(index);
			Cargo inputCargo = Cargo.create();
			// The grade goes under key 4 with message 2613. The cargo is cleared right after
			// handleMessage returns, so the observer must read it during the call.
			inputCargo.put(4, selectedGrade);
			observer.handleMessage(2613, inputCargo, null);
			inputCargo.clear();
		}
	}

}
