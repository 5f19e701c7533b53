/*
 * Opens the report screen for whatever this listener was built for, passing its kind and id as
 * intent extras. One constructor binds a profile fragment and the other binds a comment adapter
 * and a comment. onClick tells the two apart by whether comment is null.
 */
package app.main.core.ui;

import android.content.Intent;
import android.view.View;

import com.allaza.selsarex.activities.ReportActivity;
import com.allaza.selsarex.data.models.Comment;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.fragments.CommentsFragment;
import com.allaza.selsarex.fragments.ProfileFragment;

/**
 * The flag button of another user's profile, or of another's comment: the report screen for that
 * user or comment.
 */
public final class ReportClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final CommentsFragment.CommentAdapter adapter;
    public final Comment comment;

    public ReportClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
        this.adapter = null;
        this.comment = null;
    }

    public ReportClickListener(CommentsFragment.CommentAdapter adapter, Comment comment) {
        this.fragment = null;
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (comment != null) {
            // In the comment case the fragment field is null, so the context and the launch both
            // come from the adapter's fragment.
            Intent intent = new Intent(adapter.fragment.requireContext(), ReportActivity.class);
            // These are the extra keys that SubmitReportClickListener reads back.
            intent.putExtra("subject_type", "comment");
            intent.putExtra("subject_id", comment.id);
            adapter.fragment.startActivity(intent);
            return;
        }
        // The user is the view model's current value; if it has not loaded yet (null), the tap
        // does nothing.
        User user = fragment.profileViewModel.userData.getValue();
        if (user == null) {
            return;
        }
        Intent intent = new Intent(fragment.requireContext(), ReportActivity.class);
        intent.putExtra("subject_type", "user");
        intent.putExtra("subject_id", user.id);
        fragment.startActivity(intent);
    }
}
