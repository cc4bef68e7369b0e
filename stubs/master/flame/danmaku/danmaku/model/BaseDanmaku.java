/*
 * Stand-in for DanmakuFlameMaster (not served): the members that the app calls, with a plain
 * renderer in DanmakuView. See stubs/master/flame/danmaku/ui/widget/DanmakuView.java.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public Object tag;
    public int textColor;
    public float textSize = -1;
    public int padding;
    public byte priority;
    public boolean isLive;
    public Duration duration;
    public int type;
    private long time;
    private boolean visibility;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public void setVisibility(boolean visible) {
        visibility = visible;
    }

    public boolean isShown() {
        return visibility;
    }
}
