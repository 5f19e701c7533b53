package n.a.a;

import android.view.View;

/** AudioWife's click handler (replacement) that passes a click to each listener in the player's j. */
public final class e_2 implements View.OnClickListener {
    public final a player;

    public e_2(a player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        for (View.OnClickListener listener : new java.util.ArrayList<>(player.j)) listener.onClick(v);
    }
}
