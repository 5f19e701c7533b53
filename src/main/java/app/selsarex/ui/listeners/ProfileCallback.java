package app.selsarex.ui.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allaza.selsarex.fragments.ProfileFragment;

public class ProfileCallback implements s.f_2<o.k0> {

    @Override
    public void b(@NonNull s.d_2<o.k0> call, @Nullable s.a0<o.k0> response) {

        if (response != null) {

            int code = response.a.i;
        }
    }

    /**
     * The fragment argument is not stored, so this callback keeps no reference to it.
     */
    public ProfileCallback(ProfileFragment profileFragment) {
    }

    @Override
    public void a(@NonNull s.d_2<o.k0> call, @NonNull Throwable throwable) {
    }
}
