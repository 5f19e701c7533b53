package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend: the sign-in endpoints, follow suggestions and
 * follows. An email or phone number gets a six-digit one-time password, which is written to the
 * log (standard output) and kept for {@link #otp}; signing in with it makes the user on first
 * use. Google, Facebook and Firebase sign-ins carry a token from the provider: the provider side
 * is stood in for by {@link #providerToken}, which hands out a token for an account it is told of
 * and answers for it here.
 */
public final class Logins {
    public final Backend backend;
    private final SecureRandom random = new SecureRandom();
    /** "email:<address>" or "phone:<number>" to the password last sent there. */
    private final Map<String, String> otps = new HashMap<>();
    /** "<provider>:<token>" to the email (Google, Facebook) or phone number (Firebase) and name. */
    private final Map<String, String[]> accounts = new HashMap<>();

    private Logins(Backend backend) {
        this.backend = backend;
    }

    static Logins register(Backend backend) {
        Logins logins = new Logins(backend);
        backend.route("POST", "login/email/otp", logins::sendEmailOtp);
        backend.route("POST", "login/email", logins::loginWithEmail);
        backend.route("POST", "login/phone/otp", logins::sendPhoneOtp);
        backend.route("POST", "login/phone", logins::loginWithPhone);
        backend.route("POST", "login/google", request -> logins.loginWithProvider("google", request));
        backend.route("POST", "login/facebook", request -> logins.loginWithProvider("facebook", request));
        backend.route("POST", "login/firebase", request -> logins.loginWithProvider("firebase", request));
        backend.route("GET", "suggestions", logins::getSuggestions);
        backend.route("POST", "users/{id}/followers", logins::addFollower);
        return logins;
    }

    /** The password last sent to the email address or phone number ("+" and digits), or null. */
    public String otp(String to) {
        synchronized (backend) {
            return otps.get((to.startsWith("+") ? "phone:" : "email:") + to);
        }
    }

    /**
     * As the provider ("google", "facebook" or "firebase") would after its own sign-in: a new
     * token that stands for the account (an email address, or for Firebase a phone number).
     */
    public String providerToken(String provider, String account, String name) {
        synchronized (backend) {
            String token = provider + "-" + Long.toHexString(random.nextLong());
            accounts.put(provider + ":" + token, new String[]{account, name});
            return token;
        }
    }

    // Handlers

    private Object sendEmailOtp(Request request) throws ApiError {
        String email = text(request, "email");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        checkEmail(email, errors);
        failOn(errors);
        send("email:" + email.toLowerCase());
        return Map.of("exists", findByEmail(email) != null);
    }

    private Object loginWithEmail(Request request) throws ApiError {
        String email = text(request, "email");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        checkEmail(email, errors);
        User user = findByEmail(email);
        checkOtp("email:" + email.toLowerCase(), text(request, "otp"), errors);
        String name = text(request, "name");
        if (user == null && name.isEmpty()) {
            add(errors, "name", "The name field is required.");
        }
        failOn(errors);
        otps.remove("email:" + email.toLowerCase());
        boolean existing = user != null;
        if (user == null) {
            user = newUser(name, email.split("@")[0], request);
            user.email = email;
        }
        return token(user, existing);
    }

    private Object sendPhoneOtp(Request request) throws ApiError {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String phone = phone(request, errors);
        failOn(errors);
        send("phone:" + phone);
        return Map.of("exists", findByPhone(phone) != null);
    }

    private Object loginWithPhone(Request request) throws ApiError {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String phone = phone(request, errors);
        User user = phone == null ? null : findByPhone(phone);
        checkOtp("phone:" + phone, text(request, "otp"), errors);
        String name = text(request, "name");
        if (user == null && name.isEmpty()) {
            add(errors, "name", "The name field is required.");
        }
        failOn(errors);
        otps.remove("phone:" + phone);
        boolean existing = user != null;
        if (user == null) {
            user = newUser(name, "user", request);
            user.phone = phone;
        }
        return token(user, existing);
    }

    private Object loginWithProvider(String provider, Request request) throws ApiError {
        String[] account = accounts.get(provider + ":" + text(request, "token"));
        if (account == null) {
            Map<String, List<String>> errors = new LinkedHashMap<>();
            add(errors, "token", "The token is invalid.");
            failOn(errors);
        }
        boolean firebase = provider.equals("firebase");
        User user = firebase ? findByPhone(account[0]) : findByEmail(account[0]);
        boolean existing = user != null;
        if (user == null) {
            user = newUser(account[1], firebase ? "user" : account[0].split("@")[0], request);
            if (firebase) {
                user.phone = account[0];
            } else {
                user.email = account[0];
            }
        }
        return token(user, existing);
    }

    /** Every other user, as the signed-in user sees them. */
    private Object getSuggestions(Request request) throws ApiError {
        User viewer = request.user();
        List<Map<String, Object>> users = new ArrayList<>();
        // Newest accounts first.
        for (User user : backend.users.values()) {
            if (user.id != viewer.id) {
                users.add(0, backend.userJson(user, viewer));
            }
        }
        return Backend.paginate(users, request);
    }

    private Object addFollower(Request request) throws ApiError {
        User viewer = request.user();
        User user = backend.users.get(parseId(request.params.get("id")));
        if (user == null) {
            throw new ApiError(404, "Not found.");
        }
        if (user.id == viewer.id) {
            throw new ApiError(422, "You cannot follow yourself.");
        }
        if (backend.follows.add(new Backend.Follow(viewer.id, user.id))) {
            backend.notify(user.id, viewer.id, "follow", viewer.id);
        }
        return Map.of("data", backend.userJson(user, viewer));
    }

    // Helpers

    private void send(String to) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(to, otp);
        System.out.println("OTP for " + to.substring(to.indexOf(':') + 1) + ": " + otp);
    }

    private void checkOtp(String to, String otp, Map<String, List<String>> errors) {
        if (otp.isEmpty()) {
            add(errors, "otp", "The otp field is required.");
        } else if (!otp.equals(otps.get(to))) {
            add(errors, "otp", "The otp is invalid.");
        }
    }

    private static void checkEmail(String email, Map<String, List<String>> errors) {
        if (email.isEmpty()) {
            add(errors, "email", "The email field is required.");
        } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            add(errors, "email", "The email must be a valid email address.");
        }
    }

    /** "+" and the digits of the fields cc and phone; null, with an error, when phone is empty. */
    private static String phone(Request request, Map<String, List<String>> errors) {
        String digits = text(request, "phone").replaceAll("\\D", "");
        if (digits.isEmpty()) {
            add(errors, "phone", "The phone field is required.");
            return null;
        }
        return "+" + text(request, "cc").replaceAll("\\D", "") + digits;
    }

    /** A form field, trimmed; empty when missing. */
    private static String text(Request request, String name) {
        String value = request.field(name);
        return value == null ? "" : value.trim();
    }

    private static void add(Map<String, List<String>> errors, String field, String message) {
        errors.computeIfAbsent(field, k -> new ArrayList<>()).add(message);
    }

    private static void failOn(Map<String, List<String>> errors) throws ApiError {
        if (!errors.isEmpty()) {
            throw new ApiError(errors);
        }
    }

    private static int parseId(String id) throws ApiError {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw new ApiError(404, "Not found.");
        }
    }

    private User findByEmail(String email) {
        for (User user : backend.users.values()) {
            if (email.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    private User findByPhone(String phone) {
        for (User user : backend.users.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A new user whose username is the base (letters, digits and _ only) with a number if taken;
     * the request's referrer, if any, is kept with it.
     */
    private User newUser(String name, String base, Request request) {
        String clean = base.toLowerCase().replaceAll("[^a-z0-9_]", "");
        String username = clean.isEmpty() ? "user" : clean;
        for (int n = 1; taken(username); n++) {
            username = (clean.isEmpty() ? "user" : clean) + n;
        }
        User user = backend.createUser(name, username, null);
        user.referrer = request.field("referrer");
        return user;
    }

    private boolean taken(String username) {
        for (User user : backend.users.values()) {
            if (user.username.equalsIgnoreCase(username)) {
                return true;
            }
        }
        return false;
    }

    /** The sign-in's answer: the user's new token, and whether the user was there before. */
    private Map<String, Object> token(User user, boolean existing) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("token", backend.issueToken(user.id));
        json.put("existing", existing);
        return json;
    }
}
