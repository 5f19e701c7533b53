package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's REST backend: searching people.
 */
public final class Discover {
    private final Backend backend;

    private Discover(Backend backend) {
        this.backend = backend;
    }

    static Discover register(Backend backend) {
        Discover discover = new Discover(backend);
        backend.route("GET", "users", discover::searchUsers);
        return discover;
    }

    /** Users whose name or username holds q (any case), in sign-up order; all without q. */
    private Object searchUsers(Request request) {
        String q = lower(request.query("q"));
        User viewer = request.viewer();
        List<Object> found = new ArrayList<>();
        for (User user : backend.users.values()) {
            if (q.isEmpty() || lower(user.name).contains(q) || lower(user.username).contains(q)) {
                found.add(backend.userJson(user, viewer));
            }
        }
        return Backend.paginate(found, request);
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
