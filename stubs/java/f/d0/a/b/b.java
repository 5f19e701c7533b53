package f.d0.a.b;

/**
 * Stand-in for the container interface of the app's component registry; providers cast it to the
 * registry (f.d0.a.a) to look up what they need.
 */
public interface b {
}
