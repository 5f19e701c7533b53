package app.main.core.ui;

import app.selsarex.ui.listeners.SettingsFragment;

/** The about screen's list: the settings list, shown under the about screen's header. */
public class AboutContentFragment extends SettingsFragment {
}
