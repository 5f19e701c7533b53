package backend;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the app's REST backend: notifications, made by {@link Backend#notify}
 * when one user acts on another (follows, comments, messages), listed newest first, marked read
 * when fetched one by one, and deleted.
 */
public final class Notifications {
    public final Backend backend;
    /** Oldest first. */
    final List<Notification> all = new ArrayList<>();

    private Notifications(Backend backend) {
        this.backend = backend;
    }

    static Notifications register(Backend backend) {
        Notifications notifications = new Notifications(backend);
        // Before notifications/{id}, which the same path would match.
        backend.route("GET", "notifications/unread", notifications::getUnread);
        backend.route("GET", "notifications", notifications::getNotifications);
        backend.route("GET", "notifications/{id}", notifications::getNotification);
        backend.route("DELETE", "notifications/{id}", notifications::deleteNotification);
        return notifications;
    }

    void add(int to, int from, String type, int subject) {
        all.add(new Notification(UUID.randomUUID().toString(), to, from, type, subject));
    }

    private Object getNotifications(Request request) throws ApiError {
        User user = request.user();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).to == user.id) {
                mine.add(json(all.get(i), user));
            }
        }
        return Backend.paginate(mine, request);
    }

    private Object getUnread(Request request) throws ApiError {
        User user = request.user();
        return Map.of("count", all.stream().filter(n -> n.to == user.id && !n.read).count());
    }

    private Object getNotification(Request request) throws ApiError {
        User user = request.user();
        Notification notification = find(request, user);
        notification.read = true;
        return Map.of("data", json(notification, user));
    }

    private Object deleteNotification(Request request) throws ApiError {
        all.remove(find(request, request.user()));
        return Map.of();
    }

    private Notification find(Request request, User user) throws ApiError {
        for (Notification notification : all) {
            if (notification.id.equals(request.params.get("id")) && notification.to == user.id) {
                return notification;
            }
        }
        throw new ApiError(404, "Not found.");
    }

    private Map<String, Object> json(Notification notification, User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", notification.id);
        json.put("type", notification.type);
        json.put("user", backend.userJson(backend.users.get(notification.from), viewer));
        json.put("subject_id", notification.subject);
        json.put("read", notification.read);
        json.put("created_at", notification.createdAt.toString());
        return json;
    }

    static final class Notification {
        public final String id;
        public final int to;
        public final int from;
        /** "follow", "comment" or "message". */
        public final String type;
        /** What it is about: the follower, the clip commented on or the thread. */
        public final int subject;
        public final Instant createdAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        public boolean read;

        Notification(String id, int to, int from, String type, int subject) {
            this.id = id;
            this.to = to;
            this.from = from;
            this.type = type;
            this.subject = subject;
        }
    }
}
