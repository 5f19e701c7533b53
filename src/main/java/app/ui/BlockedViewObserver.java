/*
 * On every change to the observed Thread, this rewrites the notice's text and visibility from two
 * flags on thread.user. The unblock link's action comes from the fragment's blockSpan, which is
 * attached to the label text.
 */
package app.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Thread;
import com.allaza.selsarex.fragments.MessagesFragment;

/**
 * The notice under a conversation: the other user blocked me, or I blocked them (with a link that
 * offers to unblock); hidden otherwise.
 */
public final class BlockedViewObserver implements Observer<Thread> {
    public final MessagesFragment fragment;
    public final TextView blockedView;

    public BlockedViewObserver(MessagesFragment fragment, TextView blockedView) {
        this.fragment = fragment;
        this.blockedView = blockedView;
    }

    @Override
    public void onChanged(Thread thread) {
        // Neither thread nor thread.user may be null. blocked is checked first, so it wins when
        // both flags are set.
        if (thread.user.blocked) {
            blockedView.setText(R.string.message_blocked);
        } else if (thread.user.blocking) {
            // The link label follows the message and a space. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
            // span from spreading over text added at its edges.
            SpannableStringBuilder text = new SpannableStringBuilder(fragment.getString(R.string.message_blocking)).append(' ');
            text.append(fragment.getString(R.string.unblock_label), fragment.blockSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockedView.setText(text);
            // Lets taps on the span in the text reach it.
            blockedView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // When neither flag is set, the old text is left in place and only hidden.
        blockedView.setVisibility(thread.user.blocked || thread.user.blocking ? View.VISIBLE : View.GONE);
    }
}
