package app.selsarex.ui.listeners;

import com.allaza.selsarex.data.models.ClipSection;
import com.allaza.selsarex.fragments.DiscoverFragment;

/** A discover section's title opens the section as "see all" does. */
public class SectionTitleClickListener extends SeeAllClickListener {
    /**
     * Adds nothing to SeeAllClickListener, so the title and "see all" act alike.
     */
    public SectionTitleClickListener(DiscoverFragment.SectionAdapter adapter, ClipSection section) {
        super(adapter, section);
    }
}
