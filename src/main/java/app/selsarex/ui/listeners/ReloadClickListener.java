/*
 * Click handler that asks the given ClipDetailFragment to reload; the clicked view is ignored.
 */
package app.selsarex.ui.listeners;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final ClipDetailFragment fragment;

    public ReloadClickListener(final ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        this.fragment.reload();
    }
}
