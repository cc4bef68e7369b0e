/*
 * Full-screen overlay that shows a coin reward picture with a sound when a CoinRewardElem arrives
 * through the container callbacks. It hides after 3000 ms or on a tap. onContainersUpdated reads
 * the element from input key 4 and hands it to showReward, which picks an image by the element's
 * type; onContainersReset cancels the pending timed dismiss. The window is set up before the
 * views, so initViews can find the inflated layout.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.CoinRewardElem;
import com.zy.zxx.service.sound.SoundService;

public class LiveExperienceVoteRewardDialog extends BaseDialog {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private ImageView rewardImage;
	
	
	public LiveExperienceVoteRewardDialog(@NonNull Context context, @NonNull IObserver observer) {
		super(context, observer);
		initWindow();
		initViews();
	}
	
	@Override
	public void dismiss() {
		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3950,new Class[0],Void.TYPE).isSupported){return;}
		super.dismiss();
	}
	
	private void initWindow() {
		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3951,new Class[0],Void.TYPE).isSupported){return;}
		getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
		getWindow().setWindowAnimations(R.style.DialogAnim);
		// requestWindowFeature must come before the setContentView below, because Android throws
		// if a feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_live_experience_vote_reward);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
	}
	
	private void initViews() {
		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3952,new Class[0],Void.TYPE).isSupported){return;}
		rewardImage = (ImageView) findViewById(R.id.iv_reward);
		findViewById(R.id.content_view).setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,3957,new Class[]{View.class},Void.TYPE).isSupported){return;}
				// A tap anywhere in the content view closes the reward early; cancelling the timer
				// first leaves no scheduled dismiss behind.
				cancelDismiss();
				dismiss();
			}
		});
		
	}
	
	
	private void showReward(CoinRewardElem elem) {
		if (PatchProxy.proxy(new Object[]{elem},this,changeQuickRedirect,false,3953,new Class[]{CoinRewardElem.class},Void.TYPE).isSupported){return;}
		// The timer is set before the type check, so an element with an unmatched type, say 7,
		// still closes after 3000 ms but leaves the image unchanged and plays no sound.
		scheduleDismiss(3000);
		// Types 6, 9 and 8 each pick their own drawable, and all three play the same correct
		// sound.
		if (elem.getType() == 6) {
			rewardImage.setImageResource(R.drawable.ic_answer_collect);
			playCorrectSound(elem);
		} else if (elem.getType() == 9) {
			rewardImage.setImageResource(R.drawable.ic_get_mic_coin_bonus);
			playCorrectSound(elem);
		} else if (elem.getType() == 8) {
			rewardImage.setImageResource(R.drawable.ic_live_xutang_coin_bonus);
			playCorrectSound(elem);
		}
	}
	
	private void playCorrectSound(CoinRewardElem elem) {
		if (PatchProxy.proxy(new Object[]{elem},this,changeQuickRedirect,false,3954,new Class[]{CoinRewardElem.class},Void.TYPE).isSupported){return;}
		SoundService.getInstance()
				.play(R.raw.sound_correct);
	}
	
	@Override
	public void onContainersUpdated(IContainer inputContainer, IContainer outputContainer) {
		if (PatchProxy.proxy(new Object[]{inputContainer,outputContainer},this,changeQuickRedirect,false,3955,new Class[]{IContainer.class,IContainer.class},Void.TYPE).isSupported){return;}
		
		// A null container, a missing key 4 and a null stored value are all ignored; the cast
		// expects key 4 to hold a CoinRewardElem.
		if (inputContainer != null && inputContainer.containsKey(4)) {
			CoinRewardElem elem = (CoinRewardElem) inputContainer.get(4);
			if (elem != null) {
				showReward(elem);
			}
		}
	}
	
	@Override
	public void onContainersReset(IContainer inputContainer, IContainer outputContainer) {
		if (PatchProxy.proxy(new Object[]{inputContainer,outputContainer},this,changeQuickRedirect,false,3956,new Class[]{IContainer.class,IContainer.class},Void.TYPE).isSupported){return;}
		// A reset only stops the pending timed dismiss; it does not close the dialog or clear the
		// image.
		cancelDismiss();
	}
}
