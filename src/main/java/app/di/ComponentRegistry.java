package app.di;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's component registry. Providers are registered by class name in providers; a name in
 * singletons is built once and shared, any other is built anew on each get(Class).
 */
public class ComponentRegistry implements ComponentContainer {
    /**
     * Holds only the instances built for singletons, keyed by class name.
     */
    public final Map<String, Object> instances = new HashMap<>();
    /** Registering a provider again drops the instance the previous one built. */
    public final Map<String, ComponentProvider> providers = new HashMap<String, ComponentProvider>() {
        @Override
        public ComponentProvider put(String name, ComponentProvider provider) {
            // Takes the same lock get holds before touching instances.
            synchronized (ComponentRegistry.this) {
                instances.remove(name);
            }
            return super.put(name, provider);
        }
    };
    public final Set<String> singletons = new HashSet<>();

    /** Returns null when no provider is registered under the class name. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        String name = type.getName();
        // containsKey rather than a null check, so a singleton whose provider returned null stays
        // cached as null.
        if (instances.containsKey(name)) {
            return (T) instances.get(name);
        }
        ComponentProvider provider = providers.get(name);
        if (provider == null) {
            return null;
        }
        // A provider may call get on this container again; the lock is re-entrant, so that works
        // on the same thread.
        T component = (T) provider.provide(this);
        if (singletons.contains(name)) {
            instances.put(name, component);
        }
        return component;
    }
}
