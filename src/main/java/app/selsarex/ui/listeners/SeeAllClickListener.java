package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.data.models.ClipSection;
import com.allaza.selsarex.fragments.DiscoverFragment;

/** A discover section's "see all": its clips in a grid titled with its name. */
public class SeeAllClickListener implements View.OnClickListener {
    public final DiscoverFragment.SectionAdapter adapter;
    public final ClipSection section;

    public SeeAllClickListener(DiscoverFragment.SectionAdapter adapter, ClipSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        // Name and id come from the section captured at construction, so a rebound row needs a new
        // listener.
        DiscoverFragment.openSection(adapter.fragment, section.name, section.id);
    }
}
