package f.d0.a.b;

/**
 * Stand-in for the provider interface of the app's small component registry (its library is not
 * served): builds one component, reaching its dependencies through the container.
 */
public interface a {
    Object a(b container);
}
