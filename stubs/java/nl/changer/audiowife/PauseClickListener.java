package nl.changer.audiowife;

import android.view.View;

/** AudioWife's own pause click listener (replacement): a click pauses. */
public final class PauseClickListener implements View.OnClickListener {
    public final AudioWife player;

    public PauseClickListener(AudioWife player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.pause();
    }
}
