/*
 * Estimates a bitmap's brightness as the mean of its red, green and blue channel values, from 0 to
 * 255, using only every fifth pixel to save work.
 */
package kg.chino.home.helpers;

import android.graphics.Bitmap;
import android.graphics.Color;

public class CalculateBrightness {
    private static int calculateBrightnessEstimate(Bitmap bitmap, int pixelSpacing){
        int R = 0; int G = 0; int B = 0;
        int height = bitmap.getHeight(); int width = bitmap.getWidth();
        int n = 0;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Steps through the row-major pixel array by index, so a 10x10 bitmap samples indices 0,
        // 5, ..., 95 and ends with n = 20.
        for (int i = 0; i < pixels.length; i += pixelSpacing){
            int color = pixels[i];
            R += Color.red(color);
            G += Color.green(color);
            B += Color.blue(color);
            n++;
        }
        return (R + B + G)/(n * 3);
    }

    public static int calculateBrightness(Bitmap bitmap){
        return calculateBrightnessEstimate(bitmap, 5);
    }
}
