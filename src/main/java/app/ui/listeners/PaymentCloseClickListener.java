/*
 * Closes the owning PaymentActivity by calling finish() when the attached view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.PaymentActivity;

public final class PaymentCloseClickListener implements View.OnClickListener {
    public final PaymentActivity activity;

    public PaymentCloseClickListener(final PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
