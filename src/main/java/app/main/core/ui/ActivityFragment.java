package app.main.core.ui;

import com.allaza.selsarex.fragments.PlaceholderFragment;

/**
 * The own profile's activity tab. Its list belongs to the notifications area; until that joins,
 * the tab shows the placeholder.
 */
public final class ActivityFragment extends PlaceholderFragment {
}
