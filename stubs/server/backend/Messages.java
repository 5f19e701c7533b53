package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's REST backend: threads between two users and their messages
 * (a text, or a sticker sent as the body {"sticker": id}), blocks, and the stickers by section.
 * Either user's block stops messages both ways.
 */
public final class Messages {
    public final Backend backend;
    final List<Thread> threads = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    /** Who blocks whom. */
    final Set<Block> blocks = new LinkedHashSet<>();
    final List<Map<String, Object>> stickerSections = new ArrayList<>();
    final List<Map<String, Object>> stickers = new ArrayList<>();
    private int lastMessage;

    private Messages(Backend backend) {
        this.backend = backend;
    }

    static Messages register(Backend backend) {
        Messages messages = new Messages(backend);
        backend.route("POST", "threads", messages::createThread);
        backend.route("GET", "threads", messages::getThreads);
        backend.route("GET", "threads/{thread}", messages::getThread);
        backend.route("GET", "threads/{thread}/messages", messages::getMessages);
        backend.route("POST", "threads/{thread}/messages", messages::sendMessage);
        backend.route("DELETE", "threads/{thread}/messages/{message}", messages::deleteMessage);
        backend.route("POST", "users/{id}/blocked", messages::block);
        backend.route("DELETE", "users/{id}/blocked", messages::unblock);
        backend.route("GET", "stickers/sections", messages::getStickerSections);
        backend.route("GET", "stickers", messages::getStickers);
        return messages;
    }

    // Stores, for Java callers

    public synchronized boolean blocks(int blocker, int blocked) {
        return blocks.contains(new Block(blocker, blocked));
    }

    /** A new sticker section, by id from 1. */
    public synchronized int addStickerSection(String name) {
        stickerSections.add(new LinkedHashMap<>(Map.of("id", stickerSections.size() + 1, "name", name)));
        return stickerSections.size();
    }

    /** A new sticker in a section, by id from 1. */
    public synchronized int addSticker(int section, String image) {
        stickers.add(new LinkedHashMap<>(Map.of("id", stickers.size() + 1, "section", section, "image", image)));
        return stickers.size();
    }

    /** The bodies of a thread's messages (null for a sticker), oldest first. */
    public synchronized List<String> bodies(int thread) {
        List<String> bodies = new ArrayList<>();
        for (Message message : messages) {
            if (message.thread == thread) {
                bodies.add(message.body);
            }
        }
        return bodies;
    }

    // Handlers

    private Object createThread(Request request) throws ApiError {
        User me = request.user();
        User other = other(request.field("user"));
        if (other.id == me.id) {
            throw new ApiError(422, "You cannot message yourself.");
        }
        for (Thread thread : threads) {
            if (thread.has(me.id) && thread.has(other.id)) {
                return Map.of("data", threadJson(thread, me));
            }
        }
        Thread thread = new Thread(threads.size() + 1, me.id, other.id);
        threads.add(thread);
        return Map.of("data", threadJson(thread, me));
    }

    /** My threads that have messages, the latest active first. */
    private Object getThreads(Request request) throws ApiError {
        User me = request.user();
        List<Map<String, Object>> json = new ArrayList<>();
        List<Thread> mine = new ArrayList<>();
        for (Thread thread : threads) {
            if (thread.has(me.id) && latest(thread) != null) {
                mine.add(thread);
            }
        }
        mine.sort(Comparator.comparingInt((Thread t) -> latest(t).id).reversed());
        for (Thread thread : mine) {
            json.add(threadJson(thread, me));
        }
        return Backend.paginate(json, request);
    }

    private Object getThread(Request request) throws ApiError {
        User me = request.user();
        return Map.of("data", threadJson(thread(request, me), me));
    }

    /** A thread's messages, the newest first. */
    private Object getMessages(Request request) throws ApiError {
        User me = request.user();
        Thread thread = thread(request, me);
        List<Map<String, Object>> json = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).thread == thread.id) {
                json.add(messageJson(messages.get(i), me));
            }
        }
        return Backend.paginate(json, request);
    }

    private Object sendMessage(Request request) throws ApiError {
        User me = request.user();
        Thread thread = thread(request, me);
        int other = thread.other(me.id);
        if (blocks(me.id, other) || blocks(other, me.id)) {
            throw new ApiError(403, "You cannot message this user.");
        }
        String body = request.field("body");
        if (body == null || body.trim().isEmpty()) {
            throw new ApiError(422, "The body field is required.");
        }
        Integer sticker = null;
        if (body.trim().startsWith("{")) {
            try {
                JsonNode json = backend.mapper.readTree(body);
                if (json.has("sticker")) {
                    sticker = json.get("sticker").asInt();
                }
            } catch (IOException e) {
                // sent as text
            }
            if (sticker != null && (sticker < 1 || sticker > stickers.size())) {
                throw new ApiError(422, "No such sticker.");
            }
        }
        Message message = new Message(++lastMessage, thread.id, me.id, sticker == null ? body : null, sticker);
        messages.add(message);
        backend.notify(other, me.id, "message", thread.id);
        return Map.of("data", messageJson(message, me));
    }

    private Object deleteMessage(Request request) throws ApiError {
        User me = request.user();
        Thread thread = thread(request, me);
        for (Message message : messages) {
            if (message.thread == thread.id && String.valueOf(message.id).equals(request.params.get("message"))) {
                if (message.user != me.id) {
                    throw new ApiError(403, "This message is not yours.");
                }
                messages.remove(message);
                return Map.of();
            }
        }
        throw new ApiError(404, "No such message.");
    }

    private Object block(Request request) throws ApiError {
        User me = request.user();
        User other = other(request.params.get("id"));
        if (other.id == me.id) {
            throw new ApiError(422, "You cannot block yourself.");
        }
        blocks.add(new Block(me.id, other.id));
        return Map.of();
    }

    private Object unblock(Request request) throws ApiError {
        User me = request.user();
        blocks.remove(new Block(me.id, other(request.params.get("id")).id));
        return Map.of();
    }

    private Object getStickerSections(Request request) {
        return Backend.paginate(stickerSections, request);
    }

    /** Stickers, of the sections[] asked for (all when none). */
    private Object getStickers(Request request) {
        List<String> sections = request.query.get("sections[]");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> sticker : stickers) {
            if (sections == null || sections.contains(String.valueOf(sticker.get("section")))) {
                found.add(sticker);
            }
        }
        return Backend.paginate(found, request);
    }

    // Helpers

    private User other(String id) throws ApiError {
        User user = null;
        try {
            user = backend.users.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            // not found below
        }
        if (user == null) {
            throw new ApiError(404, "No such user.");
        }
        return user;
    }

    /** The thread of the path, which must be mine. */
    private Thread thread(Request request, User me) throws ApiError {
        for (Thread thread : threads) {
            if (String.valueOf(thread.id).equals(request.params.get("thread")) && thread.has(me.id)) {
                return thread;
            }
        }
        throw new ApiError(404, "No such thread.");
    }

    private Message latest(Thread thread) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).thread == thread.id) {
                return messages.get(i);
            }
        }
        return null;
    }

    private Map<String, Object> threadJson(Thread thread, User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", thread.id);
        json.put("user", backend.userJson(backend.users.get(thread.other(viewer.id)), viewer));
        Message latest = latest(thread);
        json.put("latest", latest == null ? null : messageJson(latest, viewer));
        json.put("created_at", thread.createdAt.toString());
        return json;
    }

    private Map<String, Object> messageJson(Message message, User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", message.id);
        json.put("user", backend.userJson(backend.users.get(message.user), viewer));
        json.put("body", message.body);
        json.put("sticker", message.sticker == null ? null : stickers.get(message.sticker - 1));
        json.put("created_at", message.createdAt.toString());
        return json;
    }

    static final class Thread {
        public final int id;
        public final int first;
        public final int second;
        public final Instant createdAt = Instant.now().truncatedTo(ChronoUnit.MILLIS);

        Thread(int id, int first, int second) {
            this.id = id;
            this.first = first;
            this.second = second;
        }

        boolean has(int user) {
            return first == user || second == user;
        }

        int other(int user) {
            return first == user ? second : first;
        }
    }

    static final class Message {
        public final int id;
        public final int thread;
        public final int user;
        /** Null for a sticker. */
        public final String body;
        public final Integer sticker;
        public final Instant createdAt = Instant.now().truncatedTo(ChronoUnit.MILLIS);

        Message(int id, int thread, int user, String body, Integer sticker) {
            this.id = id;
            this.thread = thread;
            this.user = user;
            this.body = body;
            this.sticker = sticker;
        }
    }

    /** One user blocking another. */
    record Block(int blocker, int blocked) {
    }
}
