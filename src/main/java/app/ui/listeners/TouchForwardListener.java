/*
 * Redirects touches on the host view to a TurboImageView, and reports a touch as consumed only if
 * that view handled it.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.munon.turboimageview.TurboImageView;

public final class TouchForwardListener implements View.OnTouchListener {
    public final TurboImageView turboImageView;

    public TouchForwardListener(TurboImageView turboImageView) {
        this.turboImageView = turboImageView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the host view and its parents keep handling the gesture.
        return this.turboImageView.dispatchTouchEvent(motionEvent);
    }
}
