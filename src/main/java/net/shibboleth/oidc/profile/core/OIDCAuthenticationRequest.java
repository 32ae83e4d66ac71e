package net.shibboleth.oidc.profile.core;

import com.nimbusds.oauth2.sdk.id.ClientID;
import com.nimbusds.oauth2.sdk.pkce.CodeChallenge;
import com.nimbusds.oauth2.sdk.pkce.CodeChallengeMethod;
import com.nimbusds.oauth2.sdk.pkce.CodeVerifier;

/**
 * An outbound OpenID Connect authentication request.
 */
public class OIDCAuthenticationRequest {

    /** The client making the request. */
    private final ClientID clientID;

    /** The PKCE code challenge. */
    private CodeChallenge codeChallenge;

    /** The PKCE code challenge method. */
    private CodeChallengeMethod codeChallengeMethod;

    /** The PKCE code verifier, kept for the token request. */
    private CodeVerifier codeVerifier;

    /**
     * Constructor.
     *
     * @param id the client making the request.
     */
    public OIDCAuthenticationRequest(final ClientID id) {
        clientID = id;
    }

    /**
     *
     * @return the code challenge.
     */
    public CodeChallenge getCodeChallenge() {
        return codeChallenge;
    }

    /**
     *
     * @param challenge the code challenge.
     */
    public void setCodeChallenge(final CodeChallenge challenge) {
        codeChallenge = challenge;
    }

    /**
     *
     * @return the code challenge method.
     */
    public CodeChallengeMethod getCodeChallengeMethod() {
        return codeChallengeMethod;
    }

    /**
     *
     * @param method the code challenge method.
     */
    public void setCodeChallengeMethod(final CodeChallengeMethod method) {
        codeChallengeMethod = method;
    }

    /**
     *
     * @return the code verifier.
     */
    public CodeVerifier getCodeVerifier() {
        return codeVerifier;
    }

    /**
     *
     * @param verifier the code verifier.
     */
    public void setCodeVerifier(final CodeVerifier verifier) {
        codeVerifier = verifier;
    }
}
