/*
 * Opens a commenter's profile in MainActivity when their photo is tapped; UsernameClickListener
 * reuses it for the name.
 */
package app.main.core.ui;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Comment;
import com.allaza.selsarex.fragments.CommentsFragment;

/** A commenter's photo: opens their profile. */
public class AvatarClickListener implements View.OnClickListener {
    public final CommentsFragment.CommentAdapter adapter;
    public final Comment comment;

    public AvatarClickListener(CommentsFragment.CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    /**
     * Reaches the activity through the adapter's fragment, so that fragment must be attached to
     * MainActivity and the comment must carry a user.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) adapter.fragment.requireActivity()).openProfile(comment.user.id);
    }
}
