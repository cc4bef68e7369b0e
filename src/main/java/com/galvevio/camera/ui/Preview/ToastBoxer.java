/*
 * Holds the toast that the Preview shows last, so that a new message can replace it.
 */
package com.galvevio.camera.ui.Preview;

import android.widget.Toast;

public class ToastBoxer {
    public Toast toast;
}
