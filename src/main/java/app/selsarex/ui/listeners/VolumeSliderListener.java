package app.selsarex.ui.listeners;

public final class VolumeSliderListener implements f.p.b.e.x.a {

    @Override
    public final void a(Object slider, float value, boolean fromUser) {

        // Stores every change, whether or not it came from the user.
        this.fragment.viewModel.volume.j(value);
    }

    public VolumeSliderListener(AdjustAudioFragment fragment) {
        this.fragment = fragment;
    }

    public final AdjustAudioFragment fragment;
}
