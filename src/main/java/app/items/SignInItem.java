package app.items;

/**
 * A row of the sign-in sheet; data names the sign-in method it starts.
 */
public final class SignInItem {
    public static final String EMAIL = "email";

    /**
     * The sign-in method code, such as EMAIL; stored exactly as given.
     */
    public final String data;

    public SignInItem(String data) {
        this.data = data;
    }
}
