package n.a.a;

import android.view.View;

/** AudioWife's click handler (replacement) that passes a click to each listener in the player's i. */
public final class c_2 implements View.OnClickListener {
    public final a player;

    public c_2(a player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        for (View.OnClickListener listener : new java.util.ArrayList<>(player.i)) listener.onClick(v);
    }
}
