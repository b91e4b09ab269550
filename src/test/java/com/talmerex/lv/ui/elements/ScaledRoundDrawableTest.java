/*
 * Checks where ScaledRoundDrawable places its bitmap under CENTER_CROP. The drawable draws into a
 * Canvas whose drawRoundRect only captures the Paint. The shader's local matrix from that paint is
 * then applied to the bitmap's corners and compared with the expected area.
 */
package com.talmerex.lv.ui.elements;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScaledRoundDrawableTest {

    @Test
    public void centerCropFillsTheInsetArea() {
        // The bitmap is 10 by 10, so the mapped corners reveal both the scale and the offset.
        ScaledRoundDrawable drawable = new ScaledRoundDrawable(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 0, 10, false,
                ImageView.ScaleType.CENTER_CROP);
        drawable.setBounds(0, 0, 40, 40);
        Paint[] painted = new Paint[1];
        // Only drawRoundRect is overridden; any other drawing goes to a Canvas with no bitmap
        // behind it.
        drawable.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                painted[0] = paint;
            }
        });

        // The bitmap is shown twice its size over the 20x20 area inside the inset: 10,10 to 30,30.
        Matrix matrix = new Matrix();
        painted[0].getShader().getLocalMatrix(matrix);
        float[] corners = {0, 0, 10, 10};
        // The array holds two points, (0,0) and (10,10). At twice the size plus an offset of 10,
        // they map to (10,10) and (30,30), within 0.01.
        matrix.mapPoints(corners);
        assertArrayEquals(new float[]{10, 10, 30, 30}, corners, 0.01f);
    }
}
