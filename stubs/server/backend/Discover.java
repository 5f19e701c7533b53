package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend: searching people and hashtags, discover's clip
 * sections and challenges. Sections and challenges are the operator's: they are set up here, not
 * by the app. Hashtags are those in the descriptions of the clips the app posted.
 */
public final class Discover {
    /** A named set of clips on discover. */
    public static final class Section {
        public final int id;
        public final String name;
        public final List<Integer> clips = new ArrayList<>();

        Section(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Backend backend;
    public final List<Section> sections = new ArrayList<>();
    /** Challenges as the app's Challenge reads them: a banner image and the hashtag it opens. */
    public final List<Map<String, Object>> challenges = new ArrayList<>();

    private Discover(Backend backend) {
        this.backend = backend;
    }

    static Discover register(Backend backend) {
        Discover discover = new Discover(backend);
        backend.route("GET", "users", discover::searchUsers);
        backend.route("GET", "clips/sections", discover::searchSections);
        backend.route("GET", "challenges", request -> Backend.paginate(discover.challenges, request));
        backend.route("GET", "hashtags", discover::searchHashtags);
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

    public synchronized Section addSection(String name) {
        Section section = new Section(sections.size() + 1, name);
        sections.add(section);
        return section;
    }

    /** A section as the app's ClipSection reads it. */
    static Map<String, Object> json(Section section) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", section.id);
        json.put("name", section.name);
        json.put("clips_count", section.clips.size());
        return json;
    }

    /** Sections whose name holds q (any case), as the app's ClipSection reads them. */
    private Object searchSections(Request request) {
        String q = lower(request.query("q"));
        List<Object> found = new ArrayList<>();
        for (Section section : sections) {
            if (lower(section.name).contains(q)) {
                found.add(json(section));
            }
        }
        return Backend.paginate(found, request);
    }

    /**
     * The hashtags in the descriptions of the clips the viewer may see whose name holds q (any
     * case); a tag's id is its place in the order tags were first posted.
     */
    private Object searchHashtags(Request request) {
        String q = lower(request.query("q"));
        User viewer = request.viewer();
        List<String> names = new ArrayList<>();
        for (Clips.Clip clip : backend.clips.clips) {
            if (!clip._private || viewer != null && viewer.id == clip.user) {
                for (String name : Clips.hashtags(clip)) {
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                }
            }
        }
        List<Object> found = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (lower(names.get(i)).contains(q)) {
                found.add(Map.of("id", i + 1, "name", names.get(i)));
            }
        }
        return Backend.paginate(found, request);
    }

    public synchronized Map<String, Object> addChallenge(String image, String hashtag) {
        Map<String, Object> challenge = new LinkedHashMap<>();
        challenge.put("id", challenges.size() + 1);
        challenge.put("image", image);
        challenge.put("hashtag", hashtag);
        challenges.add(challenge);
        return challenge;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
