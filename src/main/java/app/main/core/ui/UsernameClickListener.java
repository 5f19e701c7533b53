package app.main.core.ui;

import com.allaza.selsarex.data.models.Comment;
import com.allaza.selsarex.fragments.CommentsFragment;

/** A commenter's name: opens their profile, as their photo does. */
public class UsernameClickListener extends AvatarClickListener {
    /**
     * This class adds no behavior. Clicks act exactly as AvatarClickListener does for the same
     * comment.
     */
    public UsernameClickListener(CommentsFragment.CommentAdapter adapter, Comment comment) {
        super(adapter, comment);
    }
}
