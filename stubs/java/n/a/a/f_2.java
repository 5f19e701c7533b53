package n.a.a;

import android.widget.SeekBar;

/** AudioWife's seek bar listener (replacement): a move by the user seeks the song. */
public final class f_2 implements SeekBar.OnSeekBarChangeListener {
    public final a player;

    public f_2(a player) {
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
