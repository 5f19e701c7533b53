package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend: promotions, which the operator announces (set
 * up here, not by the app). The app asks for those made after a time it saw them until.
 */
public final class Promotions {
    public final List<Map<String, Object>> promotions = new ArrayList<>();

    static Promotions register(Backend backend) {
        Promotions promotions = new Promotions();
        backend.route("GET", "promotions", promotions::getPromotions);
        return promotions;
    }

    public synchronized void add(String title, String link) {
        Map<String, Object> promotion = new LinkedHashMap<>();
        promotion.put("id", promotions.size() + 1);
        promotion.put("title", title);
        promotion.put("link", link);
        promotion.put("created_at", System.currentTimeMillis());
        promotions.add(promotion);
    }

    /** Promotions made after "after" (milliseconds since the epoch), oldest first. */
    private synchronized Object getPromotions(Request request) {
        String after = request.query("after");
        long since = after == null ? 0 : Long.parseLong(after);
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> promotion : promotions) {
            if ((long) promotion.get("created_at") > since) {
                found.add(promotion);
            }
        }
        return Backend.paginate(found, request);
    }
}
