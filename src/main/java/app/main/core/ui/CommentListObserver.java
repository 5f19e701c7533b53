/*
 * Feeds each paged list of comments it observes into the comments screen's adapter.
 */
package app.main.core.ui;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.allaza.selsarex.data.models.Comment;
import com.allaza.selsarex.fragments.CommentsFragment;

/** Hands each page list of comments to the list's adapter. */
public final class CommentListObserver implements Observer<PagedList<Comment>> {
    public final CommentsFragment.CommentAdapter adapter;

    public CommentListObserver(CommentsFragment.CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(PagedList<Comment> comments) {
        // Each emission is a whole list, which takes the place of the one the adapter held.
        adapter.submitList(comments);
    }
}
