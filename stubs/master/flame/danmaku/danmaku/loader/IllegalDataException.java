/*
 * Stand-in for DanmakuFlameMaster (not served): the members that the app calls, with a plain
 * renderer in DanmakuView. See stubs/master/flame/danmaku/ui/widget/DanmakuView.java.
 */
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
