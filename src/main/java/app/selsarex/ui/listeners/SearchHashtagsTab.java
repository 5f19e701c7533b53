package app.selsarex.ui.listeners;

/** The search screen's first tab: the hashtags matching the query. */
public class SearchHashtagsTab extends HashtagListFragment {
}
