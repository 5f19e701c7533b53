package app.main.core.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.UploadActivity;
import com.allaza.selsarex.data.dbs.ClientDatabase;
import com.allaza.selsarex.data.entities.Draft;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

/**
 * The own profile's drafts: a plain list of the saved drafts, newest first, each by its
 * description; the one picked reopens in UploadActivity, where it is posted or deleted.
 */
public final class DraftPickListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    /**
     * The same list the names were built from, in the same order.
     */
    public final List<Draft> drafts;

    public DraftPickListener(Fragment fragment, List<Draft> drafts) {
        this.fragment = fragment;
        this.drafts = drafts;
    }

    /** Shows the list, or says there is none. The database allows main-thread queries. */
    public static void show(Fragment fragment) {
        // The query runs on the calling thread and blocks it.
        List<Draft> drafts = MainApplication.componentRegistry.get(ClientDatabase.class).draftDao().getAll();
        // With no drafts there is a toast and no dialog.
        if (drafts.isEmpty()) {
            Toast.makeText(fragment.requireContext(), R.string.drafts_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // Names line up with drafts by index, so a tapped row maps to the same position in drafts.
        String[] names = new String[drafts.size()];
        for (int i = 0; i < names.length; i++) {
            String description = drafts.get(i).description;
            // A null or empty description shows as the untitled label.
            names[i] = TextUtils.isEmpty(description) ? fragment.getString(R.string.draft_untitled) : description;
        }
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(R.string.drafts_label)
                .setItems(names, new DraftPickListener(fragment, drafts))
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index into drafts. Draft must be Parcelable or Serializable to
        // go in as the "draft" extra.
        fragment.startActivity(new Intent(fragment.requireContext(), UploadActivity.class).putExtra("draft", drafts.get(which)));
    }
}
