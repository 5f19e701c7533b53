package d.c.a.a;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/**
 * Stand-in for the arch ArchTaskExecutor under its leftover obfuscated name: d_4 is its main
 * thread executor, e its io executor.
 */
public final class a {
    public static final Executor d_4 = ArchTaskExecutor.getMainThreadExecutor();
    public static final Executor e = ArchTaskExecutor.getIOThreadExecutor();

    private a() {
    }
}
