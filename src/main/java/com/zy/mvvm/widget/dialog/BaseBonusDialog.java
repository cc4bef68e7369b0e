/*
 * Base for coin-award dialogs, driven by a CommonCoinAwardElem carried in a Model. Subclasses pass
 * in their views. showCoinView adds a "+N" coin label when the award has coins, and loadTopImage
 * loads the award picture with Glide into the top ImageView. The dialog is not shown directly: the
 * Glide listener calls showAfterDelay on both success and failure. That method shows the dialog
 * either with a 3-second auto-dismiss or until closed, and then plays a sound chosen from the
 * voice type and the model's gender.
 */
package com.zy.mvvm.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.util.ScreenUtil;
import com.zy.mvvm.utils.GlideUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.CommonCoinAwardElem;
import com.zy.zxx.service.sound.SoundService;

public abstract class BaseBonusDialog<T extends DialogGroup> extends BaseDialog<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied from the model in the constructor, so it and model.getAwardElem() refer to the same
     * award.
     */
    protected CommonCoinAwardElem awardElem;
    /**
     * Supplies a drawable resource id for the top image and is set through setAdapter; it stays
     * null until a caller sets it.
     */
    protected ImgTopAdapter adapter;
    protected Model model;

    public interface ImgTopAdapter {
        @DrawableRes
        int getDrawableRes();
    }

    /**
     * Pairs the award with a gender flag. Gender starts at 0, which playVoice treats as the male
     * voice; any other value selects the female clips.
     */
    public static class Model {

        private CommonCoinAwardElem awardElem;
        private int gender;

        public Model(CommonCoinAwardElem awardElem) {
            this.awardElem = awardElem;
            this.gender = 0;
        }

        public CommonCoinAwardElem getAwardElem() {
            return awardElem;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }

    public BaseBonusDialog(@NonNull Context context, Model model) {
        super(context);
        this.model = model;
        // The model must be non-null, since getAwardElem is called on it directly.
        this.awardElem = model.getAwardElem();
    }

    public void setAdapter(ImgTopAdapter adapter) {
        this.adapter = adapter;
    }

    public void showCoinView(LinearLayout llCoinView) {
        if (PatchProxy.proxy(new Object[]{llCoinView}, this, changeQuickRedirect, false, 2692, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // The row is hidden first, so a zero or negative coin count leaves it gone.
        llCoinView.setVisibility(View.GONE);
        // Each call with a positive count appends another label without clearing the layout, so
        // calling this twice shows two labels.
        if (awardElem.getCoin_num() > 0) {
            llCoinView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The gap before the label is a 3 dp margin, converted to pixels by ScreenUtil for the
            // current screen.
            param.leftMargin = ScreenUtil.dp2px(context, 3.0F);
            // The font is loaded from the app's assets on every call; if the asset is missing,
            // createFromAsset throws.
            Typeface localTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/zhan_ku_kuai_le_ti.ttf");
            TextView tvCoinNum = new TextView(context);
            tvCoinNum.setLayoutParams(param);
            tvCoinNum.setTextSize(14);
            // parseColor reads the eight-digit form as ARGB, so the leading ff makes the text
            // fully opaque.
            tvCoinNum.setTextColor(Color.parseColor("#ffffbe0c"));
            tvCoinNum.setTypeface(localTypeface);
            // A coin count of 5 renders as "+5".
            tvCoinNum.setText("+" + awardElem.getCoin_num());
            llCoinView.addView(tvCoinNum);
        }
    }

    // The dialog is shown once the top image has either loaded or failed.
    public void loadTopImage(ImageView ivTopImage) {
        // When GlideUtil rejects the context, no load starts; since only the listener shows the
        // dialog, it is then never shown.
        if (PatchProxy.proxy(new Object[]{ivTopImage}, this, changeQuickRedirect, false, 2693, new Class[]{ImageView.class}, Void.TYPE).isSupported || !GlideUtil.isValidContext(context)) {
            return;
        }
        // The request is built from the award picture URL, uses the coin-bonus top drawable in two
        // builder steps, and ends by targeting ivTopImage.
        Glide.with(context).load(awardElem.getPic_url())
                .asBitmap()
                .placeholder(R.drawable.ic_live_coin_bonus_top)
                .error(R.drawable.ic_live_coin_bonus_top)
                .listener(new RequestListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onException(Exception e, Object o, Target target, boolean b) {
                        // The raw callback arguments are cast to the typed handler's signature:
                        // the model is the URL string and the resource is a Bitmap.
                        return handleException(e, (String) o, (Target<Bitmap>) target, b);
                    }

                    @Override
                    public boolean onResourceReady(Object o, Object o1, Target target, boolean b, boolean b1) {
                        return handleResourceReady((Bitmap) o, (String) o1, (Target<Bitmap>) target, b, b1);
                    }

                    public boolean handleException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2696, new Class[]{Exception.class, String.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return (Boolean) proxy.result;
                        }
                        showAfterDelay();
                        // Returning false leaves Glide's own failure handling in place instead of
                        // consuming the event.
                        return false;
                    }

                    public boolean handleResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resource, model, target, Byte.valueOf(isFromMemoryCache ? (byte) 1 : (byte) 0), Byte.valueOf(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2697, new Class[]{Bitmap.class, String.class, Target.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return (Boolean) proxy.result;
                        }
                        showAfterDelay();
                        // Returning false lets Glide put the bitmap into ivTopImage itself.
                        return false;
                    }
                })
                .into(ivTopImage);
    }

    /**
     * Fills the dialog for its award and shows it; subclasses with their own content override it.
     */
    public void showBonus() {
        showAfterDelay();
    }

    public void showAfterDelay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a button the dialog dismisses itself after a timeout.
        if (awardElem.getShow_btn() == 0) {
            // showDelayed schedules the dismissal before showing, so the 3000 ms timer starts even
            // if the show is refused.
            showDelayed(3000);
        } else {
            // This is BaseDialog.show, which only shows on a live Activity and registers the
            // dialog with DialogManager.
            super.show();
        }
        // The sound plays even when BaseDialog.show declines to show the dialog.
        playVoice();
    }

    public void playVoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Voice types 0 and 8 both play the praise sound, types 1 to 3 pick a male or female clip
        // by gender, and unknown values play nothing. For example, type 2 with gender 1 plays
        // sound_bonus_first_female.
        switch (awardElem.getVoice_type()) {
            case 0:
                SoundService.getInstance().play(R.raw.sound_praise);
                return;
            case 1:
                SoundService.getInstance().play(model.getGender() == 0 ? R.raw.sound_bonus_improve_male : R.raw.sound_bonus_improve_female);
                return;
            case 2:
                SoundService.getInstance().play(model.getGender() == 0 ? R.raw.sound_bonus_first_male : R.raw.sound_bonus_first_female);
                return;
            case 3:
                SoundService.getInstance().play(model.getGender() == 0 ? R.raw.sound_bonus_fast_male : R.raw.sound_bonus_fast_female);
                return;
            case 4:
                SoundService.getInstance().play(R.raw.sound_bonus_combo);
                return;
            case 5:
                SoundService.getInstance().play(R.raw.sound_bonus_broke);
                return;
            case 6:
                SoundService.getInstance().play(R.raw.sound_wrong);
                return;
            case 7:
                SoundService.getInstance().play(R.raw.sound_correct);
                return;
            case 8:
                SoundService.getInstance().play(R.raw.sound_praise);
                return;
            default:
                return;
        }
    }
}
