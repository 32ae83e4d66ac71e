package net.shibboleth.oidc.profile.messaging;

/**
 * Simple class to encapsulate PKCE options
 */
public class PKCEOptions {

    /** Flag to indicate if pkce is enabled at this client. */
    private final boolean isEnabled;

    /** Flag to indicate if plain code challenge method is allowed for this client. */
    private final boolean allowPlain;

    /**
     * Instantiates a new PKCE options object.
     *
     * @param enabled pkce enabled.
     * @param plainAllowed
     *            plain method allowed.
     */
    public PKCEOptions(final boolean enabled, final boolean plainAllowed) {
        // Both flags are stored independently; nothing here ties allowPlain to isEnabled, so a
        // plain-allowed value can exist while PKCE is disabled.
        isEnabled = enabled;
        allowPlain = plainAllowed;
    }

    /**
     *
     * @return pkce enabled.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     *
     * @return plain method allowed.
     */
    public boolean isAllowPlain() {
        return allowPlain;
    }

    @Override
    public String toString() {
        // Output holds only the two flags, so it can be logged without exposing any challenge or
        // verifier.
        return "PKCEOptions{" +
                "isEnabled=" + isEnabled +
                ", allowPlain=" + allowPlain +
                '}';
    }
}
