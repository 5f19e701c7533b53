package app.di;

import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationConfig;

public final class JsonMapperProvider implements f.d0.a.b.a {
    public static final JsonMapperProvider INSTANCE = new JsonMapperProvider();

    @Override
    public final Object a(f.d0.a.b.b container) {
        ObjectMapper mapper = new ObjectMapper(null, null, null);
        DeserializationFeature feature = DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES;
        DeserializationConfig config = mapper.m;
        // Turn off failing on unknown properties
        int features = config.s & ~feature.getMask();
        // The bit is cleared from the mask. A new config is made only when the bits changed;
        // otherwise the existing one is kept.
        mapper.m = features != config.s ? new DeserializationConfig(config, config.a_4, features, config.t, config.u, config.v, config.w) : config;
        PropertyNamingStrategy namingStrategy = PropertyNamingStrategy.a;
        // The same naming strategy is applied to both directions, so property names written and
        // read stay consistent.
        mapper.j = (SerializationConfig) mapper.j.u(namingStrategy);
        mapper.m = (DeserializationConfig) mapper.m.u(namingStrategy);
        return mapper;
    }
}
