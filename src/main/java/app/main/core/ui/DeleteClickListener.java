/*
 * Confirms and deletes one of the viewer's own comments on the clip shown in the comments screen,
 * then reloads that list. The tap only builds and shows a dialog: cancel uses
 * CommentsCancelListener, and yes sends the delete request through the ApiService from the
 * component registry. When the server answers with success, the comment source current at that
 * moment is invalidated, so the list loads again.
 */
package app.main.core.ui;

import android.view.View;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Comment;
import com.allaza.selsarex.fragments.CommentsFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.main.core.data.CommentPageSource;
import app.network.api.ApiService;
import app.selsarex.ui.listeners.CommentsCancelListener;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The delete button of my comment: asks first, then deletes it and reloads the list. */
public final class DeleteClickListener implements View.OnClickListener {
    public final CommentsFragment.CommentAdapter adapter;
    public final Comment comment;

    public DeleteClickListener(CommentsFragment.CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        CommentsFragment fragment = adapter.fragment;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
        builder.setMessage(R.string.confirmation_delete_comment);
        builder.setNegativeButton(R.string.cancel_button, CommentsCancelListener.INSTANCE);
        // The request is built only on yes, with the fragment's clipId and this comment's id.
        builder.setPositiveButton(R.string.yes_button, (dialog, which) -> MainApplication.componentRegistry.get(ApiService.class)
                .deleteClipComment(fragment.clipId, comment.id).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Read when the answer arrives, not at tap time, so the source reloaded is
                        // the one current then.
                        CommentPageSource source = fragment.viewModel.dataSource.sources.getValue();
                        if (response.isSuccessful() && source != null) {
                            source.invalidate();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                }));
        builder.show();
    }
}
