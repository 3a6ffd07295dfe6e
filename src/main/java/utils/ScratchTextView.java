package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import app.RevealListener;

import app.tasks.ScratchAsyncTask;

/**
 * A TextView under an opaque cover that touch strokes erase. Erased cover pixels become fully
 * transparent (all four bytes zero), so ScratchAsyncTask mode 2 can measure the scratched share by
 * counting zero bytes; the cover colour therefore has no zero channel.
 */
@SuppressLint("AppCompatCustomView")
public class ScratchTextView extends TextView {

    public static final int COVER_COLOR = 0xFFB0B0B0;

    /**
     * The cover, the size of the view. Read off the UI thread by the scratch check.
     */
    public Bitmap scratchBitmap;
    /**
     * Scratch checks started and not yet finished; a new one starts only when this is 0.
     */
    public int pendingTasks = 0;
    public float scratchedPercent = 0f;
    public RevealListener revealListener;

    public final Paint coverPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public int brushRadius;
    public int[] clearRow;
    public float lastX;
    public float lastY;

    public ScratchTextView(Context context) {
        super(context);
        init();
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScratchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 16dp brush, e.g. 32 px at density 2.0
        brushRadius = (int) (16f * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setRevealListener(RevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            scratchBitmap.eraseColor(COVER_COLOR);
            clearRow = new int[w];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scratchBitmap != null) {
            canvas.drawBitmap(scratchBitmap, 0, 0, coverPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                eraseCircle(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                eraseLine(lastX, lastY, x, y);
                checkRevealed();
                break;
            case MotionEvent.ACTION_UP:
                checkRevealed();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Erases along the stroke in steps of half the brush radius, so fast moves leave no gaps.
     */
    private void eraseLine(float fromX, float fromY, float toX, float toY) {
        float dx = toX - fromX;
        float dy = toY - fromY;
        int steps = (int) (Math.sqrt(dx * dx + dy * dy) / Math.max(1, brushRadius / 2)) + 1;
        for (int i = 1; i <= steps; i++) {
            eraseCircle(fromX + dx * i / steps, fromY + dy * i / steps);
        }
    }

    private void eraseCircle(float cx, float cy) {
        if (scratchBitmap == null) {
            return;
        }
        int w = scratchBitmap.getWidth();
        int h = scratchBitmap.getHeight();
        int r = brushRadius;
        for (int dy = -r; dy <= r; dy++) {
            int row = (int) cy + dy;
            if (row < 0 || row >= h) {
                continue;
            }
            int half = (int) Math.sqrt(r * r - dy * dy);
            int left = Math.max(0, (int) cx - half);
            int right = Math.min(w - 1, (int) cx + half);
            if (left <= right) {
                scratchBitmap.setPixels(clearRow, 0, w, left, row, right - left + 1, 1);
            }
        }
    }

    /**
     * Starts a scratch check unless one is still running.
     */
    private void checkRevealed() {
        if (pendingTasks == 0) {
            pendingTasks++;
            new ScratchAsyncTask(this, 2).execute();
        }
    }
}
