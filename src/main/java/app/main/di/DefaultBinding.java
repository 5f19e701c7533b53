/*
 * Supplies a Jackson ObjectMapper that skips unknown JSON properties instead of failing and maps
 * field names to snake_case, so a field likesCount is read and written as likes_count.
 */
package app.main.di;

import app.di.ComponentContainer;
import app.di.ComponentProvider;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

public final class DefaultBinding implements ComponentProvider {
    public static final DefaultBinding INSTANCE = new DefaultBinding();

    @Override
    public final Object provide(ComponentContainer container) {
        // Each provide call builds a new mapper; nothing here caches one between calls.
        ObjectMapper mapper = new ObjectMapper();
        DeserializationFeature feature = DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES;
        // Turn off failing on unknown properties
        mapper.configure(feature, false);
        PropertyNamingStrategy namingStrategy = PropertyNamingStrategy.SNAKE_CASE;
        mapper.setPropertyNamingStrategy(namingStrategy);
        return mapper;
    }
}
