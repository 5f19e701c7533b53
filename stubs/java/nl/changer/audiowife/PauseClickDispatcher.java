package nl.changer.audiowife;

import android.view.View;

/** AudioWife's pause view click handler (replacement): passes a click to each of its pause listeners. */
public final class PauseClickDispatcher implements View.OnClickListener {
    public final AudioWife player;

    public PauseClickDispatcher(AudioWife player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        for (View.OnClickListener listener : new java.util.ArrayList<>(player.mPauseListeners)) listener.onClick(v);
    }
}
