/*
 * Parses danmaku XML in the Bilibili layout, one <d p="seconds,type,textSize,color,..">text</d>
 * element per item, into danmakus made by the context's factory: time in milliseconds, type,
 * text size scaled by the context, and the colour made opaque.
 */
package com.zy.mvvm.function.danmaku;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        // A missing data source, or one whose data is not an InputStream, gives back an empty
        // collection instead of failing.
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return danmakus;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput((InputStream) mDataSource.data(), "UTF-8");
            // The loop walks every pull event up to END_DOCUMENT, and anything other than the
            // start of a "d" element is passed over.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(parser.getName())) {
                    continue;
                }
                String p = parser.getAttributeValue(null, "p");
                // The text is read before p is checked because nextText moves the parser to the
                // element's end tag, so a skipped element is still fully consumed.
                String text = parser.nextText();
                if (p == null) {
                    continue;
                }
                String[] values = p.split(",");
                // Indexes 0 to 3 are read below, so a shorter p skips the element.
                if (values.length < 4) {
                    continue;
                }
                try {
                    // The second field picks the danmaku kind, and the factory's null for a kind
                    // it cannot make drops the element.
                    BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(Integer.parseInt(values[1]));
                    if (item == null) {
                        continue;
                    }
                    // Seconds become milliseconds, so "12.5" gives 12500.
                    item.setTime((long) (Float.parseFloat(values[0]) * 1000));
                    item.textSize = Float.parseFloat(values[2]) * mContext.scaleTextSize;
                    // Alpha 0xFF is forced over the parsed RGB and the result is cut to an int, so
                    // "16777215" (0xFFFFFF) becomes 0xFFFFFFFF, which is opaque white.
                    item.textColor = (int) (0xFF000000L | Long.parseLong(values[3]));
                    item.text = text;
                    danmakus.addItem(item);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return danmakus;
    }
}
