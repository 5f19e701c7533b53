package app.selsarex.ui.listeners;

import com.google.android.material.tabs.TabLayout;
import com.allaza.selsarex.R;

public final class WalletTabConfigurator implements f.p.b.e.z.e_2.b {
  public static final WalletTabConfigurator INSTANCE = new WalletTabConfigurator();

  /**
   * Only positions 0 and 1 get titles; any other position keeps its default text.
   */
  @Override public final void a(TabLayout.g_2 tab, int position) {
    switch (position) {
      case 0:
        tab.b(R.string.gifts_label);
        break;
      case 1:
        tab.b(R.string.redemptions_label);
        break;
    }
  }
}
