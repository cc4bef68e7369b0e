/*
 * Displays a list of text and audio messages in a RecyclerView, picking one of two layouts per
 * item and, through the status value, whether a sequence badge is shown. Taps on an audio item
 * drive a playback state machine: the adapter records which position is loading or playing, asks
 * the observer to start or stop playback, and waits for onAudioStateChanged to report the outcome,
 * which it writes into that item's flags before rebinding. Long presses are forwarded with the
 * item and a touch point to a listener, and selectById highlights one message at a time by
 * tracking its position.
 */
package com.zy.zxx.module.main.screen.answer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.TextUtil;
import com.galvevio.common.adapter.BaseMultiTypeRecyclerAdapter;
import com.galvevio.common.adapter.RecyclerViewHolder;
import com.galvevio.common.adapter.bean.IMultiTypeBean;
import com.zy.zxx.R;

import java.util.List;

public class MessageListAdapter extends BaseMultiTypeRecyclerAdapter<MessageListAdapter.MessageBean> {

    /**
     * Shared fields read during binding: status picks the variant inside a layout (see
     * bindMultiTypeItem), selected picks the focus background, and sequenceNumber fills the badge.
     */
    public static abstract class MessageBean implements IMultiTypeBean {
        public String messageId;
        public int sequenceNumber;
        public boolean selected;
        public int status;
    }

    public static class TextMessage extends MessageBean {
        public String content = "";

        @Override
        public List<Integer> getClickViewIds() {
            return null;
        }

        @Override
        public List<Integer> getLongClickViewIds() {
            return null;
        }

        @Override
        public int getItemType() {
            return R.layout.message_item_type_text;
        }
    }

    public static class AudioMessage extends MessageBean {
        public String url = "";
        public Integer duration = 0;
        /**
         * true 表示正处于加载状态
         */
        boolean loading = false;
        /**
         * true 加载失败
         */
        boolean error = false;
        /**
         * true正在播放音频
         */
        boolean playing = false;

        @Override
        public String toString() {
            return "isLoading " + this.loading + " isError "
                    + this.error + " startPlay " + this.playing + "\n duration is " + this.duration + " url is " + this.url;
        }

        @Override
        public List<Integer> getClickViewIds() {
            return null;
        }

        @Override
        public List<Integer> getLongClickViewIds() {
            return null;
        }

        @Override
        public int getItemType() {
            return R.layout.message_item_type_audio;
        }
    }

    /**
     * Outcomes of a playback request, reported back through onAudioStateChanged; each one rewrites
     * the flags of the item at currentAudioPosition.
     */
    public enum AudioState {
        //开始播放
        START,
        //加载失败，无法播放
        FAILED,
        //播放完毕
        COMPLETED
    }

    private OnItemClickListener itemClickListener;

    /** Told the position that selectById selects; nothing in the app sets one, so it stays null. */
    private OnItemSelectedListener itemSelectedListener;

    private IObserver observer;
    /**
     * Index of the audio item whose playback was last requested and not yet stopped, completed or
     * failed; -1 means none, and updateAudioFlags ignores state reports while it is -1.
     */
    private int currentAudioPosition = -1;
    /**
     * Index that the next tap on a different audio item passes to stopAudio; after a stop it keeps
     * the just-stopped position, and only completion, failure or reset() set it back to -1.
     */
    private int lastAudioPosition = -1;
    /**
     * Index of the highlighted message, kept so selectById can clear just that one item instead of
     * scanning the list; -1 means none.
     */
    private int selectedPosition = -1;
    //================================ Construction ==========================

    private static int itemSpacing;

    public MessageListAdapter(IObserver observer, Context context) {
        super(context);
        this.observer = observer;
        this.context = context;
        // Stored in a static so the static ItemDecoration can read it; the value comes from the
        // most recently constructed adapter, and the decoration's offset is 0 before any adapter
        // exists.
        itemSpacing = ResourcesManager.getInstance().dpToPx(15.0F);
        initClickListener();
    }

    //================================ Click Callback ========================

    private BaseMultiTypeRecyclerAdapter.OnListItemClickListener listItemClickListener;

    private void initClickListener() {
        listItemClickListener = new OnListItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View v, IMultiTypeBean itemData, int itemPosition) {
                handleClick(holder, v, (MessageBean) itemData, itemPosition);
            }

            @Override
            public boolean onItemLongClick(RecyclerViewHolder holder, View view, IMultiTypeBean itemData, int itemPosition) {
                return handleLongClick(holder, view, (MessageBean) itemData, itemPosition);
            }

            @Override
            public void onItemViewClick(RecyclerViewHolder holder, View v, IMultiTypeBean itemData, int itemPosition) {
                handleClick(holder, v, (MessageBean) itemData, itemPosition);
            }

            @Override
            public boolean onItemViewLongClick(RecyclerViewHolder holder, View view, IMultiTypeBean itemData,
                                               int itemPosition) {
                return handleLongClick(holder, view, (MessageBean) itemData, itemPosition);
            }

            // Only audio items react to taps. Trace: tap item 2 with nothing playing,
            // stopAudio(-1) does nothing and startAudio(2) sets both positions to 2; tap item 5
            // next, stopAudio(2) stops it and startAudio(5) takes over; tap item 5 again, it
            // equals currentAudioPosition so it is only stopped, leaving lastAudioPosition at 5.
            public void handleClick(RecyclerViewHolder holder, View v, MessageBean itemData, int itemPosition) {
                //处理播放音频
                if (itemData.getItemType() == R.layout.message_item_type_audio) {
                    if (itemPosition == currentAudioPosition) {
                        stopAudio(itemPosition);
                    } else {
                        stopAudio(lastAudioPosition);
                        startAudio(itemPosition);
                    }
                }
            }

            // Reports the long press with x as half of the view's right edge in integer pixels
            // (right 601 gives 300) and y as the view's top plus itemSpacing, then returns true so
            // the long press is always consumed, even with no listener set.
            public boolean handleLongClick(RecyclerViewHolder holder, View view, MessageBean itemData,
                                           int itemPosition) {
                int x = view.getRight() / 2;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemData, itemData.status, itemData.messageId,
                            x, view.getY() + itemSpacing);
                }
                return true;
            }
        };
        setOnListItemClickListener(listItemClickListener);
    }

    @Override
    public void onBindItem(RecyclerViewHolder holder, MessageBean itemData, int itemPosition, int itemViewType) {
        bindMultiTypeItem(holder, itemData, itemPosition, itemViewType);
    }

    public void bindMultiTypeItem(RecyclerViewHolder holder, IMultiTypeBean data, int itemPosition,
                                  int itemViewType) {
        // Dispatches on the layout id, which doubles as the view type; a status other than the two
        // listed for its layout leaves the holder untouched, so a recycled view keeps whatever the
        // previous item drew.
        if (itemViewType == R.layout.message_item_type_audio) {
            AudioMessage audio = (AudioMessage) data;
            //3：显示序号，1：不显示序号
            if (audio.status == 3) {
                bindAudioWithSequence(holder, audio, itemPosition);
            } else if (audio.status == 1) {
                bindAudioIdle(holder, audio, itemPosition);
            }
        } else if (itemViewType == R.layout.message_item_type_text) {
            TextMessage text = (TextMessage) data;
            //4：显示序号，2：不显示序号
            if (text.status == 4) {
                bindTextWithSequence(holder, text, itemPosition);
            } else if (text.status == 2) {
                bindPlainText(holder, text, itemPosition);
            }
        }
    }

    //================================ Text Observer =========================

    public void selectById(String messageId) {
        // Selection does nothing for an unknown or empty id. When the id differs from the current
        // selection, the old item is unflagged and rebound first; the new item is then flagged,
        // rebound and reported even if it was already selected.
        int index = indexOfId(messageId);
        if (index > -1) {
            if (selectedPosition != index) {
                if (selectedPosition > -1 && selectedPosition < items.size()) {
                    MessageBean prevSelected = items.get(selectedPosition);
                    prevSelected.selected = false;
                    //取消前一次选择的消息，避免循环遍历所有消息，而是直接选中其位置
                    notifyItemChanged(selectedPosition);
                }
                selectedPosition = index;
            }
            if (index < items.size()) {
                MessageBean curSelected = items.get(index);
                curSelected.selected = true;
                notifyItemChanged(index);
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(index);
                }
            }
        }
    }

    private int indexOfId(String messageId) {
        // Linear search returning the first match, or -1 for a null or empty id or no match; cost
        // grows with the list, and selectById calls it on every selection.
        int res = -1;
        if (!TextUtils.isEmpty(messageId)) {
            for (int i = 0; i < items.size(); i++) {
                MessageBean point = items.get(i);
                if (messageId.equals(point.messageId)) {
                    res = i;
                    break;
                }
            }
        }
        return res;
    }

    //================================ Item Decoration =========================

    public static class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // Only the bottom offset is set, so each item is followed by a gap of itemSpacing
            // pixels (15dp) and the first item gets no top gap.
            outRect.bottom = itemSpacing;
        }
    }

    //================================ Bind Text =========================

    private void bindTextWithSequence(RecyclerViewHolder holder, TextMessage message, int position) {
        // Only the sequenced text variant shows the focus background; bindPlainText always uses
        // the normal one, so selecting a status 2 message changes nothing visible.
        if (message.selected) {
            holder.itemView.setBackgroundDrawable(ResourcesManager.getInstance
                    ().getDrawable(R.drawable.message_plane_item_focus_bg));
        } else {
            holder.itemView.setBackgroundDrawable(ResourcesManager.getInstance
                    ().getDrawable(R.drawable.message_plane_item_bg));
        }

        TextView seqView = holder.getView(R.id.text_sequence_holder);
        // Visibility is set back to VISIBLE every time because the plain variant hides the same
        // view and holders are recycled between them.
        seqView.setVisibility(View.VISIBLE);
        seqView.setBackgroundDrawable(createSequenceBackground());
        seqView.setText(message.sequenceNumber + "");

        TextView contentView = holder.getView(R.id.content_text);
        // The content is prefixed with six spaces in this variant only; the plain variant shows it
        // unpadded.
        contentView.setText("      " + message.content);
    }

    private void bindPlainText(RecyclerViewHolder holder, TextMessage message, int position) {
        holder.itemView.setBackgroundDrawable(ResourcesManager.getInstance
                ().getDrawable(R.drawable.message_plane_item_bg));

        TextView seqView = holder.getView(R.id.text_sequence_holder);
        seqView.setVisibility(View.GONE);

        TextView contentView = holder.getView(R.id.content_text);
        contentView.setText(message.content);
    }

    //================================ Bind Audio ===========================

    private void bindAudioIdle(RecyclerViewHolder holder, AudioMessage message, int position) {
        TextView seqView = holder.getView(R.id.audio_sequence_holder);
        // Hidden explicitly because a recycled holder may have shown a sequence badge for a status
        // 3 item.
        seqView.setVisibility(View.GONE);

        bindAudioState(holder, message, position);
    }

    private void bindAudioWithSequence(RecyclerViewHolder holder, AudioMessage message, int position) {
        TextView seqView = holder.getView(R.id.audio_sequence_holder);
        seqView.setVisibility(View.VISIBLE);
        seqView.setBackgroundDrawable(createSequenceBackground());
        seqView.setText(message.sequenceNumber + "");

        bindAudioState(holder, message, position);
    }

    private void bindAudioState(RecyclerViewHolder holder, AudioMessage message, int position) {
        TextView audioDurationView = holder.getView(R.id.audio_duration);
        audioDurationView.setText(TextUtil.formatDuration(message.duration, 1));

        //do some thing like set/unset select,loading and error states
        if (message.status == 3 && message.selected) {
            // Every visual property is set in both branches so nothing stale survives recycling;
            // the focus background needs both status 3 and selected, so status 1 audio items never
            // look selected.
            holder.itemView
                    .setBackgroundDrawable(ResourcesManager.getInstance
                            ().getDrawable(R.drawable.message_plane_item_focus_bg));
        } else {
            holder.itemView
                    .setBackgroundDrawable(ResourcesManager.getInstance
                            ().getDrawable(R.drawable.message_plane_item_bg));
        }
        ProgressBar loadingPb = holder.getView(R.id.audio_loading_holder);
        ImageView errorImg = holder.getView(R.id.audio_error_holder);
        if (message.loading) {
            loadingPb.setVisibility(View.VISIBLE);
        } else {
            loadingPb.setVisibility(View.GONE);
        }
        if (message.error) {
            errorImg.setVisibility(View.VISIBLE);
        } else {
            errorImg.setVisibility(View.GONE);
        }

        ImageView imageView = holder.getView(R.id.audio_icon);
        if (message.playing) {
            // The animated background must be an AnimationDrawable for the cast below; it is
            // started on each bind while playing, and a later rebind with playing false replaces
            // it with the static icon.
            imageView.setBackgroundResource(R.drawable.audio_play_ani_drawable);
            ((AnimationDrawable) imageView.getBackground()).start();
        } else {
            imageView.setBackgroundResource(R.drawable.audio_play);
        }
    }

    public void setMessages(List<MessageBean> messages) {
        // A null list is ignored and keeps the current items; otherwise the list contents are
        // copied into items and every row rebinds. The audio positions go back to -1; the
        // selection position is not touched here, reset() is what clears it.
        if (messages != null) {
            items.clear();
            items.addAll(messages);
            currentAudioPosition = -1;
            lastAudioPosition = -1;
            notifyDataSetChanged();
        }
    }

    public GradientDrawable createSequenceBackground() {

        // A new white drawable with a 90dp corner radius is built on every bind, so each sequence
        // view gets its own background instance.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ResourcesManager.getInstance().dpToPx(90.0F));
        drawable.setColor(Color.parseColor("#FFFFFF"));

        return drawable;
    }

    private void stopAudio(int audioPos) {
        // -1 means there is nothing to stop. Afterwards lastAudioPosition takes the old
        // currentAudioPosition and currentAudioPosition becomes -1, so later state reports no
        // longer change any item's flags until startAudio runs again; notifyDataSetChanged rebinds
        // every row rather than just this one.
        if (audioPos != -1) {
            reportAudioStop(audioPos);
            ((AudioMessage) items.get(audioPos)).playing = false;
            ((AudioMessage) items.get(audioPos)).loading = false;
            notifyDataSetChanged();
            lastAudioPosition = currentAudioPosition;
            currentAudioPosition = -1;
        }
    }

    private void startAudio(int audioPos) {
        // Both positions point at the new item so the next tap on another item stops this one. The
        // item shows as loading at once; playing is set only when the START report arrives through
        // onAudioStateChanged.
        currentAudioPosition = audioPos;
        lastAudioPosition = audioPos;

        ((AudioMessage) items.get(currentAudioPosition)).loading = true;
        notifyItemChanged(audioPos);

        reportAudioStart(audioPos);
    }

    private void reportAudioStart(int audioPos) {
        // The item's url is sent to the observer under message code 2402; the cargo is cleared
        // right after handleMessage returns, so the observer has to read the url during that call.
        Cargo cargo = Cargo.create();
        cargo.put(54, ((AudioMessage) items.get(audioPos)).url);
        observer.handleMessage(2402, cargo, null);
        cargo.clear();
    }

    private void reportAudioStop(int audioPos) {
        // Stop carries no payload; the observer gets code 2403 with null arguments.
        observer.handleMessage(2403, null, null);
    }

    public void reset() {
        items.clear();
        // Besides emptying the items, the three positions go back to -1 so no stale index reaches items.get
        // once new messages are set.
        currentAudioPosition = -1;
        lastAudioPosition = -1;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void onAudioStateChanged(AudioState audioState) {
        // START turns loading into playing for the current item. COMPLETED and FAILED clear both
        // positions, so the next tap starts playback without sending a stop; FAILED also leaves
        // the error icon shown until a later state report for that item rewrites it.
        if (audioState == AudioState.START) {
            updateAudioFlags(false, false, true);
        } else if (audioState == AudioState.COMPLETED) {
            updateAudioFlags(false, false, false);
            currentAudioPosition = -1;
            lastAudioPosition = -1;
        } else if (audioState == AudioState.FAILED) {
            updateAudioFlags(true, false, false);
            currentAudioPosition = -1;
            lastAudioPosition = -1;
        }

    }

    private void updateAudioFlags(boolean isError, boolean isLoading, boolean isPlaying) {
        // Writes all three flags together so no combination survives from an earlier state, then
        // rebinds just that row.
        if (currentAudioPosition != -1) {
            ((AudioMessage) items.get(currentAudioPosition)).error = isError;
            ((AudioMessage) items.get(currentAudioPosition)).loading = isLoading;
            ((AudioMessage) items.get(currentAudioPosition)).playing = isPlaying;
            notifyItemChanged(currentAudioPosition);
        }
    }

    public interface OnItemClickListener {
        /**
         * Called on long press with the item, its status and id, and a point derived from the item
         * view's position in its parent.
         */
        void onItemClick(MessageBean item, int status, String messageId, float touchX, float touchY);
    }

    public interface OnItemDeleteListener {
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

}
