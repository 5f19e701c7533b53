package app.selsarex.ui.listeners;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.allaza.selsarex.activities.AdjustAudioActivity;

/**
 * Hands the page's delay to the screen's view model: target 0 is the video's sound, any other the
 * song. An unchanged value is not handed on, so a page coming into view does not restart the
 * preview.
 */
public final class DelayObserver implements Observer<Float> {

    public final AdjustAudioFragment fragment;

    public DelayObserver(AdjustAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Float delay) {
        // The cast holds only while this page sits in AdjustAudioActivity.
        AdjustAudioActivity activity = (AdjustAudioActivity) fragment.requireActivity();
        MutableLiveData<Float> target = fragment.target == 0 ? activity.viewModel.delay : activity.viewModel.secondDelay;
        // equals compares the boxed values, not references; a target with no value yet never
        // equals, so it always takes the delay.
        if (!delay.equals(target.getValue())) {
            target.setValue(delay);
        }
    }

}
