/*
 * Returns the media type's text form, or an empty string when that throws, including for null.
 */
package com.galvevio.download.util;

import okhttp3.MediaType;

public class MediaTypeFormat {
    public static String format(MediaType mediaType) {
        try {
            return mediaType.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
