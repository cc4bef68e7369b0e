/*
 * Shows voice messages as an animated speaker icon on the sender's side next to the duration, and
 * plays the sound when the item is tapped. A tap fetches the sound bytes and writes them to a
 * shared temp file, then hands a stream on that file to MediaUtil and starts the icon animation.
 * MediaUtil's start and finish events stop the animation, and finishing also plays a short sample
 * from the holder's own SoundPool. The holder keeps the animation for whichever side is visible,
 * so bindContent must run before any playback uses it.
 */
package com.zy.zxx.module.main.screen.chat.binder;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zy.zxx.R;
import com.zy.zxx.contract.SszValueCallBack;
import com.zy.zxx.module.chat.message.VoiceMessage;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.utils.MediaUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class VoiceMessageViewBinder extends ChatFrameBinder<VoiceMessage, VoiceMessageViewBinder.ViewHolder> {

    public VoiceMessageViewBinder(View.OnLongClickListener onLongClickListener,View.OnClickListener frameClick) {
        super(onLongClickListener,frameClick);
    }

    @Override
    public ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with no parent, so the root's layout params are not resolved against the list;
        // the layout must provide voice_left, voice_right and text_view.
        return new ViewHolder(inflater.inflate(R.layout.item_voice_message,null));
    }

    @Override
    public void bindContent(@NonNull ViewHolder holder, @NonNull VoiceMessage message) {
        if (message.isSelf()) {
            holder.leftIcon.setVisibility(View.GONE);
            holder.rightIcon.setVisibility(View.VISIBLE);
            // The icon background must be an AnimationDrawable, or this cast throws; the holder
            // keeps the visible side's drawable so start and stop act on it.
            holder.animation = (AnimationDrawable) holder.rightIcon.getBackground();
            holder.durationView.setTextColor(Color.WHITE);
            holder.frameHolder.rightMessage.setBackgroundResource(R.drawable.bg_bubble_blue);
        } else {
            holder.rightIcon.setVisibility(View.GONE);
            holder.leftIcon.setVisibility(View.VISIBLE);
            holder.animation = (AnimationDrawable) holder.leftIcon.getBackground();
            holder.durationView.setTextColor(Color.parseColor("#444444"));
            holder.frameHolder.leftMessage.setBackgroundResource(R.drawable.bg_bubble_white);
        }
        // The duration gets two closing quote marks, e.g. 5 shows as 5’’.
        holder.durationView.setText(String.valueOf(message.getDuration()) + "’’");
        // Replaced on every bind so a click always fetches the sound of the message now shown; a
        // message with no sound element ignores the click.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(message.getSoundElem()!=null){
                    message.getSoundElem().getSound(new SszValueCallBack<byte[]>() {
                        @Override
                        public void onSuccess(byte[] data) {
                            playAudio(data);
                        }

                        @Override
                        public void onError(int errorCode, String errorDesc) {
                            // A short failure toast is shown when fetching the sound reports an
                            // error.
                            Toast.makeText(holder.view.getContext(),"播放失败",Toast.LENGTH_SHORT).show();

                        }

                        void playAudio(byte[] bytes){
                            try{
                                // Every playback overwrites the same tempAudio file in the audio
                                // directory before a fresh input stream on it is passed to
                                // MediaUtil.
                                File file = FileUtil.ensureParentDirectory(FileUtil.Path.audioDir + "tempAudio");
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                fileOutputStream.write(bytes);
                                fileOutputStream.close();
                                FileInputStream fileInputStream = new FileInputStream(file);
                                MediaUtil.getInstance().play(fileInputStream);
                                holder.startAnimation();
                                // The event listener is set only after play has been called on the
                                // shared MediaUtil instance.
                                MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                                    @Override
                                    public void onStart() {
                                        holder.stopAnimation();
                                    }

                                    @Override
                                    public void onFinish() {
                                        holder.stopAnimation();
                                        holder.playSound();
                                    }
                                });
                            }catch (Exception e){
                                // Any exception while writing the file or starting playback ends
                                // in the same failure toast.
                                Toast.makeText(holder.view.getContext(),"播放失败",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }

            }
        });


    }

    /**
     * Holds the icons, the chosen animation, the duration text and a SoundPool loaded when the
     * holder is created.
     */
    static class ViewHolder extends ContentHolder {
        public ImageView leftIcon;
        public ImageView rightIcon;
        public AnimationDrawable animation;
        public TextView durationView;
        /**
         * Each holder owns its pool with a single sample loaded, and playSound rebuilds it if it
         * is null.
         */
        private SoundPool soundPool;
        private int soundId;

        ViewHolder(View itemView) {
            super(itemView);
            durationView = itemView.findViewById(R.id.text_view);
            leftIcon = itemView.findViewById(R.id.voice_left);
            rightIcon = itemView.findViewById(R.id.voice_right);

            initSoundPool();

        }
        void startAnimation(){
            if(animation!=null){
                animation.start();
            }
        }
        void stopAnimation(){
            if(animation!=null){
                animation.stop();
                // Selecting frame 0 after stopping returns the icon to its resting frame.
                animation.selectDrawable(0);
            }
        }

        void playSound(){
            if(soundPool==null){
                initSoundPool();
            }
            // Full volume on both channels, priority 0, no loop, normal rate; play returns 0 and
            // stays silent if the sample has not finished loading.
            soundPool.play(soundId,1.0f,1.0f,0,0,1.0f);
        }

        void initSoundPool(){
            // Lollipop and later use the builder; older versions use the legacy constructor with
            // up to 12 streams on the voice-call stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.soundPool = new SoundPool.Builder().build();
            } else {
               this.soundPool = new SoundPool(12, AudioManager.STREAM_VOICE_CALL, 5);
            }
            // Loads the raw sample with priority 1; the returned id is what playSound plays.
            soundId = soundPool.load(view.getContext(), R.raw.wechat_di,1);
        }
    }
}
