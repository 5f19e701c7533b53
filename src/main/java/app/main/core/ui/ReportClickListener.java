package app.main.core.ui;

import android.content.Intent;
import android.view.View;

import com.allaza.selsarex.activities.ReportActivity;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.fragments.ProfileFragment;

/** The flag button of another user's profile: the report screen for that user. */
public final class ReportClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ReportClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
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
