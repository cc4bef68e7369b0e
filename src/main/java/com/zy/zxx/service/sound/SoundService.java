/*
 * Preloads a fixed list of raw sounds into one SoundPool, plays them by resource id, and keeps the
 * id of each started stream so stopAll can stop them later. init must be called before
 * getInstance, which throws until it is, and only the first init builds the pool. play finds the
 * resource in soundIds and uses its position plus one as the pool sample id, which holds because
 * samples are loaded in that same order.
 */
package com.zy.zxx.service.sound;

import android.content.Context;
import android.media.SoundPool;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;
import com.zy.zxx.service.storage.StorageService;

import java.util.ArrayList;
import java.util.List;

public class SoundService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SoundService instance;
    private Context context;
    /**
     * Streams started since the last stopAll; the list grows with each play until stopAll clears
     * it.
     */
    private List<Integer> playingStreamIds = new ArrayList();
    /**
     * Order is part of the contract: play turns a position into a sample id, so reordering or
     * inserting entries shifts every sound after the change.
     */
    private int[] soundIds = new int[]{R.raw.sound_connect_praise, R.raw.coin_open, R.raw.sound_boom, R.raw.sound_like, R.raw.sound_keynote, R.raw.sound_exercises, R.raw.sound_amazing, R.raw.sound_sign_punctuality, R.raw.sound_sign_late, R.raw.sound_prerogative, R.raw.sound_prerogative_card, R.raw.live_screen_shot_notes, R.raw.sound_bonus_improve_male, R.raw.sound_bonus_improve_female, R.raw.sound_bonus_first_male, R.raw.sound_bonus_first_female, R.raw.sound_bonus_fast_male, R.raw.sound_bonus_fast_female, R.raw.sound_bonus_combo, R.raw.sound_bonus_broke, R.raw.sound_wrong, R.raw.sound_correct, R.raw.sound_praise, R.raw.sound_distraction_tip, R.raw.sound_distraction_male, R.raw.sound_distraction_female, R.raw.coin_open, R.raw.clazzpk_sound, R.raw.sound_coin_bonus, R.raw.sound_knock_on_blackboard, R.raw.sound_after_rest_bells, R.raw.sound_rest_begain_bells, R.raw.sound_after_rest_bells, R.raw.sound_sc_praise_student, R.raw.sound_class_begain_bells, R.raw.sound_after_class_bells, R.raw.sound_sc_red_packet_appear, R.raw.sound_sc_red_packet_receive};
    private SoundPool soundPool;

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9812, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (instance == null) {
            synchronized (StorageService.class) {
                if (instance == null) {
                    // Only the first call builds the pool; the context of any later call is
                    // ignored.
                    instance = new SoundService(context);
                }
            }
        }
    }

    public static SoundService getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9813, new Class[0], SoundService.class);
        if (result.isSupported) {
            return (SoundService) result.result;
        } else if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("SoundService尚未初始化，调用_init()进行初始化");
        }
    }

    private SoundService(Context context) {
        this.context = context;
        // The pool allows one stream at a time on the music stream type, so at most one of these
        // sounds is heard at once.
        this.soundPool = new SoundPool(1, 3, 5);
        for (int i = 0; i < this.soundIds.length; i++) {
            // load returns at once and decodes in the background. Each call gets the next sample
            // id: 1 for index 0, 2 for index 1, and so on.
            this.soundPool.load(context, this.soundIds[i], 1);
        }
    }

    public void play(int rawResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(rawResId)}, this, changeQuickRedirect, false, 9814, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int[] ids = this.soundIds;
        int length = ids.length;
        boolean played = false;
        int index = 0;
        // The scan does not stop at the first match, so coin_open and sound_after_rest_bells, each
        // listed twice, start two streams per call.
        while (index < length) {
            int soundId = ids[index];
            if (rawResId == soundId) {
                // Pool sample ids follow the load order, starting at 1
                int play = this.soundPool.play(index + 1, 1.0f, 1.0f, 1, 0, 1.0f);
                this.playingStreamIds.add(Integer.valueOf(play));
                Log.d("SoundService", rawResId + " | " + play);
                played = true;
            }
            index++;
        }
        if (!played) {
            // Reached only when the id is absent from soundIds; an id that is listed but not yet
            // loaded does not throw here.
            throw new RuntimeException("请先在SoundService预加载该音频");
        }
    }

    public void stopAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // If stop throws, the catch skips clear, so the ids stay recorded for the next call.
            for (Integer streamId : this.playingStreamIds) {
                this.soundPool.stop(streamId.intValue());
            }
            this.playingStreamIds.clear();
        } catch (Exception ignored) {
        }
    }
}
