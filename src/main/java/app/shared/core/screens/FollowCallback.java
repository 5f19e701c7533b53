package app.shared.core.screens;

import com.allaza.selsarex.activities.SuggestionsActivity;

/**
 * The answer to a follow from the suggestions; the row already shows it followed, so nothing is
 * left to do.
 */
public final class FollowCallback implements s.f_2<o.k0> {
    public final SuggestionsActivity activity;

    public FollowCallback(SuggestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(s.d_2<o.k0> call, s.a0<o.k0> response) {
    }

    @Override
    public void a(s.d_2<o.k0> call, Throwable t) {
    }
}
