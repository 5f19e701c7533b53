/*
 * Screen with two sliders, delay and volume, whose values live in a fragment-scoped ViewModel so
 * they outlive view recreation. Each slider is seeded from the ViewModel and writes back to it.
 * Each also has an observer on the matching LiveData, tied to the view lifecycle.
 */
package app.selsarex.ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.slider.Slider;
import com.allaza.selsarex.R;

public class AdjustAudioFragment extends Fragment {

    /**
     * Read from the arguments; a bundle without "target" yields 0, the same as DEFAULT_TARGET.
     */
    public int target;

    public AdjustAudioViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(AdjustAudioViewModel.class);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        Bundle bundle = this.requireArguments();
        this.target = bundle.getInt("target");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adjust_audio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Slider delay = view.findViewById(R.id.delay);
        delay.setLabelFormatter(DelayLabelFormatter.INSTANCE);
        // Unboxes the stored Float; the ViewModel's initial values keep it non-null on first use.
        delay.setValue(this.viewModel.delayMs.getValue());

        // Delay is stored only in onStopTrackingTouch, while volume is stored on every change through its
        // own listener.
        delay.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {

            @Override
            public void onStartTrackingTouch(Slider slider) {
            }

            @Override
            public void onStopTrackingTouch(Slider slider) {

                viewModel.delayMs.postValue(((Slider)slider).getValue());
            }
        });

        this.viewModel.delayMs.observe(this.getViewLifecycleOwner(), new DelayObserver(this));

        Slider volume = view.findViewById(R.id.volume);
        volume.setLabelFormatter(VolumeLabelFormatter.INSTANCE);
        volume.setValue(this.viewModel.volume.getValue());
        // Added after setValue, so seeding the slider does not echo the value back into the
        // ViewModel.
        volume.addOnChangeListener(new VolumeSliderListener(this));

        this.viewModel.volume.observe(this.getViewLifecycleOwner(), new VolumeObserver(this));
    }

    public static final class AdjustAudioViewModel extends ViewModel {

        /**
         * Delay is kept shifted by 2500, so this default is what the label formatter shows as 0ms;
         * volume starts at 100.
         */
        public final MutableLiveData<Float> delayMs = new MutableLiveData<>(2500.0F);
        public final MutableLiveData<Float> volume = new MutableLiveData<>(100.0F);
    }
    public static final int DEFAULT_TARGET = 0;
}
