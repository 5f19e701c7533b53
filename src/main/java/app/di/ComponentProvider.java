package app.di;

/**
 * A provider in the app's component registry: builds one component, reaching its dependencies
 * through the container.
 */
public interface ComponentProvider {
    /**
     * Runs on every get for a component that is not a singleton, so it may run many times.
     */
    Object provide(ComponentContainer container);
}
