package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's REST backend: reports of clips, comments and users, and
 * deleting one's own account (with its tokens and follows).
 */
public final class Settings {
    private static final Set<String> SUBJECT_TYPES = Set.of("clip", "comment", "user");

    public final Backend backend;
    /** Reports received, in order: reporter, subject_type, subject_id, reason, message. */
    public final List<Map<String, Object>> reports = new ArrayList<>();

    private Settings(Backend backend) {
        this.backend = backend;
    }

    static Settings register(Backend backend) {
        Settings settings = new Settings(backend);
        backend.route("POST", "reports", settings::report);
        backend.route("DELETE", "profile", settings::deleteProfile);
        return settings;
    }

    private Object report(Request request) throws ApiError {
        User user = request.user();
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String type = request.field("subject_type");
        if (!SUBJECT_TYPES.contains(type)) {
            errors.put("subject_type", List.of("The selected subject type is invalid."));
        }
        String reason = request.field("reason");
        if (reason == null || reason.isBlank()) {
            errors.put("reason", List.of("The reason field is required."));
        }
        String message = request.field("message");
        if (message == null || message.isBlank()) {
            errors.put("message", List.of("The message field is required."));
        }
        if (!errors.isEmpty()) {
            throw new ApiError(errors);
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("reporter", user.id);
        report.put("subject_type", type);
        report.put("subject_id", Integer.parseInt(request.field("subject_id")));
        report.put("reason", reason);
        report.put("message", message.trim());
        reports.add(report);
        return Map.of();
    }

    private Object deleteProfile(Request request) throws ApiError {
        User user = request.user();
        backend.users.remove(user.id);
        backend.tokens.values().removeIf(id -> id == user.id);
        backend.follows.removeIf(f -> f.follower() == user.id || f.followed() == user.id);
        return Map.of();
    }
}
