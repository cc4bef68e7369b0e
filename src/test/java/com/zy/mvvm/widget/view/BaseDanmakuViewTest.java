/*
 * Plays a two-item danmaku XML through a BaseDanmakuView subclass and checks parsing, timing and
 * the listener's calls. TextDanmakuView supplies, through createViewCacheStuffer, a stuffer that
 * draws each item as a plain TextView holding its text. createParser turns the XML bytes into a
 * parser, and prepare hands it with the view's mDanmakuContext to the inner danmaku view. The test
 * then advances Robolectric's main looper clock to move playback time forward and counts the
 * listener's callbacks.
 */
package com.zy.mvvm.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextPaint;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** The danmaku view reads Bilibili danmaku XML and plays it, telling its listener what it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDanmakuViewTest {

    /**
     * The holder keeps the TextView it wraps, so binding can set text without a cast.
     */
    static class Holder extends ViewCacheStuffer.ViewHolder {
        final TextView textView;

        Holder(TextView view) {
            super(view);
            textView = view;
        }
    }

    static class TextDanmakuView extends BaseDanmakuView {
        TextDanmakuView() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public ViewCacheStuffer createViewCacheStuffer() {
            return new ViewCacheStuffer<Holder>() {
                @Override
                public Holder onCreateViewHolder(int viewType) {
                    return new Holder(new TextView(getContext()));
                }

                @Override
                public void onBindViewHolder(int viewType, Holder holder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
                    // Each bound holder shows only the danmaku's text.
                    holder.textView.setText(danmaku.text);
                }
            };
        }
    }

    /**
     * In each p attribute the first field is the time in seconds and the fourth the colour as a
     * decimal RGB value. hello comes first in the file but plays at 1.5 s, while first plays at
     * 0.2 s.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><i>"
            + "<d p=\"1.5,1,25,16711680,0,0,0,0\">hello</d>"
            + "<d p=\"0.2,1,25,255,0,0,0,0\">first</d></i>";

    @Test
    public void parsesXmlAndShowsEachDanmakuInTimeOrder() {
        TextDanmakuView view = new TextDanmakuView();
        BaseDanmakuParser parser = view.createParser(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));
        final List<String> shown = new ArrayList<>();
        // A one-element array lets the anonymous listener increment a count that the test reads
        // afterwards.
        final int[] finished = {0};
        view.setOnDanMuKuListener(new BaseDanmakuView.OnDanMuKuListener() {
            @Override
            public void onDanmakuShown() {
                shown.add("shown");
            }

            @Override
            public void onDrawingFinished() {
                finished[0]++;
            }
        });
        view.getmViewDanmaku().prepare(parser, view.mDanmakuContext);
        IDanmakus danmakus = parser.getDanmakus();
        assertEquals(2, danmakus.size());
        BaseDanmaku hello = danmakus.getCollection().iterator().next();
        assertEquals("hello", hello.text.toString());
        // hello's 1.5 s becomes 1500 ms, and its colour 16711680, which is 0xFF0000, becomes the
        // opaque 0xFFFF0000.
        assertEquals(1500, hello.getTime());
        assertEquals(0xFFFF0000, hello.textColor);

        // prepared starts the view; its clock then reaches both items and runs past their duration
        ShadowLooper.idleMainLooper();
        assertTrue(view.getmViewDanmaku().isPrepared());
        // After one second of clock, the item at 0.2 s has been shown but not the one at 1.5 s.
        // The next second brings the count to two.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, shown.size());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(2, shown.size());
        // Six more seconds take the clock to 8 s, past the last item's display time, so drawing is
        // expected to finish exactly once.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals(1, finished[0]);
    }
}
