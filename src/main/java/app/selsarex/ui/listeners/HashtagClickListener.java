/*
 * Click handler for a hashtag row that opens the clip list filtered by that one hashtag. The tag
 * name goes into a one-item string list under the "hashtags" key, and the title is the name with a
 * '#' prefix. For example, the name "dance" gives the title "#dance" and the list ["dance"].
 */
package app.selsarex.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Hashtag;

import java.util.ArrayList;

public final class HashtagClickListener implements View.OnClickListener {
    public final HashtagListFragment.HashtagAdapter owner;
    public final Hashtag hashtag;

    public HashtagClickListener(final HashtagListFragment.HashtagAdapter owner, final Hashtag hashtag) {
        this.owner = owner;
        this.hashtag = hashtag;
    }

    @Override
    public final void onClick(final View v) {
        final HashtagListFragment.HashtagAdapter adapter = owner;
        final Hashtag item = this.hashtag;
        final Fragment fragment = adapter.fragment;
        final String hashtag = item.name;
        final Bundle args;
        args = new Bundle();
        final ArrayList hashtags = new ArrayList();
        hashtags.add(hashtag);
        args.putStringArrayList("hashtags", hashtags);
        ((MainActivity) fragment.requireActivity()).showClips("#" + hashtag, args);
    }
}
