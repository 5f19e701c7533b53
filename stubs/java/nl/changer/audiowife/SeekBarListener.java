package nl.changer.audiowife;

import android.widget.SeekBar;

/** AudioWife's seek bar listener (replacement): a move by the user seeks the song. */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioWife player;

    public SeekBarListener(AudioWife player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) player.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
