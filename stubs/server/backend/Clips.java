package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's REST backend: clips, posted by signed-in users (POST clips,
 * multipart), listed newest first with the app's filters and paging, liked, saved and viewed. The
 * posted video and picture are served back under /media/.
 */
public final class Clips {
    private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");

    /** A posted clip; who likes and saves it is kept with it. */
    public static final class Clip {
        public final int id;
        public final int user;
        public final Instant createdAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        public String description;
        public String language;
        public boolean _private;
        public boolean comments;
        public boolean duet;
        public String ctaLabel;
        public String ctaLink;
        public Integer song;
        public String location;
        public Double latitude;
        public Double longitude;
        public byte[] video;
        public byte[] picture;
        public final Set<Integer> likes = new LinkedHashSet<>();
        public final Set<Integer> saves = new LinkedHashSet<>();
        public int views;

        Clip(int id, int user) {
            this.id = id;
            this.user = user;
        }
    }

    private final Backend backend;
    public final List<Clip> clips = new ArrayList<>();

    private Clips(Backend backend) {
        this.backend = backend;
    }

    static Clips register(Backend backend) {
        Clips clips = new Clips(backend);
        backend.route("GET", "clips", clips::getClips);
        backend.route("POST", "clips", clips::postClip);
        backend.route("GET", "clips/{id}", request -> Map.of("data", clips.json(clips.find(request), request.viewer())));
        backend.route("PUT", "clips/{id}", clips::updateClip);
        backend.route("PATCH", "clips/{id}", request -> {
            clips.find(request).views++;
            return Map.of();
        });
        backend.route("POST", "clips/{id}/likes", request -> clips.find(request).likes.add(request.user().id));
        backend.route("DELETE", "clips/{id}/likes", request -> clips.find(request).likes.remove(request.user().id));
        backend.route("POST", "clips/{id}/saves", request -> clips.find(request).saves.add(request.user().id));
        backend.route("DELETE", "clips/{id}/saves", request -> clips.find(request).saves.remove(request.user().id));
        return clips;
    }

    Clip find(Request request) throws ApiError {
        int id;
        try {
            id = Integer.parseInt(request.params.get("id"));
        } catch (NumberFormatException e) {
            throw new ApiError(404, "Not found.");
        }
        User viewer = request.viewer();
        for (Clip clip : clips) {
            if (clip.id == id && (!clip._private || viewer != null && viewer.id == clip.user)) {
                return clip;
            }
        }
        throw new ApiError(404, "Not found.");
    }

    /** The discover sections the clip was put in. */
    private List<Discover.Section> sectionsOf(Clip clip) {
        List<Discover.Section> in = new ArrayList<>();
        for (Discover.Section section : backend.discover.sections) {
            if (section.clips.contains(clip.id)) {
                in.add(section);
            }
        }
        return in;
    }

    private Object getClips(Request request) throws ApiError {
        User viewer = request.viewer();
        boolean mine = flag(request, "mine"), liked = flag(request, "liked"), saved = flag(request, "saved");
        boolean following = flag(request, "following");
        if ((mine || liked || saved || following) && viewer == null) {
            throw new ApiError(401, "Unauthenticated.");
        }
        List<String> languages = request.query.get("languages[]");
        List<String> hashtags = request.query.get("hashtags");
        List<String> sections = request.query.get("sections[]");
        String q = request.query("q");
        Integer first = number(request, "first"), before = number(request, "before"), after = number(request, "after");
        Integer user = number(request, "user"), song = number(request, "song");
        List<Clip> found = new ArrayList<>();
        for (int i = clips.size() - 1; i >= 0; i--) {
            Clip clip = clips.get(i);
            if (clip._private && (viewer == null || viewer.id != clip.user)
                    || mine && clip.user != viewer.id
                    || liked && !clip.likes.contains(viewer.id)
                    || saved && !clip.saves.contains(viewer.id)
                    || following && !backend.follows(viewer.id, clip.user)
                    || user != null && clip.user != user
                    || song != null && !song.equals(clip.song)
                    || languages != null && !languages.contains(clip.language)
                    || sections != null && sectionsOf(clip).stream().noneMatch(in -> sections.contains(String.valueOf(in.id)))
                    || hashtags != null && hashtags(clip).stream().noneMatch(hashtags::contains)
                    || q != null && (clip.description == null || !clip.description.toLowerCase().contains(q.toLowerCase()))
                    || before != null && clip.id >= before
                    || after != null && clip.id <= after) {
                continue;
            }
            // The clip asked for comes first, the rest after it in their order.
            if (first != null && clip.id == first) {
                found.add(0, clip);
            } else {
                found.add(clip);
            }
        }
        Integer page = number(request, "page"), count = number(request, "count");
        int per = count == null || count < 1 ? Backend.PER_PAGE : count;
        int from = (int) Math.min((long) (page == null || page < 1 ? 0 : page - 1) * per, found.size());
        List<Object> data = new ArrayList<>();
        for (Clip clip : found.subList(from, Math.min(from + per, found.size()))) {
            data.add(json(clip, viewer));
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("current_page", page == null || page < 1 ? 1 : page);
        meta.put("last_page", Math.max(1, (found.size() + per - 1) / per));
        meta.put("per_page", per);
        meta.put("total", found.size());
        return Map.of("data", data, "meta", meta);
    }

    private Object postClip(Request request) throws ApiError {
        User viewer = request.user();
        Map<String, String[]> names = new LinkedHashMap<>();
        Map<String, byte[]> parts = multipart(request, names);
        if (parts.get("video") == null || names.get("video")[1] == null) {
            throw new ApiError(422, "The video field is required.");
        }
        if (text(parts, "description") == null || text(parts, "description").isBlank()) {
            throw new ApiError(Map.of("description", List.of("The description field is required.")));
        }
        Clip clip = new Clip(clips.size() + 1, viewer.id);
        clip.video = parts.get("video");
        clip.picture = parts.get("picture");
        clip.description = text(parts, "description");
        clip.language = text(parts, "language");
        clip._private = "1".equals(text(parts, "private")) || "true".equals(text(parts, "private"));
        clip.comments = !"0".equals(text(parts, "comments")) && !"false".equals(text(parts, "comments"));
        clip.duet = !"0".equals(text(parts, "duet")) && !"false".equals(text(parts, "duet"));
        clip.ctaLabel = text(parts, "cta_label");
        clip.ctaLink = text(parts, "cta_link");
        String song = text(parts, "song");
        clip.song = song == null || song.isEmpty() ? null : Integer.valueOf(song);
        clip.location = text(parts, "location");
        clip.latitude = number(text(parts, "latitude"));
        clip.longitude = number(text(parts, "longitude"));
        clips.add(clip);
        return Map.of("data", json(clip, viewer));
    }

    /** The clip as the app's Clip model reads it, seen by viewer (null when signed out). */
    Map<String, Object> json(Clip clip, User viewer) {
        String media = "http://127.0.0.1:" + backend.port + "/media/clips/" + clip.id;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", clip.id);
        json.put("user", backend.userJson(backend.users.get(clip.user), viewer));
        json.put("video", media + ".mp4");
        json.put("screenshot", clip.picture == null ? null : media + ".png");
        json.put("preview", clip.picture == null ? null : media + ".png");
        json.put("description", clip.description);
        json.put("language", clip.language);
        json.put("private", clip._private);
        json.put("approved", true);
        json.put("comments", clip.comments);
        json.put("duet", clip.duet);
        json.put("cta_label", clip.ctaLabel);
        json.put("cta_link", clip.ctaLink);
        json.put("location", clip.location);
        json.put("latitude", clip.latitude);
        json.put("longitude", clip.longitude);
        json.put("likes_count", clip.likes.size());
        json.put("views_count", clip.views);
        json.put("comments_count", backend.comments.count(clip.id));
        json.put("liked", viewer != null && clip.likes.contains(viewer.id));
        json.put("saved", viewer != null && clip.saves.contains(viewer.id));
        json.put("hashtags", hashtags(clip));
        json.put("sections", sectionsOf(clip).stream().map(Discover::json).toList());
        json.put("song", backend.songs.json(clip.song));
        json.put("created_at", clip.createdAt.toString());
        return json;
    }

    /** GET /media/clips/{id}.mp4 and .png: a posted clip's video and picture. */
    void serveMedia(HttpExchange exchange) throws IOException {
        Matcher matcher = Pattern.compile("/media/clips/(\\d+)\\.(mp4|png)").matcher(exchange.getRequestURI().getPath());
        byte[] body = null;
        synchronized (backend) {
            if (matcher.matches() && Integer.parseInt(matcher.group(1)) <= clips.size()) {
                Clip clip = clips.get(Integer.parseInt(matcher.group(1)) - 1);
                body = matcher.group(2).equals("mp4") ? clip.video : clip.picture;
            }
        }
        Backend.sendFile(exchange, body, matcher.matches() && matcher.group(2).equals("mp4") ? "video/mp4" : "image/png");
    }

    static List<String> hashtags(Clip clip) {
        List<String> tags = new ArrayList<>();
        Matcher matcher = HASHTAG.matcher(clip.description == null ? "" : clip.description);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags;
    }

    private static boolean flag(Request request, String name) {
        return "true".equals(request.query(name)) || "1".equals(request.query(name));
    }

    private static Integer number(Request request, String name) throws ApiError {
        String value = request.query(name);
        try {
            return value == null ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            throw new ApiError(422, "The " + name + " must be a number.");
        }
    }

    private static Double number(String value) throws ApiError {
        try {
            return value == null || value.isEmpty() ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw new ApiError(422, "The coordinates must be numbers.");
        }
    }

    /** PUT clips/{id}: the owner changes the clip's texts, flags, call to action and location. */
    private Object updateClip(Request request) throws ApiError {
        User viewer = request.user();
        Clip clip = find(request);
        if (clip.user != viewer.id) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        if (request.field("description") == null || request.field("description").isBlank()) {
            throw new ApiError(Map.of("description", List.of("The description field is required.")));
        }
        clip.description = request.field("description");
        clip.language = request.field("language");
        clip._private = "1".equals(request.field("private"));
        clip.comments = "1".equals(request.field("comments"));
        clip.duet = "1".equals(request.field("duet"));
        clip.ctaLabel = request.field("cta_label");
        clip.ctaLink = request.field("cta_link");
        clip.location = request.field("location");
        clip.latitude = number(request.field("latitude"));
        clip.longitude = number(request.field("longitude"));
        return Map.of("data", json(clip, viewer));
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name; names gets each part's {name, filename}. */
    private static Map<String, byte[]> multipart(Request request, Map<String, String[]> names) throws ApiError {
        String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new ApiError(415, "Expected multipart/form-data.");
        }
        byte[] body;
        try {
            body = request.exchange.getRequestBody().readAllBytes();
        } catch (IOException e) {
            throw new ApiError(400, "Unreadable body.");
        }
        byte[] delimiter = ("\r\n--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        // The body starts with the delimiter less its leading CRLF.
        int start = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length - 2 + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next));
                names.put(name.group(1), new String[]{name.group(1), filename.find() ? filename.group(1) : null});
            }
            start = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
