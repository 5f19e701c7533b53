package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Authentication's phone sign-in, which can't be reached here: it texts a
 * code only to a phone number it was told of (tell), keeps the code in place of the SMS (code), and
 * for the right code hands back the ID token Firebase issued for that number.
 */
public final class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final SecureRandom random = new SecureRandom();
    /** Phone number ("+" and digits) to the ID token of its Firebase user. */
    private final Map<String, String> idTokens = new HashMap<>();
    /** Phone number to the code last texted to it. */
    private final Map<String, String> codes = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The Firebase user of a phone number, by the ID token Firebase issued for it. */
    public synchronized void tell(String phoneNumber, String idToken) {
        idTokens.put(phoneNumber, idToken);
    }

    /** The code last texted to the number, or null. */
    public synchronized String code(String phoneNumber) {
        return codes.get(phoneNumber);
    }

    /** Texts a code to the number; the task's result is the verification id to sign in with. */
    public synchronized Task<String> sendCode(String phoneNumber) {
        // Unknown numbers fail here; Firebase would sign them up.
        if (!idTokens.containsKey(phoneNumber)) {
            return Tasks.forException(new Exception("The phone number is not valid."));
        }
        codes.put(phoneNumber, String.format("%06d", random.nextInt(1_000_000)));
        // The number doubles as verification id; Firebase's is opaque.
        return Tasks.forResult(phoneNumber);
    }

    /** Signs in with the texted code; the task's result is the user's ID token. */
    public synchronized Task<String> signIn(String verificationId, String code) {
        if (code == null || !code.equals(codes.get(verificationId))) {
            return Tasks.forException(new Exception("The verification code is invalid."));
        }
        codes.remove(verificationId);
        return Tasks.forResult(idTokens.get(verificationId));
    }
}
