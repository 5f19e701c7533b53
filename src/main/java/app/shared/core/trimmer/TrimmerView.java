package app.shared.core.trimmer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.allaza.selsarex.R;

/**
 * A bar standing for the whole video, with the selected range between two handles and a line at
 * the playing position. Dragging a handle moves that end of the range; when it is let go the new
 * range goes to the listener. Positions are in milliseconds.
 */
public class TrimmerView extends View {
    /**
     * The values dragging takes.
     */
    public static final int NONE = 0, START = 1, END = 2;

    public final TrimmerEvents.Listener listener;
    /**
     * All in ms. current is the playing position and duration the whole video.
     */
    public int current, duration, start, end;
    /** The handle under the finger: NONE, START or END. */
    public int dragging = NONE;

    public final float density;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TrimmerView(Context context, TrimmerEvents.Listener listener) {
        super(context);
        this.listener = listener;
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFBDBDBD);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        handlePaint.setColor(0xFF880E4F);
        playheadPaint.setColor(0xFF212121);
        // A stroke of 2dp, scaled to pixels.
        playheadPaint.setStrokeWidth(2 * density);
    }

    /**
     * While a handle is dragged the range on screen is the dragged one, so only the playing
     * position and the duration are taken then.
     */
    public void setPositions(int current, int duration, int start, int end) {
        this.current = current;
        this.duration = duration;
        if (dragging == NONE) {
            this.start = start;
            this.end = end;
        }
        // Redraws with the new positions.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The whole width offered, and room for the handles.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 48dp unless the parent fixes the height. That is the playhead's length of four 12dp
        // radii, so the playhead spans the full height.
        int height = resolveSize(Math.round(48 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** The handles' radius, which is also the bar's inset at both ends. */
    public float radius() {
        return 12 * density;
    }

    public float xOf(int position) {
        // The usable width is the view less one radius at each end, so a handle at 0 or at
        // duration is still drawn whole.
        float width = getWidth() - 2 * radius();
        // E.g. a width of 1000px and a radius of 36px (density 3) leave 928px. Position 15000 of
        // 60000 then gives 36 + 232 = 268. With no duration, every position sits at the left
        // inset.
        return radius() + (duration > 0 ? width * position / duration : 0);
    }

    public int positionOf(float x) {
        float width = getWidth() - 2 * radius();
        float fraction = width > 0 ? (x - radius()) / width : 0;
        // Clamped to 0..duration, so a touch beyond either inset gives that end. This is the
        // inverse of xOf up to rounding.
        return Math.round(Math.max(0, Math.min(1, fraction)) * duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        float half = 4 * density;
        canvas.drawRect(radius(), middle - half, getWidth() - radius(), middle + half, trackPaint);
        canvas.drawRect(xOf(start), middle - half, xOf(end), middle + half, rangePaint);
        canvas.drawCircle(xOf(start), middle, radius(), handlePaint);
        canvas.drawCircle(xOf(end), middle, radius(), handlePaint);
        float playhead = xOf(current);
        canvas.drawLine(playhead, middle - 2 * radius(), playhead, middle + 2 * radius(), playheadPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no duration there is no position to map to, so the touch is not taken.
        if (duration <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer handle is taken, if the touch is within reach of it; on a tie the
                // side of the touch decides.
                float toStart = Math.abs(x - xOf(start));
                float toEnd = Math.abs(x - xOf(end));
                // Reach is two radii, 24dp, from a handle's centre.
                if (Math.min(toStart, toEnd) > 2 * radius()) {
                    return false;
                }
                // When start equals end the handles overlap and every touch is a tie. A touch left
                // of them moves start; any other touch moves end.
                dragging = toStart < toEnd || (toStart == toEnd && x < xOf(start)) ? START : END;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the drag over.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == NONE) {
                    return false;
                }
                // A handle cannot pass the other one.
                if (dragging == START) {
                    // E.g. with end at 5000, a finger at 7000 sets start to 5000.
                    start = Math.min(positionOf(x), end);
                } else {
                    end = Math.max(positionOf(x), start);
                }
                // UP and CANCEL both end the drag and report the range, so a cancelled gesture
                // also commits where the handle was left.
                if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                    dragging = NONE;
                    listener.onRangeChanged(start, end);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
