package app.main.core.activities;

import android.view.View;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.UploadActivity;
import com.allaza.selsarex.data.dbs.ClientDatabase;
import com.allaza.selsarex.data.entities.Draft;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

/**
 * Back button of a reopened draft: after a confirmation, the draft's row and files are deleted and
 * the screen closes.
 */
public final class DeleteDraftClickListener implements View.OnClickListener {
    public final UploadActivity activity;

    public DeleteDraftClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Cancel only closes the dialog and leaves the draft untouched.
        new MaterialAlertDialogBuilder(activity)
                .setMessage(R.string.draft_delete_confirmation)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    delete(activity.draft);
                    activity.finish();
                })
                .show();
    }

    /**
     * Removes the draft's row and its video and screenshot files. The database allows main-thread
     * queries.
     */
    public static void delete(Draft draft) {
        // Deletion matches by id, so the draft must carry the id it was stored under.
        MainApplication.componentRegistry.get(ClientDatabase.class).draftDao().delete(draft);
        // Null paths are skipped; a file that is already gone only makes delete() return false.
        for (String path : new String[]{draft.video, draft.screenshot, draft.preview}) {
            if (path != null) {
                new File(path).delete();
            }
        }
    }
}
