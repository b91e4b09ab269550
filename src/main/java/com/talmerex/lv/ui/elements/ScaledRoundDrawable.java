/*
 * Draws a bitmap inside a rounded rectangle, sized and placed within the drawable's bounds the way
 * an ImageView scale type would place it. onBoundsChange does all the work. It computes drawRect,
 * the rounded area, and the matrix the bitmap shader uses to map bitmap pixels into it, then
 * optionally layers a radial shadow over the bitmap. draw only fills drawRect with that paint, so
 * nothing appears until bounds are set and drawRect is no longer empty. The same RectF and Matrix
 * objects are reused on every bounds change.
 */
package com.talmerex.lv.ui.elements;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ScaledRoundDrawable extends Drawable {
    private final BitmapShader shader;
    private final Paint paint;
    private final float cornerRadius;
    private final int bitmapWidth;
    private final int bitmapHeight;
    private final RectF viewRect = new RectF();
    /**
     * Area that draw fills; each case shrinks it by inset on every side.
     */
    private final RectF drawRect = new RectF();
    private final RectF bitmapRect = new RectF();
    private final RectF tempRect = new RectF();


    private ImageView.ScaleType scaleType;
    private boolean showShadow;
    /**
     * Local matrix of the bitmap shader, mapping bitmap pixels to canvas coordinates; it starts as
     * identity.
     */
    private final Matrix matrix = new Matrix();
    private final int inset;


    /**
     * Package-private; a null scale type falls back to FIT_CENTER.
     */
    ScaledRoundDrawable(Bitmap bitmap, float cornerRadius, int inset, boolean showShadow, ImageView.ScaleType scaleType) {
        if (scaleType == null)
            scaleType = ImageView.ScaleType.FIT_CENTER;
        this.scaleType = scaleType;
        bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        this.cornerRadius = cornerRadius;
        this.showShadow = showShadow;
        // CLAMP repeats the bitmap's edge pixels wherever drawRect reaches past the mapped bitmap,
        // for example in CENTER when the bitmap is smaller than the bounds.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        this.inset = inset;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);

    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the rounded corners and any inset margin stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        viewRect.set(bounds);
        tempRect.set(bounds);
        drawRect.set(0 + inset,
                0 + inset,
                tempRect.width() - inset,
                tempRect.height() - inset);
        switch (scaleType) {
            // The fit cases first place the bitmap with the Android fit rule, then shrink that
            // placed rectangle by inset and FILL-map the bitmap onto it, so the inset squeezes the
            // image rather than cropping it. Example: a 200x100 bitmap in 300x300 bounds with
            // inset 10 is placed at (0,75,300,225) and drawRect becomes (10,85,290,215). The final
            // matrix then scales by 1.4 horizontally and 1.3 vertically.
            case FIT_CENTER:
                tempRect.set(bitmapRect);
                matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER);
                matrix.mapRect(tempRect);
                drawRect.set(tempRect.left + inset,
                        tempRect.top + inset,
                        tempRect.right - inset,
                        tempRect.bottom - inset);
                matrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);
                break;
            // No scaling is applied; the bitmap is moved to the middle of drawRect, with the
            // offset rounded to a whole pixel. Example: bounds 100x100, inset 5 and a bitmap 40
            // wide give an offset of (90-40)*0.5+0.5 = 25.5, which truncates to 25, plus 5 = 30.
            case CENTER:
                tempRect.set(viewRect);
                drawRect.set(0 + inset,
                        0 + inset,
                        tempRect.width() - inset,
                        tempRect.height() - inset);
                matrix.set(null);
                matrix.setTranslate((int) ((drawRect.width() - bitmapWidth) * 0.5f + 0.5f) + inset,
                        (int) ((drawRect.height() - bitmapHeight) * 0.5f + 0.5f) + inset);
                break;
            case CENTER_CROP:
                tempRect.set(viewRect);
                drawRect.set(0 + inset,
                        0 + inset,
                        tempRect.width() - inset,
                        tempRect.height() - inset);
                matrix.set(null);

                float dx = 0;
                float dy = 0;
                float scale;
                // Compares aspect ratios by cross-multiplying instead of dividing. A relatively
                // wider bitmap is scaled to the height and shifted left; otherwise it is scaled to
                // the width and shifted up, so the overflow is split between both sides. Example:
                // a 200x100 bitmap in a 100x100 rectangle takes the first branch, with scale 1 and
                // dx -50.
                if (bitmapWidth * drawRect.height() > drawRect.width() * bitmapHeight) {
                    scale = drawRect.height() / (float) bitmapHeight;
                    dx = (drawRect.width() - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = drawRect.width() / (float) bitmapWidth;
                    dy = (drawRect.height() - bitmapHeight * scale) * 0.5f;
                }



                matrix.setScale(scale, scale);
                matrix.postTranslate((int) (dx + 0.5f) + inset, (int) (dy + 0.5f) + inset);
                break;
            case CENTER_INSIDE:
                matrix.set(null);
                float insideScale;
                // The check uses the full view size. A bitmap that already fits keeps scale 1;
                // otherwise it is shrunk by the smaller ratio, so it is never enlarged. Example:
                // 400x200 in a 200x200 view gives scale 0.5, size 200x100 and a vertical offset of
                // 50.
                if (bitmapWidth <= viewRect.width() && bitmapHeight <= viewRect.height()) {
                    insideScale = 1.0f;
                } else {
                    insideScale = Math.min(viewRect.width() / (float) bitmapWidth,
                            viewRect.height() / (float) bitmapHeight);
                }
                float dxs = (int) ((viewRect.width() - bitmapWidth * insideScale) * 0.5f + 0.5f);
                float dys = (int) ((viewRect.height() - bitmapHeight * insideScale) * 0.5f + 0.5f);
                matrix.setScale(insideScale, insideScale);
                matrix.postTranslate(dxs, dys);

                tempRect.set(bitmapRect);
                matrix.mapRect(tempRect);
                drawRect.set(tempRect.left + inset,
                        tempRect.top + inset,
                        tempRect.right - inset,
                        tempRect.bottom - inset);
                matrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);
                break;
            // Same steps as FIT_CENTER, with the placed bitmap pushed to the right or bottom edge.
            case FIT_END:
                tempRect.set(bitmapRect);
                matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.END);
                matrix.mapRect(tempRect);
                drawRect.set(tempRect.left + inset,
                        tempRect.top + inset,
                        tempRect.right - inset,
                        tempRect.bottom - inset);
                matrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                tempRect.set(bitmapRect);
                matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.START);
                matrix.mapRect(tempRect);
                drawRect.set(tempRect.left + inset,
                        tempRect.top + inset,
                        tempRect.right - inset,
                        tempRect.bottom - inset);
                matrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);
                break;
            case FIT_XY:
                tempRect.set(viewRect);
                drawRect.set(0 + inset,
                        0 + inset,
                        tempRect.width() - inset,
                        tempRect.height() - inset);
                matrix.set(null);
                matrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);
                break;
            // Keeps drawRect as set before the switch and leaves the matrix as the previous bounds
            // change left it, which is identity at first.
            case MATRIX:
                break;
            default:
                drawRect.set(inset,
                        inset,
                        bounds.width() - inset,
                        bounds.height() - inset);
        }
        shader.setLocalMatrix(matrix);

        // The gradient circle is centered at y = centerY / 0.7, and its local matrix scales y by
        // 0.7. That brings the center back to drawRect's center and flattens the circle into an
        // ellipse, with a radius of 1.9 times centerX. The gradient stays transparent out to 70%
        // of the radius, then darkens to half-alpha black at the edge. Example: drawRect
        // (0,0,200,100) gives an ellipse centered at (100,50) with radii 190 and 133.
        if (showShadow) {
            float yPos = drawRect.centerY();
            final Shader shadowShader = new RadialGradient(
                    drawRect.centerX(),
                    yPos * 1.0F / 0.7f,
                    drawRect.centerX() * 1.9F,
                    new int[]{0x00000000, 0x00000000, 0x7F000000},
                    new float[]{0.0F, 0.7F, 1.0F},
                    Shader.TileMode.CLAMP
            );
            Matrix gradientMatrix = new Matrix();
            gradientMatrix.setScale(1.0f, 0.7f);
            shadowShader.setLocalMatrix(gradientMatrix);
            paint.setShader(new ComposeShader(shader, shadowShader, PorterDuff.Mode.SRC_OVER));
        }


    }


    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter are set on the paint, so they affect the bitmap and the
        // shadow alike.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
