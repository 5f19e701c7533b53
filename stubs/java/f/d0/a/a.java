package f.d0.a;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Small working replacement for the app's component registry, whose library is not served.
 * Providers are registered by class name in b; a name in c is built once and shared, any other is
 * built anew on each a(Class).
 */
public class a implements f.d0.a.b.b {
    public final Map<String, Object> instances = new HashMap<>();
    /** Registering a provider again drops the instance the previous one built. */
    public final Map<String, f.d0.a.b.a> b = new HashMap<String, f.d0.a.b.a>() {
        @Override
        public f.d0.a.b.a put(String name, f.d0.a.b.a provider) {
            synchronized (a.this) {
                instances.remove(name);
            }
            return super.put(name, provider);
        }
    };
    public final Set<String> c = new HashSet<>();

    /** Returns null when no provider is registered under the class name. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T a(Class<T> type) {
        String name = type.getName();
        if (instances.containsKey(name)) {
            return (T) instances.get(name);
        }
        f.d0.a.b.a provider = b.get(name);
        if (provider == null) {
            return null;
        }
        T component = (T) provider.a(this);
        if (c.contains(name)) {
            instances.put(name, component);
        }
        return component;
    }
}
