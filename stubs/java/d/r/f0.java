package d.r;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Stand-in for the lifecycle ViewModelStore under its leftover obfuscated name, wrapping the
 * served one: a is its map of models by key (private in the served class, so reached by
 * reflection), whose put hands back the model it displaced.
 */
public class f0 {
    public final Models a;

    public f0(ViewModelStore store) {
        try {
            Field map = ViewModelStore.class.getDeclaredField("mMap");
            map.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, ViewModel> models = (Map<String, ViewModel>) map.get(store);
            a = new Models(models);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Models {
        public final Map<String, ViewModel> map;

        Models(Map<String, ViewModel> map) {
            this.map = map;
        }

        public d0 get(String key) {
            ViewModel model = map.get(key);
            return model instanceof d0 ? (d0) model : null;
        }

        public d0 put(String key, d0 model) {
            ViewModel previous = map.put(key, model);
            return previous instanceof d0 ? (d0) previous : null;
        }
    }
}
