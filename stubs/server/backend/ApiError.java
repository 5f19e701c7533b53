package backend;

/**
 * Part of the stand-in for the app's REST backend: an error answer. A handler throws it and the
 * server sends the status with the body {"message": ...}.
 */
final class ApiError extends Exception {
    public final int status;

    ApiError(int status, String message) {
        super(message);
        this.status = status;
    }
}
