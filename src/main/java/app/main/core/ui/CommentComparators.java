package app.main.core.ui;

import app.filters.KeyedDiffCallback;
import com.allaza.selsarex.data.models.Comment;

/** The comment id is the diff key. */
public final class CommentComparators {
    /**
     * Comments with the same id count as one item across list updates.
     */
    public static final KeyedDiffCallback.KeyExtractor<Comment> COMMENT_COMPARATOR = comment -> comment.id;

    private CommentComparators() {
    }
}
