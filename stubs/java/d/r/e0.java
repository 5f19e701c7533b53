package d.r;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Stand-in for the lifecycle ViewModelProvider under its leftover obfuscated name: a(Class) is
 * get(Class). Its factories b (Factory), c_2 (KeyedFactory: b is create(key, class)) and e_2
 * (OnRequeryFactory: a is onRequery) build d0 models; the served provider is given one that hands
 * on to them.
 */
public class e0 extends ViewModelProvider {

    public e0(ViewModelStoreOwner owner) {
        super(owner);
    }

    public e0(ViewModelStoreOwner owner, b factory) {
        super(owner, new FactoryAdapter(factory));
    }

    public <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }

    public interface b {
        <T extends d0> T create(Class<T> modelClass);
    }

    public interface c_2 extends b {
        <T extends d0> T b(String key, Class<T> modelClass);
    }

    public interface e_2 {
        void a(d0 model);
    }

    /** The served Factory that builds through a b. */
    public static final class FactoryAdapter implements ViewModelProvider.Factory {
        public final b factory;

        public FactoryAdapter(b factory) {
            this.factory = factory;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) factory.create((Class) modelClass);
        }
    }
}
