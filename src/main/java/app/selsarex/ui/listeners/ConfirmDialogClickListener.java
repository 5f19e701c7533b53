package app.selsarex.ui.listeners;

import android.content.DialogInterface;

import app.network.api.ApiService;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
  public final SettingsFragment fragment;

  public ConfirmDialogClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Dismisses first, then shows a non-cancelable loader that is handed to DeleteProfileCallback
   * together with the request.
   */
  @Override public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
    f.v.a.e_2 loader = new f.v.a.e_2(activity);
    loader.e(f.v.a.e_2.b.SPIN_INDETERMINATE);
    loader.d(fragment.getString(R.string.progress_title));
    loader.c(false);
    loader.f();

    ApiService apiService = MainApplication.componentRegistry.a(ApiService.class);
    apiService.deleteProfile().enqueue(new DeleteProfileCallback(fragment, loader));
  }
}
