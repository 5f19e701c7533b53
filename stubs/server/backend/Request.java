package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend: one request as a handler sees it, with its
 * path parameters ({name} segments of the route), query and signed-in user.
 */
final class Request {
    public final Backend backend;
    public final HttpExchange exchange;
    public final Map<String, String> params;
    public final Map<String, List<String>> query = new LinkedHashMap<>();

    Request(Backend backend, HttpExchange exchange, Map<String, String> params) {
        this.backend = backend;
        this.exchange = exchange;
        this.params = params;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
    }

    /** The form fields of the body (application/x-www-form-urlencoded), read once. */
    private Map<String, String> fields;
    /** Every value of each form field, for repeated ones such as items[]. */
    private final Map<String, List<String>> allFields = new LinkedHashMap<>();

    /** A form field of the body, or null. */
    String field(String name) {
        if (fields == null) {
            fields = new LinkedHashMap<>();
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (!pair.isEmpty()) {
                        fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                        allFields.computeIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), k -> new ArrayList<>())
                                .add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return fields.get(name);
    }

    /** All values of a repeated form field, in order; empty when absent. */
    List<String> fields(String name) {
        field(name);
        return allFields.getOrDefault(name, List.of());
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The first value of a query parameter, or null. */
    String query(String name) {
        List<String> values = query.get(name);
        return values == null ? null : values.get(0);
    }

    /** The user whose bearer token the request carries, or null when it carries none or an unknown one. */
    User viewer() {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return backend.userForToken(header.substring(7).trim());
    }

    /** The signed-in user; a request without a valid token is answered 401. */
    User user() throws ApiError {
        User user = viewer();
        if (user == null) {
            throw new ApiError(401, "Unauthenticated.");
        }
        return user;
    }
}
