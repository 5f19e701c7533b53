package n.a.a;

import android.view.View;

/** AudioWife's own d_2 listener (replacement): a click calls b() on the player. */
public final class d_2 implements View.OnClickListener {
    public final a player;

    public d_2(a player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.b();
    }
}
