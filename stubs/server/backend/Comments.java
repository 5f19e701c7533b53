package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend: comments on clips, listed newest first, added
 * by signed-in users as a text or a sticker (the text {"sticker": id}), deleted by their author,
 * and counted on the clip. A comment tells the clip's owner.
 */
public final class Comments {
    /** A comment; text is null for a sticker. */
    public static final class Comment {
        public final int id;
        public final int clip;
        public final int user;
        public final String text;
        public final Integer sticker;
        public final Instant createdAt = Instant.now().truncatedTo(ChronoUnit.MILLIS);

        Comment(int id, int clip, int user, String text, Integer sticker) {
            this.id = id;
            this.clip = clip;
            this.user = user;
            this.text = text;
            this.sticker = sticker;
        }
    }

    private final Backend backend;
    public final List<Comment> comments = new ArrayList<>();

    private Comments(Backend backend) {
        this.backend = backend;
    }

    static Comments register(Backend backend) {
        Comments comments = new Comments(backend);
        backend.route("GET", "clips/{id}/comments", comments::getComments);
        backend.route("POST", "clips/{id}/comments", comments::addComment);
        backend.route("DELETE", "clips/{id}/comments/{comment}", comments::deleteComment);
        return comments;
    }

    /** How many comments the clip has. */
    public synchronized long count(int clip) {
        return comments.stream().filter(comment -> comment.clip == clip).count();
    }

    private Object getComments(Request request) throws ApiError {
        Clips.Clip clip = backend.clips.find(request);
        User viewer = request.viewer();
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).clip == clip.id) {
                found.add(json(comments.get(i), viewer));
            }
        }
        return Backend.paginate(found, request);
    }

    private Object addComment(Request request) throws ApiError {
        User me = request.user();
        Clips.Clip clip = backend.clips.find(request);
        if (!clip.comments) {
            throw new ApiError(403, "Comments are turned off for this clip.");
        }
        String text = request.field("text");
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError(422, "The text field is required.");
        }
        Integer sticker = null;
        if (text.trim().startsWith("{")) {
            try {
                JsonNode json = backend.mapper.readTree(text);
                if (json.has("sticker")) {
                    sticker = json.get("sticker").asInt();
                }
            } catch (IOException e) {
                // sent as text
            }
            if (sticker != null && (sticker < 1 || sticker > backend.messages.stickers.size())) {
                throw new ApiError(422, "No such sticker.");
            }
        }
        Comment comment = new Comment(comments.size() + 1, clip.id, me.id, sticker == null ? text : null, sticker);
        comments.add(comment);
        backend.notify(clip.user, me.id, "comment", clip.id);
        return Map.of("data", json(comment, me));
    }

    private Object deleteComment(Request request) throws ApiError {
        User me = request.user();
        Clips.Clip clip = backend.clips.find(request);
        for (Comment comment : comments) {
            if (comment.clip == clip.id && String.valueOf(comment.id).equals(request.params.get("comment"))) {
                if (comment.user != me.id) {
                    throw new ApiError(403, "This comment is not yours.");
                }
                comments.remove(comment);
                return Map.of();
            }
        }
        throw new ApiError(404, "No such comment.");
    }

    private Map<String, Object> json(Comment comment, User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", comment.id);
        json.put("user", backend.userJson(backend.users.get(comment.user), viewer));
        json.put("text", comment.text);
        json.put("sticker", comment.sticker == null ? null : backend.messages.stickers.get(comment.sticker - 1));
        json.put("created_at", comment.createdAt.toString());
        return json;
    }
}
