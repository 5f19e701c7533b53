package d.r;

import androidx.lifecycle.ViewModel;

/**
 * Stand-in for the lifecycle ViewModel under its leftover obfuscated name; onCleared is widened to
 * public, as callers that replace a model in its store call it on the displaced one.
 */
public class d0 extends ViewModel {
    @Override
    public void onCleared() {
        super.onCleared();
    }
}
