package app.selsarex.ui.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClipCallback implements s.f_2<o.k0> {

    @Override
    public void b(@NonNull s.d_2<o.k0> call, @Nullable s.a0<o.k0> response) {

        if (response != null) {

            int code = response.a.i;
        }
    }

    /**
     * The fragment argument is not stored, so this callback keeps no reference to it.
     */
    public ClipCallback(ClipDetailFragment listener) {
    }
    @Override
    public void a(@NonNull s.d_2<o.k0> call, @NonNull Throwable throwable) {
    }
}
