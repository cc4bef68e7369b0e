/*
 * Reads a serialized nine-patch chunk back into padding, div and colour arrays; the bubble
 * builders call it to get padding for their drawable. parse walks the buffer in native byte order:
 * the header counts, two skipped ints, four padding ints, one more skipped int, then the div and
 * colour arrays through readInts. A zero first byte gives null, and zero or odd div counts throw.
 */
package com.zy.zxx.module.main.screen.chat.helper;

import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Filled by parse in the order left, right, top, bottom.
     */
    public final Rect padding = new Rect();
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    public static NinePatchChunk parse(byte[] chunk) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chunk}, null, patchRedirect, true, 4814, new Class[]{byte[].class}, NinePatchChunk.class);
        if (result.isSupported) {
            return (NinePatchChunk) result.result;
        }
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());

        if (buffer.get() == 0) return null;

        NinePatchChunk chunks = new NinePatchChunk();
        // Counts are signed bytes, so a count above 127 reads as negative and creating the array
        // throws NegativeArraySizeException.
        chunks.xDivs = new int[buffer.get()];
        chunks.yDivs = new int[buffer.get()];
        chunks.colors = new int[buffer.get()];

        // The colour count is not checked. A buffer shorter than its counts imply makes the later
        // reads throw BufferUnderflowException.
        checkDivisionCount(chunks.xDivs.length);
        checkDivisionCount(chunks.yDivs.length);

        buffer.getInt();
        buffer.getInt();
        chunks.padding.left = buffer.getInt();
        chunks.padding.right = buffer.getInt();
        chunks.padding.top = buffer.getInt();
        chunks.padding.bottom = buffer.getInt();
        buffer.getInt();

        readInts(chunks.xDivs, buffer);
        readInts(chunks.yDivs, buffer);
        readInts(chunks.colors, buffer);

        return chunks;
    }

    private static void readInts(int[] array, ByteBuffer buffer) {
        if (PatchProxy.proxy(new Object[]{array, buffer}, null, patchRedirect, true, 4812, new Class[]{int[].class, ByteBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0, length = array.length; i < length; i++) {
            array[i] = buffer.getInt();
        }
    }

    /**
     * Throws for zero or odd counts, since divs come in start and end pairs.
     */
    private static void checkDivisionCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, null, patchRedirect, true, 4813, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (count == 0 || (count & 1) != 0) {
            throw new RuntimeException("invalid nine-patch: " + count);
        }
    }
}
