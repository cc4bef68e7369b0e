/*
 * Models a text chat message made of text and emoticon face elements, and converts between that
 * element list and an on-screen Spannable. The Spannable constructor splits styled input into text
 * and face elements. buildSpannableText reverses this by writing each face's index as digits under
 * a scaled emoticon ImageSpan. getDisplayText flattens the elements into plain text using each
 * face's stored UTF-8 data. isOtherTutor combines textType and cursor with the current user's id.
 */
package com.zy.zxx.module.chat.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.utils.EmoticonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class TextMessage extends Message {
    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum TextType {
        NORMAL, TEACHER, TUTOR, SYSTEM, CUSTOMER;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
    private SpannableStringBuilder spanText;
    private String remark;
    /**
     * Compared against the current user's id in isOtherTutor, with 0 treated as unset.
     */
    private int cursor;
    private TextType textType = TextType.NORMAL;

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public TextMessage(TIMMessage message) {
        super(message);
    }

    public TextMessage(String text) {
        super(null);
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    /**
     * Same as the text-only constructor, but records the given text type instead of NORMAL.
     */
    public TextMessage(String text, TextType textType) {
        super(null);
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        this.textType = textType;
    }

    public TextMessage(Spannable spannable) {
        super(null);
        message = new TIMMessage();

        // Every ImageSpan is taken as a face. The text under it must be the face index in decimal
        // digits, as buildSpannableText writes it, or parseInt throws.
        ImageSpan faceSpans[] = spannable.getSpans(0, spannable.length(), ImageSpan.class);
        final Spannable source = spannable;
        Arrays.sort(faceSpans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return source.getSpanStart(a) - source.getSpanStart(b);
            }
        });
        int lastIndex = 0;

        for(ImageSpan faceSpan: faceSpans)
        {
            int spanStartIndex = spannable.getSpanStart(faceSpan);
            int spanEndIndex = spannable.getSpanEnd(faceSpan);

            // Text between the previous span end and this span becomes its own element, and
            // adjacent spans add no empty element. Example: "hi", then a span over "12", then "yo"
            // gives Text "hi", Face 12, Text "yo".
            if(lastIndex < spanStartIndex)
            {
                TIMTextElem elem = new TIMTextElem();
                elem.setText(spannable.subSequence(lastIndex, spanStartIndex).toString());
                message.addElement(elem);
            }

            TIMFaceElem faceElem = new TIMFaceElem();
            int faceIndex = Integer.parseInt(spannable.subSequence(spanStartIndex, spanEndIndex).toString());
            faceElem.setIndex(faceIndex);
            // Only indexes inside the emoticon table get data. Otherwise the face carries just its
            // index, and getDisplayText adds nothing for it.
            if(faceIndex < EmoticonUtil.emoticons.length)
                faceElem.setData(EmoticonUtil.emoticons[faceIndex].getBytes(Charset.forName("UTF-8")));
            message.addElement(faceElem);

            lastIndex = spanEndIndex;
        }

        // Keeps the text after the last span, or the whole input when there are no spans.
        if(lastIndex < spannable.length())
        {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(spannable.subSequence(lastIndex, spannable.length()).toString());
            message.addElement(elem);
        }
    }

    @Override
    public String getDisplayText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3472, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        StringBuilder builder = new StringBuilder();

        // Only Text and Face elements add to the result; other element types are skipped.
        for (int i = 0; i < message.getElementCount(); i++) {
            switch (message.getElement(i).getType()) {
                case Text:
                    TIMTextElem text = (TIMTextElem) message.getElement(i);
                    builder.append(text.getText());
                    break;
                case Face:
                    TIMFaceElem face = (TIMFaceElem) message.getElement(i);
                    byte[] buf = face.getData();
                    if(buf != null)
                        builder.append(new String(buf, Charset.forName("UTF-8")));
                    break;
            }
        }

        return builder.toString();
    }

    /**
     * Counts the characters of the decimal form, so 12 gives 2 and -3 gives 2 because the sign
     * counts.
     */
    private static int countDigits(int number)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(number)}, null, changeQuickRedirect, true, 3473,
                new Class[]{int.class}, int.class);
        if (result.isSupported)
            return (Integer) result.result;
        return String.valueOf(number).length();
    }

    public SpannableStringBuilder buildSpannableText(Context context)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3474,
                new Class[]{Context.class}, SpannableStringBuilder.class);
        if (result.isSupported)
            return (SpannableStringBuilder) result.result;
        // When spanText is set, it is returned as is and the context is not used.
        if(spanText != null)
            return spanText;
        ArrayList<TIMElem> tim_elems = new ArrayList<>();
        for(int i = 0; i < message.getElementCount(); i++)
            tim_elems.add(message.getElement(i));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        for(int i=0; i<tim_elems.size(); i++) {
            switch (tim_elems.get(i).getType()) {
                case Text:
                    TIMTextElem text = (TIMTextElem) tim_elems.get(i);
                    builder.append(text.getText());
                    break;
                case Face:
                    TIMFaceElem face = (TIMFaceElem) tim_elems.get(i);
                    // Taken before appending, so the span covers exactly the digits added below.
                    int insertPoint = builder.length();
                    try {
                        // A missing or unreadable asset throws IOException, which the empty catch
                        // swallows, so that face is left out of the result.
                        InputStream inputStream = context.getAssets().open(String.format("emoticon/%d.gif", face.getIndex()));
                        if(inputStream == null) continue;
                        Bitmap sourceBit = BitmapFactory.decodeStream(inputStream);
                        Matrix matrix = new Matrix();
                        int width = sourceBit.getWidth();
                        int height = sourceBit.getHeight();
                        // Doubles the decoded bitmap in both directions before wrapping it in a
                        // span aligned to the text baseline.
                        matrix.postScale(2, 2);
                        Bitmap scaleBitmap = Bitmap.createBitmap(sourceBit, 0, 0, width, height, matrix, true);
                        ImageSpan span = new ImageSpan(context, scaleBitmap, ImageSpan.ALIGN_BASELINE);
                        // The index digits are the span's underlying text, which the Spannable
                        // constructor later parses back into a face index.
                        builder.append(String.valueOf(face.getIndex()));
                        builder.setSpan(span, insertPoint, insertPoint + countDigits(face.getIndex()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        inputStream.close();
                    } catch (IOException e) {
                    }
                    break;
            }
        }
        return builder;
    }

    public boolean hasText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3475, new Class[0], boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        for (int i = 0; i < message.getElementCount(); i++) {
            // A message made only of faces returns false.
            if (message.getElement(i).getType() == TIMElemType.Text)
                return true;
        }

        return false;
    }

    public boolean isOtherTutor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3476, new Class[0], boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        // True only for a TUTOR message whose cursor is set and differs from the signed-in user's
        // id.
        return getTextType() == TextType.TUTOR && getCursor() != 0 && getCursor() != PersonManager.getInstance().getUserId();
    }

    public TextType getTextType() {
        return textType;
    }

    public void setTextType(TextType textType) {
        this.textType = textType;
    }
}
