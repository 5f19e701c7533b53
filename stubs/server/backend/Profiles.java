package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's REST backend: users' profiles, who follows whom, the own
 * profile's changes and verification requests.
 */
public final class Profiles {
    public final Backend backend;
    /** Uploaded profile photos; the one at index i is served as /photos/(i + 1).jpg. */
    private final List<byte[]> photos = new ArrayList<>();
    /** Verification requests: their user, business flag and document size. */
    public final List<Map<String, Object>> verifications = new ArrayList<>();

    private Profiles(Backend backend) {
        this.backend = backend;
    }

    static Profiles register(Backend backend) {
        Profiles profiles = new Profiles(backend);
        backend.route("GET", "users/{id}", profiles::getUser);
        backend.route("GET", "users/{username}/find", profiles::findUser);
        backend.route("GET", "users/{id}/followers", profiles::getFollowers);
        backend.route("DELETE", "users/{id}/followers", profiles::removeFollower);
        backend.route("POST", "profile", profiles::updateProfile);
        backend.route("DELETE", "profile/photo", profiles::deletePhoto);
        backend.route("POST", "verifications", profiles::createVerification);
        return profiles;
    }

    private User find(String id) throws ApiError {
        User user = null;
        try {
            user = backend.users.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (user == null) {
            throw new ApiError(404, "Not found.");
        }
        return user;
    }

    private Object getUser(Request request) throws ApiError {
        return Map.of("data", backend.userJson(find(request.params.get("id")), request.viewer()));
    }

    private Object findUser(Request request) throws ApiError {
        for (User user : backend.users.values()) {
            if (user.username.equalsIgnoreCase(request.params.get("username"))) {
                return Map.of("data", backend.userJson(user, request.viewer()));
            }
        }
        throw new ApiError(404, "Not found.");
    }

    /** Query "following" true: whom the user follows; otherwise who follows the user. */
    private Object getFollowers(Request request) throws ApiError {
        User user = find(request.params.get("id"));
        boolean following = "true".equals(request.query("following"));
        List<Object> users = new ArrayList<>();
        for (Backend.Follow follow : backend.follows) {
            if ((following ? follow.follower() : follow.followed()) == user.id) {
                users.add(backend.userJson(backend.users.get(following ? follow.followed() : follow.follower()), request.viewer()));
            }
        }
        return Backend.paginate(users, request);
    }

    private Object removeFollower(Request request) throws ApiError {
        User viewer = request.user();
        User user = find(request.params.get("id"));
        backend.follows.remove(new Backend.Follow(viewer.id, user.id));
        return Map.of("data", backend.userJson(user, viewer));
    }

    /** Only the parts sent change; a username must be given and free. */
    private Object updateProfile(Request request) throws ApiError {
        User user = request.user();
        Map<String, Part> parts = parts(request);
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (parts.containsKey("username")) {
            String username = parts.get("username").text().trim();
            if (username.isEmpty()) {
                errors.put("username", List.of("The username field is required."));
            } else {
                for (User other : backend.users.values()) {
                    if (other.id != user.id && other.username.equalsIgnoreCase(username)) {
                        errors.put("username", List.of("The username has already been taken."));
                    }
                }
            }
        }
        if (parts.containsKey("name") && parts.get("name").text().trim().isEmpty()) {
            errors.put("name", List.of("The name field is required."));
        }
        if (!errors.isEmpty()) {
            throw new ApiError(errors);
        }
        if (parts.containsKey("username")) {
            user.username = parts.get("username").text().trim();
        }
        if (parts.containsKey("name")) {
            user.name = parts.get("name").text().trim();
        }
        if (parts.containsKey("bio")) {
            user.bio = emptyToNull(parts.get("bio").text());
        }
        if (parts.containsKey("email")) {
            user.email = emptyToNull(parts.get("email").text());
        }
        if (parts.containsKey("phone")) {
            user.phone = emptyToNull(parts.get("phone").text());
        }
        if (parts.containsKey("location")) {
            user.location = emptyToNull(parts.get("location").text());
        }
        if (parts.containsKey("photo") && parts.get("photo").bytes.length > 0) {
            photos.add(parts.get("photo").bytes);
            user.photo = "http://127.0.0.1:" + backend.port + "/photos/" + photos.size() + ".jpg";
        }
        return Map.of("data", backend.userJson(user, user));
    }

    void servePhoto(HttpExchange exchange) throws IOException {
        Matcher matcher = Pattern.compile("/photos/(\\d+)\\.jpg").matcher(exchange.getRequestURI().getPath());
        byte[] body = null;
        synchronized (backend) {
            if (matcher.matches() && Integer.parseInt(matcher.group(1)) <= photos.size()) {
                body = photos.get(Integer.parseInt(matcher.group(1)) - 1);
            }
        }
        Backend.sendFile(exchange, body, "image/jpeg");
    }

    private Object deletePhoto(Request request) throws ApiError {
        User user = request.user();
        user.photo = null;
        return Map.of("data", backend.userJson(user, user));
    }

    private Object createVerification(Request request) throws ApiError {
        User user = request.user();
        Map<String, Part> parts = parts(request);
        if (!parts.containsKey("photo") || parts.get("photo").bytes.length == 0) {
            throw new ApiError(Map.of("photo", List.of("The photo field is required.")));
        }
        Map<String, Object> verification = new LinkedHashMap<>();
        verification.put("id", verifications.size() + 1);
        verification.put("user", user.id);
        verification.put("business", parts.containsKey("business") && Boolean.parseBoolean(parts.get("business").text().trim()));
        verification.put("document_size", parts.get("photo").bytes.length);
        verifications.add(verification);
        return Map.of("data", verification);
    }

    private static String emptyToNull(String value) {
        return value.isEmpty() ? null : value;
    }

    /** One part of a multipart/form-data body. */
    record Part(String filename, byte[] bytes) {
        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body, by name. */
    static Map<String, Part> parts(Request request) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String delimiter = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        String body;
        try {
            // Latin-1 keeps one char per byte, so files come back byte for byte.
            body = new String(request.exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String section : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int end = section.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = section.substring(0, end);
            String content = section.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher filename = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), new Part(filename.find() ? filename.group(1) : null, content.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        return parts;
    }
}
