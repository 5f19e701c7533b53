package n.a.a;

import android.view.View;

/** AudioWife's own b listener (replacement): a click calls c() on the player. */
public final class b implements View.OnClickListener {
    public final a player;

    public b(a player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.c();
    }
}
