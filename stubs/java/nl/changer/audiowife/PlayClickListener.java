package nl.changer.audiowife;

import android.view.View;

/** AudioWife's own play click listener (replacement): a click plays. */
public final class PlayClickListener implements View.OnClickListener {
    public final AudioWife player;

    public PlayClickListener(AudioWife player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.play();
    }
}
