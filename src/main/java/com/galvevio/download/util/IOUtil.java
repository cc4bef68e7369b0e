/*
 * Closes streams and files at the end of a transfer, ignoring nulls and errors on close.
 */
package com.galvevio.download.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // nothing more can be done with a stream that fails to close
                }
            }
        }
    }
}
