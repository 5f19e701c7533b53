/*
 * Opens the clip list for a challenge's hashtag when its banner is tapped, passing a one-item
 * "hashtags" list and a "#"-prefixed title.
 */
package app.selsarex.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Challenge;

import java.util.ArrayList;

/** A challenge's banner opens the clips of its hashtag, as a tapped hashtag does. */
public final class ChallengeClickListener implements View.OnClickListener {
    public final ChallengeFragment fragment;
    public final Challenge challenge;

    public ChallengeClickListener(ChallengeFragment fragment, Challenge challenge) {
        this.fragment = fragment;
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> hashtags = new ArrayList<>();
        hashtags.add(challenge.hashtag);
        Bundle params = new Bundle();
        // Same Bundle shape as ClipDetailFragment.onHashtagClick; the hashtag "dance" gives the
        // title "#dance" and the list [dance].
        params.putStringArrayList("hashtags", hashtags);
        ((MainActivity) fragment.requireActivity()).showClips("#" + challenge.hashtag, params);
    }
}
