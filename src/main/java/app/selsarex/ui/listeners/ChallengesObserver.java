/*
 * Rebuilds discover's carousel on every change to the challenge list: it looks the pager up again,
 * gives it a new adapter over the list, and hides it when the list is empty.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Challenge;
import com.allaza.selsarex.fragments.DiscoverFragment;

import java.util.List;

/** Fills discover's challenge carousel, which shows only when there are challenges. */
public final class ChallengesObserver implements Observer<List<Challenge>> {
    public final DiscoverFragment fragment;

    public ChallengesObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Challenge> challenges) {
        // The pager is looked up on each change, so it always belongs to the view that exists now;
        // requireView throws when the fragment has no view.
        fragment.viewPager = fragment.requireView().findViewById(R.id.challenges);
        fragment.viewPager.setAdapter(new DiscoverFragment.ChallengesPagerAdapter(fragment, challenges));
        fragment.viewPager.setVisibility(challenges.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
