package d.l0;

import androidx.work.Data;

import java.util.Map;

/**
 * Stand-in for WorkManager's Data under its leftover obfuscated name: the map constructor builds
 * the real Data, and f checks it the way the library does before it is attached.
 */
public final class e_2 {
    public final Data data;

    @SuppressWarnings("unchecked")
    public e_2(Map<String, ?> values) {
        data = new Data.Builder().putAll((Map<String, Object>) values).build();
    }

    /** Data.toByteArrayInternal: throws when the data is past the library's size limit. */
    public static byte[] f(e_2 value) {
        return Data.toByteArrayInternal(value.data);
    }
}
