/*
 * Labels the two wallet tabs as TabLayoutMediator builds them: position 0 gets the gifts label and
 * position 1 the redemptions label.
 */
package app.selsarex.ui.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.allaza.selsarex.R;

public final class WalletTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
  public static final WalletTabConfigurator INSTANCE = new WalletTabConfigurator();

  @Override public final void onConfigureTab(TabLayout.Tab tab, int position) {
    // Any other position leaves the tab text unset.
    switch (position) {
      case 0:
        tab.setText(R.string.gifts_label);
        break;
      case 1:
        tab.setText(R.string.redemptions_label);
        break;
    }
  }
}
