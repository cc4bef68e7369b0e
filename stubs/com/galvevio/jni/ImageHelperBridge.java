/*
 * Stand-in for the native image checks of "jnilib": a photo is dark when its mean brightness
 * (0-255) is below the setting jnilib.darkThreshold (default 60), and blurred when the variance of
 * its Laplacian is below jnilib.blurThreshold (default 100). Both work on a grey copy at most 256
 * pixels wide.
 */
package com.galvevio.jni;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageHelperBridge {
    private static final int SAMPLE_WIDTH = 256;

    public boolean isDarkImage(Bitmap bitmap) {
        int[][] grey = grey(bitmap);
        long sum = 0;
        for (int[] row : grey) {
            for (int value : row) {
                sum += value;
            }
        }
        double mean = (double) sum / (grey.length * grey[0].length);
        return mean < threshold("jnilib.darkThreshold", 60);
    }

    public boolean isBurryImage(Bitmap bitmap) {
        int[][] grey = grey(bitmap);
        int height = grey.length;
        int width = grey[0].length;
        if (height < 3 || width < 3) {
            return false;
        }
        double sum = 0;
        double sumOfSquares = 0;
        int count = 0;
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int laplacian = grey[y - 1][x] + grey[y + 1][x] + grey[y][x - 1] + grey[y][x + 1] - 4 * grey[y][x];
                sum += laplacian;
                sumOfSquares += (double) laplacian * laplacian;
                count++;
            }
        }
        double mean = sum / count;
        return sumOfSquares / count - mean * mean < threshold("jnilib.blurThreshold", 100);
    }

    private static double threshold(String key, double defaultValue) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static int[][] grey(Bitmap bitmap) {
        Bitmap sample = bitmap;
        if (bitmap.getWidth() > SAMPLE_WIDTH) {
            int height = Math.max(1, bitmap.getHeight() * SAMPLE_WIDTH / bitmap.getWidth());
            sample = Bitmap.createScaledBitmap(bitmap, SAMPLE_WIDTH, height, true);
        }
        int width = sample.getWidth();
        int height = sample.getHeight();
        int[] pixels = new int[width * height];
        sample.getPixels(pixels, 0, width, 0, 0, width, height);
        int[][] grey = new int[height][width];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            grey[i / width][i % width] = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        }
        return grey;
    }
}
