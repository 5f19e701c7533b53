package backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend: news sections and articles, which tests and runs
 * add with {@link #addSection} and {@link #addArticle}. Articles are served newest first.
 */
public final class News {
    public final Backend backend;
    /** Sections by id from 1: their names. */
    private final List<String> sections = new ArrayList<>();
    private final List<Map<String, Object>> articles = new ArrayList<>();

    private News(Backend backend) {
        this.backend = backend;
    }

    static News register(Backend backend) {
        News news = new News(backend);
        backend.route("GET", "articles/sections", news::getSections);
        backend.route("GET", "articles", news::getArticles);
        return news;
    }

    /** A new section; its id. */
    public int addSection(String name) {
        synchronized (backend) {
            sections.add(name);
            return sections.size();
        }
    }

    public void addArticle(int section, String title, String snippet, String link, String source, Instant publishedAt) {
        synchronized (backend) {
            if (section < 1 || section > sections.size()) {
                throw new IllegalArgumentException("No section " + section);
            }
            Map<String, Object> article = new LinkedHashMap<>();
            article.put("section", section);
            article.put("title", title);
            article.put("snippet", snippet);
            article.put("image", null);
            article.put("source", source);
            article.put("link", link);
            article.put("published_at", publishedAt.toString());
            int at = 0;
            while (at < articles.size() && Instant.parse((String) articles.get(at).get("published_at")).isAfter(publishedAt)) {
                at++;
            }
            articles.add(at, article);
        }
    }

    /** Sections whose name holds the query "q" (any case), 15 a page. */
    private Object getSections(Request request) {
        String q = request.query("q");
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            if (q == null || sections.get(i).toLowerCase().contains(q.toLowerCase())) {
                found.add(Map.of("id", i + 1, "name", sections.get(i)));
            }
        }
        return Backend.paginate(found, request);
    }

    /**
     * Articles in any of the sections "sections[]" (none given means all) whose title or snippet
     * holds "q", page "page" (from 1) of "count" (1 to 100, 15 when missing).
     */
    private Object getArticles(Request request) throws ApiError {
        String q = request.query("q");
        List<String> chosen = request.query.getOrDefault("sections[]", List.of());
        int page;
        int count;
        try {
            page = request.query("page") == null ? 1 : Integer.parseInt(request.query("page"));
            count = request.query("count") == null ? Backend.PER_PAGE : Integer.parseInt(request.query("count"));
        } catch (NumberFormatException e) {
            throw new ApiError(422, "The page and count must be numbers.");
        }
        if (page < 1 || count < 1 || count > 100) {
            throw new ApiError(422, "The page must be 1 or more and the count 1 to 100.");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : articles) {
            boolean inSection = chosen.isEmpty() || chosen.contains(String.valueOf(article.get("section")));
            boolean matches = q == null || ((String) article.get("title")).toLowerCase().contains(q.toLowerCase())
                    || ((String) article.get("snippet")).toLowerCase().contains(q.toLowerCase());
            if (inSection && matches) {
                found.add(article);
            }
        }
        int from = (int) Math.min((long) (page - 1) * count, found.size());
        return Map.of("data", new ArrayList<>(found.subList(from, Math.min(from + count, found.size()))));
    }
}
