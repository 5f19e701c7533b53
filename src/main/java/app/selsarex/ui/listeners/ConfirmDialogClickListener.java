/*
 * Handles confirmation of profile deletion from a settings dialog. It closes the dialog, shows a
 * blocking spinner and sends the delete request. The spinner is passed on to DeleteProfileCallback
 * together with the fragment, and nothing here dismisses it.
 */
package app.selsarex.ui.listeners;

import android.content.DialogInterface;

import app.network.api.ApiService;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
  public final SettingsFragment fragment;

  public ConfirmDialogClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
    KProgressHUD loader = new KProgressHUD(activity);
    loader.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    loader.setLabel(fragment.getString(R.string.progress_title));
    // The spinner is not cancellable, so the user cannot back out of it while the request runs.
    loader.setCancellable(false);
    loader.show();

    ApiService apiService = MainApplication.componentRegistry.get(ApiService.class);
    apiService.deleteProfile().enqueue(new DeleteProfileCallback(fragment, loader));
  }
}
