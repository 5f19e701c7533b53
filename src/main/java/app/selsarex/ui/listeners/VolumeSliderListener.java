/*
 * Forwards every volume slider change, whether from the user or from code, to the fragment's
 * ViewModel through postValue, so the stored volume follows the slider continuously.
 */
package app.selsarex.ui.listeners;

import com.google.android.material.slider.Slider;

public final class VolumeSliderListener implements Slider.OnChangeListener {

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {

        this.fragment.viewModel.volume.postValue(value);
    }

    public VolumeSliderListener(AdjustAudioFragment fragment) {
        this.fragment = fragment;
    }

    public final AdjustAudioFragment fragment;
}
