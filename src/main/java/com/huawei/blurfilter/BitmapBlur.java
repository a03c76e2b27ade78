/*
 * Blurs bitmaps in place with a stack blur and uses that to give a view a blurred background.
 * blurBackground shrinks the source to one sixteenth in each dimension, shifted so the region from
 * the view's top-left corner lands at the origin. It passes the small copy to boxBlur with radius
 * 4 and sets the result as the view's background. boxBlur first runs a horizontal pass that writes
 * per-channel results into separate arrays. It then runs a vertical pass over those arrays that
 * writes back into the pixel buffer.
 */
package com.huawei.blurfilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Array;

public final class BitmapBlur {
    // Stack blur: a horizontal pass into per-channel arrays, then a vertical pass back into the pixels.
    public static Bitmap boxBlur(Bitmap bitmap, int radius) {
        // A radius of zero or less returns null rather than the input bitmap, so callers must be
        // ready for a null result.
        if (radius <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        int pixelCount = width * height;
        // divisor is the window length: radius pixels on each side plus the centre, e.g. 9 for
        // radius 4.
        int divisor = radius + radius + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] offsets = new int[Math.max(width, height)];
        // Weights rise from 1 at the window edges to radius + 1 at the centre, so they sum to
        // (radius + 1)^2, which is exactly halfDivisor squared; for radius 4 that is 25. A channel
        // sum is at most 255 * 25, so a table of 25 * 256 = 6400 entries covers every possible
        // index and turns the per-pixel division into a lookup.
        int halfDivisor = (divisor + 1) >> 1;
        int divisorSquare = halfDivisor * halfDivisor;
        int[] divideTable = new int[divisorSquare * 256];
        for (int value = 0; value < divisorSquare * 256; value++) {
            divideTable[value] = value / divisorSquare;
        }
        // stack is a ring buffer of divisor entries, each holding the red, green and blue of one
        // pixel currently inside the window.
        int[][] stack = (int[][]) Array.newInstance(int.class, new int[]{divisor, 3});
        int radiusPlusOne = radius + 1;
        int rowStart = 0;
        int index = 0;
        // Horizontal pass: for each row, build the weighted sum for the window around x = 0, then
        // slide it one pixel right at a time.
        for (int y = 0; y < height; y++) {
            int blueInSum = 0;
            int redInSum = 0;
            int blueOutSum = 0;
            int greenOutSum = 0;
            int redOutSum = 0;
            int blueSum = 0;
            int greenSum = 0;
            int redSum = 0;
            int greenInSum = 0;
            // Offsets left of the row clamp to the first pixel and offsets right of it to the
            // last, so edge pixels are repeated. outSum collects the left half including the
            // centre and inSum the right half; together they let the weighted sum move one step
            // using only additions and subtractions.
            for (int k = -radius; k <= radius; k++) {
                // index still equals rowStart at this point, so it serves as the row's base
                // offset.
                int pixel = pixels[Math.min(maxX, Math.max(k, 0)) + index];
                int[] entry = stack[k + radius];
                entry[0] = (0xff0000 & pixel) >> 16;
                entry[1] = (0xff00 & pixel) >> 8;
                entry[2] = pixel & 0xff;
                int weight = radiusPlusOne - Math.abs(k);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += weight * entry[2];
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                // After storing this pixel's blurred channels, the sums are moved one step.
                // Subtracting outSum drops one weight from every left-side pixel. The oldest entry
                // leaves outSum, and the pixel entering at x + radius + 1 (clamped to the row end)
                // joins inSum. The entry now at the centre then moves from inSum to outSum.
                reds[index] = divideTable[redSum];
                greens[index] = divideTable[greenSum];
                blues[index] = divideTable[blueSum];
                int newRedSum = redSum - redOutSum;
                int newGreenSum = greenSum - greenOutSum;
                int newBlueSum = blueSum - blueOutSum;
                int[] entry = stack[(stackPointer - radius + divisor) % divisor];
                int newRedOutSum = redOutSum - entry[0];
                int newGreenOutSum = greenOutSum - entry[1];
                int newBlueOutSum = blueOutSum - entry[2];
                // The entering-pixel columns are the same for every row, so they are computed on
                // the first row and reused.
                if (y == 0) {
                    offsets[x] = Math.min(x + radius + 1, maxX);
                }
                int pixel = pixels[offsets[x] + rowStart];
                entry[0] = (0xff0000 & pixel) >> 16;
                entry[1] = (0xff00 & pixel) >> 8;
                entry[2] = pixel & 0xff;
                int newRedInSum = redInSum + entry[0];
                int newGreenInSum = greenInSum + entry[1];
                int newBlueInSum = blueInSum + entry[2];
                redSum = newRedSum + newRedInSum;
                greenSum = newGreenSum + newGreenInSum;
                blueSum = newBlueSum + newBlueInSum;
                stackPointer++;
                stackPointer %= divisor;
                int[] nextEntry = stack[stackPointer % divisor];
                redOutSum = newRedOutSum + nextEntry[0];
                greenOutSum = newGreenOutSum + nextEntry[1];
                blueOutSum = newBlueOutSum + nextEntry[2];
                redInSum = newRedInSum - nextEntry[0];
                greenInSum = newGreenInSum - nextEntry[1];
                blueInSum = newBlueInSum - nextEntry[2];
                index++;
            }
            rowStart += width;
        }
        // Vertical pass over the horizontally blurred channel arrays, column by column, using the
        // same sliding-window scheme.
        for (int x = 0; x < width; x++) {
            int blueInSum = 0;
            int redInSum = 0;
            int blueOutSum = 0;
            int greenOutSum = 0;
            int redOutSum = 0;
            int blueSum = 0;
            int greenSum = 0;
            int redSum = 0;
            // rowOffset starts radius rows above the column top; negative offsets are clamped to
            // row 0, repeating the top edge.
            int rowOffset = -radius * width;
            int greenInSum = 0;
            for (int k = -radius; k <= radius; k++) {
                int offset = Math.max(0, rowOffset) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[offset];
                entry[1] = greens[offset];
                entry[2] = blues[offset];
                int weight = radiusPlusOne - Math.abs(k);
                redSum = reds[offset] * weight + redSum;
                greenSum = greens[offset] * weight + greenSum;
                blueSum = blues[offset] * weight + blueSum;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                if (k < maxY) {
                    rowOffset += width;
                }
            }
            int stackPointer = radius;
            int position = x;
            for (int y = 0; y < height; y++) {
                // Only red, green and blue are replaced; masking with ~0xffffff keeps the original
                // pixel's alpha byte.
                pixels[position] = (~0xffffff & pixels[position]) | (divideTable[redSum] << 16)
                        | (divideTable[greenSum] << 8) | divideTable[blueSum];
                int newRedSum = redSum - redOutSum;
                int newGreenSum = greenSum - greenOutSum;
                int newBlueSum = blueSum - blueOutSum;
                int[] entry = stack[(stackPointer - radius + divisor) % divisor];
                int newRedOutSum = redOutSum - entry[0];
                int newGreenOutSum = greenOutSum - entry[1];
                int newBlueOutSum = blueOutSum - entry[2];
                // Entering-row offsets, already multiplied by width, are cached on the first
                // column and reused; rows past the bottom clamp to the last row.
                if (x == 0) {
                    offsets[y] = Math.min(y + radiusPlusOne, maxY) * width;
                }
                int offset = offsets[y] + x;
                entry[0] = reds[offset];
                entry[1] = greens[offset];
                entry[2] = blues[offset];
                int newRedInSum = redInSum + entry[0];
                int newGreenInSum = greenInSum + entry[1];
                int newBlueInSum = blueInSum + entry[2];
                redSum = newRedSum + newRedInSum;
                greenSum = newGreenSum + newGreenInSum;
                blueSum = newBlueSum + newBlueInSum;
                stackPointer++;
                stackPointer %= divisor;
                int[] nextEntry = stack[stackPointer];
                redOutSum = newRedOutSum + nextEntry[0];
                greenOutSum = newGreenOutSum + nextEntry[1];
                blueOutSum = newBlueOutSum + nextEntry[2];
                redInSum = newRedInSum - nextEntry[0];
                greenInSum = newGreenInSum - nextEntry[1];
                blueInSum = newBlueInSum - nextEntry[2];
                position += width;
            }
        }
        // The result is written back into the same bitmap, so it must be mutable; the returned
        // object is the argument itself.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static boolean blurBackground(Bitmap bitmap, View view) {
        // The target is one sixteenth of the source in each dimension, truncated. A source under
        // 16 pixels wide or high gives a zero size, which Bitmap.createBitmap rejects with an
        // exception.
        Bitmap scaledBitmap = Bitmap.createBitmap((int) (bitmap.getWidth() / 16.0f), (int) (bitmap.getHeight() / 16.0f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        // Translating by the view's offset over 16 and then scaling by 1/16 maps source point (x,
        // y) to ((x - left) / 16, (y - top) / 16). For a view at left 160, source column 160 lands
        // in column 0.
        canvas.translate(((float) (-view.getLeft())) / 16.0f, ((float) (-view.getTop())) / 16.0f);
        canvas.scale(0.0625f, 0.0625f);
        Paint paint = new Paint();
        // Bitmap filtering makes the downscale interpolate between source pixels instead of
        // picking single ones.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        // Radius 4 on the small bitmap covers a 9-pixel window, about 144 source pixels once shown
        // at full size; from here on only the blurred copy is used.
        bitmap = boxBlur(scaledBitmap, 4);
        // setBackground exists from API 16; older releases fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(new BitmapDrawable(bitmap));
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        // Every path that does not throw returns true.
        return true;
    }
}
