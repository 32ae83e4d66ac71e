package net.shibboleth.oidc.profile.oauth2.config.impl;

/**
 * Configuration of the OAuth 2 token revocation profile.
 */
public class DefaultOAuth2TokenRevocationConfiguration {

    /** ID of the profile. */
    public static final String PROFILE_ID = "http://shibboleth.net/ns/profiles/oauth2/revocation";

    /** ID of this configuration. */
    private final String id;

    /** Constructor using {@link #PROFILE_ID}. */
    public DefaultOAuth2TokenRevocationConfiguration() {
        this(PROFILE_ID);
    }

    /**
     * Constructor.
     *
     * @param profileId the ID.
     */
    public DefaultOAuth2TokenRevocationConfiguration(final String profileId) {
        id = profileId;
    }

    /**
     *
     * @return the ID.
     */
    public String getId() {
        return id;
    }
}
