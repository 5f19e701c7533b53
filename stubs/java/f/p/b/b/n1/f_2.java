package f.p.b.b.n1;

import com.google.android.exoplayer2.util.Clock;

/** Stand-in for ExoPlayer's Clock under its leftover obfuscated name: a is Clock.DEFAULT. */
public interface f_2 extends Clock {
    Clock a = Clock.DEFAULT;
}
