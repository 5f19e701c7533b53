package nl.changer.audiowife;

import android.view.View;

/** AudioWife's play view click handler (replacement): passes a click to each of its play listeners. */
public final class PlayClickDispatcher implements View.OnClickListener {
    public final AudioWife player;

    public PlayClickDispatcher(AudioWife player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        for (View.OnClickListener listener : new java.util.ArrayList<>(player.mPlayListeners)) listener.onClick(v);
    }
}
