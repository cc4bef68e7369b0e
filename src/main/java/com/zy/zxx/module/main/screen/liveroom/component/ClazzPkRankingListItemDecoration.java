/*
 * Draws a floating bubble over one column of a horizontal RecyclerView chart. The bubble holds a
 * signed energy number, a small round avatar and, for column 4 only, a "..." mark. The constructor
 * decodes the bubble background and a default avatar and builds the paints. The setters change the
 * column, the number and the avatar. onDraw reads these each frame: it places the bubble from the
 * chosen child's position, then puts the text and avatar relative to the bubble's rectangle.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;

/**
 * 班级PK排行图表layout divider
 */
public class ClazzPkRankingListItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Field initializers run before the constructor body, so the constructor can already use this
     * context for sp2px and for decoding resources.
     */
    private Context mContext = LiveCommonHelper.getAppContext();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as the decoded default avatar, and setAvater can replace it; when it is null, onDraw
     * skips the avatar circle.
     */
    private Bitmap avater;
    /**
     * Index passed to parent.getChildAt, so it counts attached children, not adapter positions; -1
     * turns off all drawing.
     */
    private int position;
    private int energy;
    private Paint mPointPaint;
    private Paint mTextPaint;
    /**
     * Its pixel size fixes both mSrcRect and the width and height of each destination rect, so the
     * bubble is always drawn at its decoded size.
     */
    private final Bitmap image_bg;
    private final int mBitWidth;
    private final int mBitHeight;
    private final Paint mBitPaint;
    private Rect mSrcRect;
    /**
     * Rebuilt on every draw; the avatar step reads its left and top, so the bubble has to be
     * placed before the avatar.
     */
    private Rect mDestRect;
    private Paint mAvaterPaint;

    public ClazzPkRankingListItemDecoration(int position, int energy) {
        this.position = position;
        this.energy = energy;
        mPointPaint = new Paint();
        mPointPaint.setColor(Color.parseColor("#D8D8D8"));
        mPointPaint.setTextSize(ScreenUtil.sp2px(mContext,50));
        mPointPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(ScreenUtil.sp2px(mContext,11));

        Resources res = mContext.getResources();
        image_bg = BitmapFactory.decodeResource(res, R.drawable.bg_clazzpk_bubble);
        avater = BitmapFactory.decodeResource(res, R.drawable.js_assets_live_ic_user_default_avatart_176);
        mBitWidth = image_bg.getWidth();
        mBitHeight = image_bg.getHeight();

        mSrcRect = new Rect(0, 0, mBitWidth, mBitHeight);
        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitPaint.setFilterBitmap(true);
        mBitPaint.setDither(true);

        mAvaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    public void setAvater(Bitmap avater) {
        this.avater = avater;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // When PatchProxy.proxy reports the call as supported, the method returns without running
        // its own body; the same guard opens every overriding method here.
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 5459,
                new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 5460,
                new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(c, parent, state);


        if (position != -1) {
            View childAt = parent.getChildAt(position);
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            int top = (int) fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // The bubble is anchored 30dp above the top of the child's fl_column view, so it
            // follows the height of that column.
            int posY = childAt.findViewById(R.id.fl_column).getTop() - ScreenUtil.dp2px(mContext, 30);
            // Negative values already carry "-", so only zero and positive values get a sign: 12
            // gives "+12", 0 gives "+0", -3 gives "-3".
            String plus = energy >= 0 ? "+" : "";

            //蒙板居中对齐
            if (childAt.getWidth() >= mBitWidth) {
                // Wide child: left 200, width 300, bubble 160 gives posX 200 + 70 = 270.
                // fontMetrics.top is negative, so top - 10 lifts the rect above posY.
                int posX = childAt.getLeft() + ((childAt.getWidth() - mBitWidth) / 2);
                mDestRect = new Rect(posX, posY + top-10, posX + mBitWidth, posY + mBitHeight + top - 10);
                c.drawBitmap(image_bg, mSrcRect, mDestRect, mBitPaint);
                // The text is centred on the child rather than on the bubble; its baseline sits
                // half the bubble height below posY, raised by half the font's top metric.
                c.drawText(String.format("%s%s", plus, energy), (childAt.getWidth()) / 2 + childAt.getLeft(), posY + mBitHeight / 2 - Math.abs(top / 2), mTextPaint);
            } else {
                // Narrow child: left 200, width 100, bubble 160 gives posX 200 - 30 = 170, so the
                // bubble overhangs both sides equally.
                int posX = childAt.getLeft() - ((mBitWidth - childAt.getWidth()) / 2);
                mDestRect = new Rect(posX, posY + top-10, posX + mBitWidth, posY + mBitHeight + top - 10);
                c.drawBitmap(image_bg, mSrcRect, mDestRect, mBitPaint);
                c.drawText(String.format("%s%s", plus, energy), (childAt.getWidth()) / 2 + childAt.getLeft(), posY + mBitHeight / 2 - Math.abs(top / 2), mTextPaint);
            }

            if (avater != null) {
                final int bitmapWidth = avater.getWidth();
                final int bitmapHeight = avater.getHeight();
//缩小头像bitmap
                float scale = ScreenUtil.dp2px(mContext, 16) * 1.0f / (Math.min(bitmapWidth, bitmapHeight));
                BitmapShader bitmapShader = new BitmapShader(avater, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                bitmapShader.setLocalMatrix(matrix);
                mAvaterPaint.setShader(bitmapShader);
                // The avatar sits 3dp in from the bubble's left edge and 3dp above the bubble's
                // vertical middle.
                final int avater_pointX = mDestRect.left + ScreenUtil.dp2px(mContext, 3);
                final int avater_pointY = mDestRect.top + mBitHeight / 2 - ScreenUtil.dp2px(mContext, 3);
                // The translate moves the shader's origin to the circle's top-left corner; restore
                // stops that translate from shifting later drawing.
                c.save();
                c.translate(avater_pointX, avater_pointY);
                c.drawCircle(ScreenUtil.dp2px(mContext, 16) / 2, ScreenUtil.dp2px(mContext, 16) / 2, ScreenUtil.dp2px(mContext, 16) / 2, mAvaterPaint);
                c.restore();
            }



            // Only column index 4 gets the "..." mark. It is centred on the child's left edge, and
            // its baseline is the child height minus the column height.
            if (position == 4) {
                Rect mTextRect = new Rect();
                mPointPaint.getTextBounds("...", 0, "...".length(), mTextRect);
                c.drawText("...",
                        childAt.getLeft() - mPointPaint.measureText("...") / 2, (childAt.getHeight()) - childAt.findViewById(R.id.fl_column).getHeight(), mPointPaint);
            }
        }

    }
}
