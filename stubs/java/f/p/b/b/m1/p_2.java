package f.p.b.b.m1;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

/** Stand-in for ExoPlayer's DefaultAllocator (final) under its leftover obfuscated name: wraps the served one. */
public class p_2 {
    public final DefaultAllocator allocator;

    public p_2(boolean trimOnReset, int individualAllocationSize, int initialAllocationCount) {
        allocator = new DefaultAllocator(trimOnReset, individualAllocationSize, initialAllocationCount);
    }
}
