package app.selsarex.ui.listeners;

import com.allaza.selsarex.fragments.FollowersFragment;

/**
 * Callback for s.d_2 calls with an o.k0 body: b gets the response and a gets the Throwable.
 */
public class FollowersCallback implements s.f_2<o.k0> {

    public FollowersCallback(final FollowersFragment fragment) {
    }

    @Override
    public void b(final s.d_2<o.k0> call, final s.a0<o.k0> response) {
        if (response != null) {
            final int code = response.a.i;
        }
    }

    @Override
    public void a(final s.d_2<o.k0> call, final Throwable t) {
    }
}
