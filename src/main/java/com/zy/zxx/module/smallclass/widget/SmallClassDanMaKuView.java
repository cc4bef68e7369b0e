/*
 * Shows combo messages as danmaku items, each with an icon and coloured text, on top of
 * BaseDanmakuView. addDanmu starts with the sender's avatar: when a header URL exists, Glide loads
 * it as a Bitmap and the callback calls fillDanmu; otherwise fillDanmu runs at once without a
 * bitmap. fillDanmu formats the text, colours the name and the tail, picks a fallback icon, spaces
 * the item at least 4500 after the previous one and hands it to mViewDanmaku.
 * BackgroundViewCacheStuffer then inflates a layout per item and, through ViewHolder, binds the
 * text, size, icon and a coloured stroke.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.mvvm.widget.view.BaseDanmakuView;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.bean.ScDanmuBean;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

public class SmallClassDanMaKuView extends BaseDanmakuView {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Static, so one lock is shared by every instance of this view.
	 */
	private static Object lock = new Object();
	private int marginTop;
	/**
	 * Value read back from the last scheduled item; fillDanmu compares against it to keep items at
	 * least 4500 apart.
	 */
	private long lastDanmuTime;

	public SmallClassDanMaKuView(@NonNull Context context) {
		this(context, null);
	}

	public SmallClassDanMaKuView(@NonNull Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmallClassDanMaKuView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mDanmakuContext.setScrollSpeedFactor(2.5f);

	}

	@Override
	public ViewCacheStuffer createViewCacheStuffer() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9317, new Class[0], ViewCacheStuffer.class);
		if (result.isSupported) {
			return (ViewCacheStuffer) result.result;
		} else {
			return new BackgroundViewCacheStuffer();
		}
	}


	/**
	 * marginTop is in dp and converted to pixels for the inner DanmakuView's top margin; the cast
	 * requires that view to sit in a FrameLayout.
	 */
	public void setMarginTop(int marginTop) {
		if (PatchProxy.proxy(new Object[]{new Integer(marginTop)}, this, changeQuickRedirect, false, 9318, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.marginTop = marginTop;
		DanmakuView danmakuView = (DanmakuView) getmViewDanmaku();
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) danmakuView.getLayoutParams();
		layoutParams.topMargin = DisplayUtil.dpToPx(getContext(), marginTop);
		danmakuView.setLayoutParams(layoutParams);
	}

	/**
	 * Returns the dp value given to setMarginTop, not pixels.
	 */
	public int getMarginTop() {
		return marginTop;
	}

	public void addDanmu(ScDanmuBean danmuBean) {
		if (PatchProxy.proxy(new Object[]{danmuBean}, this, changeQuickRedirect, false, 9319, new Class[]{ScDanmuBean.class}, Void.TYPE).isSupported) {
			return;
		}
		synchronized (lock) {
			// An empty or null URL skips loading, so fillDanmu picks the fallback icon.
			if (!TextUtils.isEmpty(danmuBean.getHeader_url())) {
				Glide.with(mContext).load(danmuBean.getHeader_url()).asBitmap()
						.placeholder(R.mipmap.ic_default_avatar_s).error(R.mipmap.ic_default_avatar_s)
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
								onBitmapLoaded(resource, glideAnimation);
							}

							@Override
							public void onLoadFailed(Exception e, Drawable errorDrawable) {
								super.onLoadFailed(e, errorDrawable);
								fillDanmu(danmuBean, null);
							}

							public void onBitmapLoaded(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
								if (PatchProxy.proxy(new Object[]{bitmap, glideAnimation}, this, changeQuickRedirect, false, 9321, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
									return;
								}
								fillDanmu(danmuBean, bitmap);
							}


						});
			} else {
				fillDanmu(danmuBean, null);
			}
		}
	}

	private void fillDanmu(ScDanmuBean danmuBean, Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[]{danmuBean, bitmap}, this, changeQuickRedirect, false, 9320, new Class[]{ScDanmuBean.class, Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		boolean dcld = false;
		// Header type 2 selects the dm_ldjl string, colour and icon; every other value selects
		// dm_dtwz.
		if (danmuBean.getHeader_type() == 2) {
			dcld = true;
		}

		// A missing name becomes a single space, so the name span below always covers at least one
		// character.
		String studentName = !TextUtils.isEmpty(danmuBean.getStudent_name()) ? danmuBean.getStudent_name() : " ";
		String text = String.format(getContext().getString(dcld ? R.string.dm_ldjl : R.string.dm_dtwz),
				studentName, danmuBean.getCombo_num());

		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// Returns before any styling when no item is obtained or the view is absent, so the
		// message is dropped.
		BaseDanmaku danmu = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
		if (danmu == null || mViewDanmaku == null) {
			return;
		}
		//设置文本的颜色
		builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		if (dcld) {
			//给学生昵称着色
			int studentNameColor = mContext.getResources().getColor(R.color.dm_ldjl);
			if (!TextUtils.isEmpty(studentName)) {
				// The name span starts at offset 2 of the formatted text; a four-character name
				// colours offsets 2 to 6.
				builder.setSpan(new ForegroundColorSpan(studentNameColor), 2, 2 + studentName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			// The last 10 characters get the highlight colour; for a 30-character text that is
			// offsets 20 to 30.
			builder.setSpan(new ForegroundColorSpan(studentNameColor), text.length() - 10, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			//给学生昵称着色
			int studentNameColor = mContext.getResources().getColor(R.color.dm_dtwz);
			if (!TextUtils.isEmpty(studentName)) {
				builder.setSpan(new ForegroundColorSpan(studentNameColor), 2, 2 + studentName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			// Here the highlight leaves out the final two characters: for a 30-character text it
			// covers offsets 22 to 28.
			builder.setSpan(new ForegroundColorSpan(studentNameColor), text.length() - 8, text.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		danmu.text = builder;

		// A loaded avatar wins; without one the icon matching the header type is decoded from
		// resources, so tag is always set here.
		if (bitmap != null) {
			danmu.tag = bitmap;
		} else {
			if (dcld) {
				danmu.tag = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.dm_ldjl);
			} else {
				danmu.tag = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.dm_dtwz);
			}
		}
		danmu.priority = 1;
		danmu.isLive = true;
		// Keeps items at least 4500 apart: with current time 10000 and last 8000 the item gets
		// 12500, while with last 5000 it gets 10500 (current plus 500).
		if (mViewDanmaku.getCurrentTime() - lastDanmuTime < 4500) {
			danmu.setTime(lastDanmuTime + 4500);
		} else {
			danmu.setTime(mViewDanmaku.getCurrentTime() + 500);
		}
		// The next call compares against whatever getTime() returns once setTime has run.
		lastDanmuTime = danmu.getTime();

		// Stored as pixels; bindViewHolder applies it with unit 0, TypedValue.COMPLEX_UNIT_PX, so
		// no second scaling happens.
		danmu.textSize = DisplayUtil.dpToPx(mContext, 14);
		mViewDanmaku.addDanmaku(danmu);
	}

	private class BackgroundViewCacheStuffer extends ViewCacheStuffer {


		@Override
		public void onBindViewHolder(int type, ViewCacheStuffer.ViewHolder viewHolder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
			// The cast works because onCreateViewHolder only ever creates this view's ViewHolder
			// type.
			bindViewHolder(type, (SmallClassDanMaKuView.ViewHolder) viewHolder, danmaku, displayerConfig, paint);
		}

		@Override
		public ViewCacheStuffer.ViewHolder onCreateViewHolder(int viewType) {
			return createViewHolder(viewType);
		}

		@Override
		public void releaseResource(BaseDanmaku danmaku) {
			if (PatchProxy.proxy(new Object[]{danmaku}, this, changeQuickRedirect, false, 9324, new Class[]{BaseDanmaku.class}, Void.TYPE).isSupported) {
				return;
			}
			super.releaseResource(danmaku);
			danmaku.setVisibility(false);
			danmaku.setTime(0);
			danmaku.setDuration(new Duration(0));
		}

		public SmallClassDanMaKuView.ViewHolder createViewHolder(int viewType) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 9322, new Class[]{Integer.TYPE}, SmallClassDanMaKuView.ViewHolder.class);
			if (result.isSupported) {
				return (SmallClassDanMaKuView.ViewHolder) result.result;
			} else {
				// Inflated without a parent, so the layout root's own layout parameters are not
				// applied.
				View view = LayoutInflater.from(getContext()).inflate(R.layout.view_small_class_danmuku, null);
				return new SmallClassDanMaKuView.ViewHolder(view);
			}
		}

		public void bindViewHolder(int type, SmallClassDanMaKuView.ViewHolder viewHolder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
			if (PatchProxy.proxy(new Object[]{new Integer(type), viewHolder, danmaku, displayerConfig, paint}, this, changeQuickRedirect, false, 9323, new Class[]{Integer.TYPE, SmallClassDanMaKuView.ViewHolder.class, BaseDanmaku.class, AndroidDisplayer.DisplayerConfig.class, TextPaint.class}, Void.TYPE).isSupported) {
				return;
			}
			//设置画笔
			if (paint != null) {
				// Copies the danmaku paint into the TextView so the text is drawn with the same
				// paint settings.
				viewHolder.contentView.getPaint().set(paint);
			}
			//设置弹幕内容
			viewHolder.contentView.setText(danmaku.text);
			//设置弹幕字体颜色
			viewHolder.contentView.setTextColor(danmaku.textColor);
			//设置弹幕字体尺寸
			viewHolder.contentView.setTextSize(0, danmaku.textSize);
			//设置图标
			Bitmap bitmap = (Bitmap) danmaku.tag;
			// A null bitmap leaves whatever icon the reused holder already shows.
			if (bitmap != null) {
				viewHolder.iconView.setImageBitmap(bitmap);
			}
			// The stroke colour follows the text: text containing "王者" gets dm_dtwz, all other
			// text dm_ldjl; the content view's background must be a GradientDrawable for the cast.
			int strokeColor = ContextCompat.getColor(getContext(), viewHolder.contentView.getText().toString().contains("王者") ? R.color.dm_dtwz : R.color.dm_ldjl);
			((GradientDrawable) viewHolder.contentView.getBackground()).setStroke(DisplayUtil.dpToPx(mContext, 1), strokeColor);
		}


	}

	/**
	 * Holds the icon and text views found by id in the inflated item layout; bindViewHolder writes
	 * to them each time a holder is bound.
	 */
	public class ViewHolder extends ViewCacheStuffer.ViewHolder {
		private ImageView iconView;
		private TextView contentView;

		public ViewHolder(View convertView) {
			super(convertView);
			contentView = (TextView) convertView.findViewById(R.id.tv_content);
			iconView = (ImageView) convertView.findViewById(R.id.iv_dm_icon);
		}
	}


}
