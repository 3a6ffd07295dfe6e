/*
 * Image view that draws its drawable as a circle inside an optional ring. onDraw turns the current
 * drawable into a bitmap and scales it to a square the size of the view's smaller side. It paints
 * that square through a BitmapShader with fillPaint, on top of a slightly larger circle filled
 * with borderPaint. The constructor sets the ring width, color and an optional shadow from styled
 * attributes, and onMeasure falls back to the last drawn imageSize when the parent gives no size.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selnozo.tonk.R;

@SuppressLint("AppCompatCustomView")
public class CircularImageView extends ImageView {

    public int imageSize;
    public final Paint fillPaint = new Paint();
    public int borderWidth;
    public final Paint borderPaint;
    public Bitmap sourceBitmap;

    public CircularImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.circularImageViewStyle);

        fillPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        // Index 0 turns the ring on and defaults to true. The default width is 4dp rounded to
        // pixels, so at density 2 the value 8.5 is truncated to 8.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, CircularImageViewAttrs.attrs, R.attr.circularImageViewStyle, 0);
        if (typedArray.getBoolean(0, true)) {
            setBorderWidth(typedArray.getDimensionPixelOffset(2, (int) (4.0f * getContext().getResources().getDisplayMetrics().density + 0.5f)));
            setBorderColor(typedArray.getColor(1, -1));
        }

        if (typedArray.getBoolean(3, false)) {
            // Index 3 enables a shadow: the view is switched to a software layer with borderPaint,
            // and the ring gets a black shadow with a 4px blur, offset 2px down.
            setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
            borderPaint.setShadowLayer(4f, 0f, 2f, Color.BLACK);
        }
        typedArray.recycle();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // load the bitmap
        try {
            Drawable currentImageDrawable = getDrawable();
            Bitmap currentImageBitmap = null;

            if (currentImageDrawable != null) {
                try {
                    // Non-bitmap drawables are drawn into a new bitmap at their intrinsic size. If
                    // that size is not positive, createBitmap throws, the catch leaves the bitmap
                    // null, and nothing is drawn.
                    if ((currentImageDrawable instanceof BitmapDrawable)) {
                        currentImageBitmap = ((BitmapDrawable) currentImageDrawable).getBitmap();
                    } else {
                        // Create Bitmap object
                        currentImageBitmap = Bitmap.createBitmap(currentImageDrawable.getIntrinsicWidth(), currentImageDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        // Create Canvas object and draw on the bitmap
                        Canvas bitmapCanvas = (new Canvas(currentImageBitmap));
                        currentImageDrawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
                        currentImageDrawable.draw(bitmapCanvas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sourceBitmap = currentImageBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sourceBitmap != null) {
            try {
                // create the bitmap shader
                BitmapShader shader;
                try {
                    // imageSize is the smaller side and is also onMeasure's fallback size. A
                    // zero-sized view makes createScaledBitmap throw, and the method returns
                    // without drawing.
                    imageSize = getWidth();
                    if (getHeight() < imageSize) {
                        imageSize = getHeight();
                    }
                    shader = new BitmapShader(Bitmap.createScaledBitmap(sourceBitmap, imageSize, imageSize, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // paint the image with the bitmap shader
                Paint localPaint = fillPaint;
                localPaint.setShader(shader);
                int imageSize = this.imageSize;
                // Example: a 200x150 view with borderWidth 8 gives imageSize 150, radius
                // (150-16)/2 = 67 and center 75. The ring then has radius 8+67-4 = 71 and the
                // image radius 63.
                int radius = (imageSize - borderWidth * 2) / 2;
                // draw the border
                canvas.drawCircle(radius + borderWidth, radius + borderWidth, borderWidth + (imageSize - (borderWidth * 2) >> 1) - 4f, borderPaint);
                // draw the image
                canvas.drawCircle(radius + borderWidth, radius + borderWidth, (imageSize - (borderWidth * 2) >> 1) - 4f, localPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int dimensionWidth = imageSize;
        // EXACTLY and AT_MOST both take the full spec size. Only UNSPECIFIED uses imageSize, which
        // stays 0 until a draw has happened.
        if ((widthSpecMode == MeasureSpec.EXACTLY) || (widthSpecMode == MeasureSpec.AT_MOST)) {
            dimensionWidth = widthSpecSize;
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int dimensionHeight = imageSize;
        if ((heightSpecMode == MeasureSpec.EXACTLY) || (heightSpecMode == MeasureSpec.AT_MOST)) {
            dimensionHeight = heightSpecSize;
        }

        // The measured height is always two pixels taller than the chosen height.
        setMeasuredDimension(dimensionWidth, dimensionHeight + 2);
    }

    public void setBorderColor(int borderColor) {
        if (borderPaint != null) borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        // The width changes the drawn radii, so both a new layout and a redraw are requested.
        requestLayout();
        invalidate();
    }
}
