package app.selsarex.ui.listeners;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.allaza.selsarex.activities.AdjustAudioActivity;

/**
 * Hands the page's volume to the screen's view model: target 0 is the video's sound, any other the
 * song.
 */
public final class VolumeObserver implements Observer<Float> {

    public final AdjustAudioFragment fragment;

    public VolumeObserver(AdjustAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Float volume) {
        // The host must be an AdjustAudioActivity, or the cast throws.
        AdjustAudioActivity activity = (AdjustAudioActivity) fragment.requireActivity();
        MutableLiveData<Float> target = fragment.target == 0 ? activity.viewModel.volume : activity.viewModel.secondVolume;
        // volume must not be null. An equal value is not set again, so target's observers get no
        // call when nothing changed.
        if (!volume.equals(target.getValue())) {
            target.setValue(volume);
        }
    }

}
