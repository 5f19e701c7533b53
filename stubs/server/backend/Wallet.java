package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's REST backend: wallets in credits, the credit packs and the
 * gift items on sale, gifts sent from one wallet to another, their redemption, and recharges
 * through the store (a purchase token, used once) or through a web payment page it serves
 * itself under /payments/, which credits the wallet when paid and then redirects to
 * /payments/done.
 */
public final class Wallet {
    public final Backend backend;
    /** Credits by user id; a user without an entry has none. */
    final Map<Integer, Integer> balances = new HashMap<>();
    final List<Item> items = new ArrayList<>();
    final List<Credit> credits = new ArrayList<>();
    /** Oldest first. */
    final List<Gift> gifts = new ArrayList<>();
    final List<Redemption> redemptions = new ArrayList<>();
    /** Web payments by id: the user and the pack, until paid. */
    final Map<String, int[]> payments = new HashMap<>();
    /** Store purchase tokens already credited. */
    final Set<String> purchaseTokens = new HashSet<>();

    private Wallet(Backend backend) {
        this.backend = backend;
        items.add(new Item(1, "Rose", 5));
        items.add(new Item(2, "Heart", 10));
        items.add(new Item(3, "Crown", 100));
        credits.add(new Credit(1, "100 credits", 100, "0.99", "credits_100"));
        credits.add(new Credit(2, "500 credits", 500, "3.99", "credits_500"));
    }

    static Wallet register(Backend backend) {
        Wallet wallet = new Wallet(backend);
        backend.route("GET", "wallet/balance", wallet::getBalance);
        backend.route("GET", "credits", r -> Backend.paginate(wallet.credits, r));
        backend.route("GET", "items", r -> Backend.paginate(wallet.items, r));
        backend.route("POST", "wallet/recharge", wallet::recharge);
        backend.route("POST", "wallet/recharge/iab", wallet::rechargeIab);
        backend.route("GET", "wallet/gifts", wallet::getGifts);
        backend.route("POST", "wallet/gifts", wallet::sendGift);
        backend.route("POST", "wallet/redeem", wallet::redeem);
        backend.route("GET", "wallet/redemptions", wallet::getRedemptions);
        return wallet;
    }

    // For Java callers

    /** Gives the user credits (or takes them, when negative). */
    public synchronized void credit(int userId, int amount) {
        balances.merge(userId, amount, Integer::sum);
    }

    public synchronized int balance(int userId) {
        return balances.getOrDefault(userId, 0);
    }

    /** The user's redemptions, oldest first. */
    public synchronized List<Redemption> redemptions(int userId) {
        return redemptions.stream().filter(r -> r.user == userId).toList();
    }

    // Handlers

    private Object getBalance(Request request) throws ApiError {
        return Map.of("data", Map.of("balance", balance(request.user().id)));
    }

    private Object recharge(Request request) throws ApiError {
        User user = request.user();
        Credit credit = credit(request.field("credit"), null);
        String id = UUID.randomUUID().toString();
        payments.put(id, new int[]{user.id, credit.id});
        return Map.of("data", Map.of("redirect", "http://127.0.0.1:" + backend.port + "/payments/" + id));
    }

    private Object rechargeIab(Request request) throws ApiError {
        User user = request.user();
        Credit credit = credit(null, request.field("sku"));
        String token = request.field("token");
        if (token == null || token.isEmpty() || !purchaseTokens.add(token)) {
            throw new ApiError(Map.of("token", List.of("The purchase is not valid.")));
        }
        credit(user.id, credit.credits);
        return Map.of("data", Map.of("balance", balance(user.id)));
    }

    private Credit credit(String id, String sku) throws ApiError {
        for (Credit credit : credits) {
            if (String.valueOf(credit.id).equals(id) || credit.sku.equals(sku)) {
                return credit;
            }
        }
        throw new ApiError(Map.of(id == null ? "sku" : "credit", List.of("No such credit pack.")));
    }

    private Object getGifts(Request request) throws ApiError {
        User user = request.user();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = gifts.size() - 1; i >= 0; i--) {
            Gift gift = gifts.get(i);
            if (gift.to == user.id && !gift.redeemed) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", gift.id);
                json.put("item", gift.item);
                json.put("user", backend.userJson(backend.users.get(gift.from), user));
                json.put("created_at", gift.createdAt.toString());
                mine.add(json);
            }
        }
        return Backend.paginate(mine, request);
    }

    /** Fields to and items[i][id], items[i][quantity]: the whole cost leaves the sender's wallet for the receiver's. */
    private Object sendGift(Request request) throws ApiError {
        User user = request.user();
        User to;
        try {
            to = backend.users.get(Integer.parseInt(request.field("to")));
        } catch (NumberFormatException e) {
            to = null;
        }
        if (to == null || to.id == user.id) {
            throw new ApiError(Map.of("to", List.of("Choose another user to send gifts to.")));
        }
        List<Item> sent = new ArrayList<>();
        int cost = 0;
        for (int i = 0; request.field("items[" + i + "][id]") != null; i++) {
            Item item = null;
            int quantity;
            try {
                item = items.get(Integer.parseInt(request.field("items[" + i + "][id]")) - 1);
                quantity = Integer.parseInt(request.field("items[" + i + "][quantity]"));
            } catch (RuntimeException e) {
                quantity = 0;
            }
            if (item == null || quantity < 1) {
                throw new ApiError(Map.of("items", List.of("Choose items and how many of each.")));
            }
            for (int n = 0; n < quantity; n++) {
                sent.add(item);
            }
            cost += item.price * quantity;
        }
        if (sent.isEmpty()) {
            throw new ApiError(Map.of("items", List.of("Choose items and how many of each.")));
        }
        if (cost > balance(user.id)) {
            throw new ApiError(Map.of("items", List.of("Your balance is too low for these gifts.")));
        }
        credit(user.id, -cost);
        credit(to.id, cost);
        for (Item item : sent) {
            gifts.add(new Gift(gifts.size() + 1, user.id, to.id, item));
        }
        return Map.of("data", Map.of("balance", balance(user.id)));
    }

    /** Field items[]: item ids, one received gift of that item each, paid out of the wallet. */
    private Object redeem(Request request) throws ApiError {
        User user = request.user();
        List<Gift> chosen = new ArrayList<>();
        int value = 0;
        for (String id : request.fields("items[]")) {
            Gift gift = gifts.stream().filter(g -> g.to == user.id && !g.redeemed && !chosen.contains(g)
                    && String.valueOf(g.item.id).equals(id)).findFirst().orElse(null);
            if (gift == null) {
                throw new ApiError(Map.of("items", List.of("There is no such gift to redeem.")));
            }
            chosen.add(gift);
            value += gift.item.price;
        }
        if (chosen.isEmpty()) {
            throw new ApiError(Map.of("items", List.of("Choose gifts to redeem.")));
        }
        if (value > balance(user.id)) {
            throw new ApiError(Map.of("items", List.of("Your balance is too low to redeem these gifts.")));
        }
        credit(user.id, -value);
        chosen.forEach(g -> g.redeemed = true);
        redemptions.add(new Redemption(redemptions.size() + 1, user.id, chosen.stream().map(g -> g.item).toList(), value));
        return getGifts(request);
    }

    private Object getRedemptions(Request request) throws ApiError {
        User user = request.user();
        List<Redemption> mine = new ArrayList<>(redemptions(user.id));
        java.util.Collections.reverse(mine);
        return Backend.paginate(mine, request);
    }

    /** The web payment pages: /payments/{id} offers to pay, /payments/{id}/pay credits the wallet once. */
    void servePayment(HttpExchange exchange) throws IOException {
        Matcher matcher = Pattern.compile("/payments/([^/]+)(/pay)?").matcher(exchange.getRequestURI().getPath());
        String page;
        synchronized (backend) {
            int[] payment = matcher.matches() ? payments.get(matcher.group(1)) : null;
            if (payment != null && matcher.group(2) != null) {
                payments.remove(matcher.group(1));
                credit(payment[0], credits.get(payment[1] - 1).credits);
                exchange.getResponseHeaders().set("Location", "/payments/done");
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            page = exchange.getRequestURI().getPath().equals("/payments/done") ? "Payment complete."
                    : payment == null ? "No such payment."
                    : credits.get(payment[1] - 1).title + " for " + credits.get(payment[1] - 1).price
                    + " <a href=\"/payments/" + matcher.group(1) + "/pay\">Pay</a>";
        }
        byte[] body = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A gift item on sale, as the app's Item reads it. */
    public record Item(int id, String name, int price) {
    }

    public record Credit(int id, String title, int credits, String price, String sku) {
    }

    public static final class Gift {
        public final int id;
        public final int from;
        public final int to;
        public final Item item;
        public boolean redeemed;
        public final Instant createdAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);

        Gift(int id, int from, int to, Item item) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.item = item;
        }
    }

    /** Redeemed gifts, awaiting payout. */
    public record Redemption(int id, int user, List<Item> items, int value) {
    }
}
