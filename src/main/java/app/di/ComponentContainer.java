package app.di;

/**
 * The container the app's component providers are handed; they cast it to the registry
 * (ComponentRegistry) to look up what they need.
 */
public interface ComponentContainer {
}
