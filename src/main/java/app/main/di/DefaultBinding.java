package app.main.di;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

public final class DefaultBinding implements f.d0.a.b.a {
    public static final DefaultBinding INSTANCE = new DefaultBinding();

    @Override
    public final Object a(f.d0.a.b.b container) {
        ObjectMapper mapper = new ObjectMapper();
        DeserializationFeature feature = DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES;
        // Turn off failing on unknown properties
        mapper.configure(feature, false);
        PropertyNamingStrategy namingStrategy = PropertyNamingStrategy.SNAKE_CASE;
        // The same naming strategy is applied to both directions, so property names written and
        // read stay consistent.
        mapper.setPropertyNamingStrategy(namingStrategy);
        return mapper;
    }
}
