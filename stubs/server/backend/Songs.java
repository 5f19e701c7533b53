package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's REST backend: songs by section, searched by title, artist or
 * album, one song by id (a song's page), and their audio files, served under /files/songs/.
 */
public final class Songs {
    public final Backend backend;
    final List<Map<String, Object>> sections = new ArrayList<>();
    final List<Map<String, Object>> songs = new ArrayList<>();
    /** Each song's audio, by its id from 1. */
    final List<byte[]> files = new ArrayList<>();

    private Songs(Backend backend) {
        this.backend = backend;
    }

    static Songs register(Backend backend) {
        Songs songs = new Songs(backend);
        backend.route("GET", "songs/sections", songs::getSections);
        backend.route("GET", "songs", songs::getSongs);
        backend.route("GET", "songs/{id}", songs::getSong);
        return songs;
    }

    /** A new song section, by id from 1. */
    public synchronized int addSection(String name) {
        sections.add(new LinkedHashMap<>(Map.of("id", sections.size() + 1, "name", name)));
        return sections.size();
    }

    /** A new song in a section, by id from 1, whose audio (a file with the given extension) is served. */
    public synchronized int addSong(int section, String title, String artist, int duration, byte[] audio, String extension) {
        int id = songs.size() + 1;
        Map<String, Object> song = new LinkedHashMap<>();
        song.put("id", id);
        song.put("section", section);
        song.put("title", title);
        song.put("album", null);
        song.put("artist", artist);
        song.put("cover", null);
        song.put("audio", "http://127.0.0.1:" + backend.port + "/files/songs/" + id + "." + extension);
        song.put("duration", duration);
        songs.add(song);
        files.add(audio);
        return id;
    }

    private synchronized Object getSections(Request request) {
        return Backend.paginate(matching(sections, request.query("q"), "name"), request);
    }

    /** Songs of the sections[] asked for (all when none) whose title, artist or album holds q. */
    private synchronized Object getSongs(Request request) {
        List<String> chosen = request.query.get("sections[]");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> song : matching(songs, request.query("q"), "title", "artist", "album")) {
            if (chosen == null || chosen.contains(String.valueOf(song.get("section")))) {
                found.add(song);
            }
        }
        return Backend.paginate(found, request);
    }

    private Object getSong(Request request) throws ApiError {
        Map<String, Object> song;
        try {
            song = json(Integer.valueOf(request.params.get("id")));
        } catch (NumberFormatException e) {
            song = null;
        }
        if (song == null) {
            throw new ApiError(404, "Not found.");
        }
        return Map.of("data", song);
    }

    /** The song as the app's Song reads it, or null when there is no such song. */
    synchronized Map<String, Object> json(Integer id) {
        return id == null || id < 1 || id > songs.size() ? null : songs.get(id - 1);
    }

    private static List<Map<String, Object>> matching(List<Map<String, Object>> items, String q, String... fields) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            boolean match = q == null || q.isEmpty();
            for (int i = 0; !match && i < fields.length; i++) {
                Object value = item.get(fields[i]);
                match = value != null && value.toString().toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
            }
            if (match) found.add(item);
        }
        return found;
    }

    /** GET /files/songs/{id}.{extension}: a song's audio. */
    void serveFile(HttpExchange exchange) throws IOException {
        Matcher matcher = Pattern.compile("/files/songs/(\\d+)\\.\\w+").matcher(exchange.getRequestURI().getPath());
        byte[] body = null;
        synchronized (this) {
            if (matcher.matches() && Integer.parseInt(matcher.group(1)) <= files.size()) {
                body = files.get(Integer.parseInt(matcher.group(1)) - 1);
            }
        }
        Backend.sendFile(exchange, body, "application/octet-stream");
    }
}
