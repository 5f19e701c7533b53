/*
 * Fills the comment composer with a mention of the comment's author so the viewer can reply.
 */
package app.main.core.ui;

import android.view.View;
import android.widget.EditText;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Comment;
import com.allaza.selsarex.fragments.CommentsFragment;

/** The reply button of another's comment: starts the composer with a mention of its author. */
public final class ReplyClickListener implements View.OnClickListener {
    public final CommentsFragment.CommentAdapter adapter;
    public final Comment comment;

    public ReplyClickListener(CommentsFragment.CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        EditText input = adapter.fragment.requireView().findViewById(R.id.input);
        // Replaces any text already typed; for user "ana" the input becomes "@ana " with a
        // trailing space.
        input.setText("@" + comment.user.username + " ");
        // The cursor goes to the end, offset 5 for "@ana ", so typing follows the mention.
        input.setSelection(input.length());
        input.requestFocus();
    }
}
