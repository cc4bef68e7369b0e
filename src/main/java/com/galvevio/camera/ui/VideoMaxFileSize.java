/*
 * The size limit of one video file, and whether recording goes on in a new file when it is hit.
 */
package com.galvevio.camera.ui;

public class VideoMaxFileSize {
    public long max_filesize;
    public boolean auto_restart;
}
