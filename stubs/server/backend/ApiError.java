package backend;

import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend: an error answer. A handler throws it and the
 * server sends the status with the body {"message": ...}, and for a failed validation (422) also
 * {"errors": {field: [messages...]}}.
 */
final class ApiError extends Exception {
    public final int status;
    /** The field errors of a 422, or null. */
    public final Map<String, List<String>> errors;

    ApiError(int status, String message) {
        super(message);
        this.status = status;
        this.errors = null;
    }

    ApiError(Map<String, List<String>> errors) {
        super("The given data was invalid.");
        this.status = 422;
        this.errors = errors;
    }
}
