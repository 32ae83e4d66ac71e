/*
 * Drives the handler with no peer context, so no advertised methods are found and only the enabled
 * and plain-allowed options steer it.
 */
package net.shibboleth.oidc.profile.messaging.handler.impl;

import com.nimbusds.oauth2.sdk.id.ClientID;
import com.nimbusds.oauth2.sdk.pkce.CodeChallenge;

import net.shibboleth.oidc.profile.core.OIDCAuthenticationRequest;
import net.shibboleth.oidc.profile.messaging.PKCEOptions;

import org.opensaml.messaging.context.MessageContext;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Tests for the rules of {@link AddPKCECodeVerifierAndChallenge}, without provider metadata.
 */
public class AddPKCECodeVerifierAndChallengeRulesTest {

    private OIDCAuthenticationRequest run(final PKCEOptions options) {
        final MessageContext msgCtx = new MessageContext();
        final OIDCAuthenticationRequest request = new OIDCAuthenticationRequest(new ClientID("test-client"));
        msgCtx.setMessage(request);
        final AddPKCECodeVerifierAndChallenge handler = new AddPKCECodeVerifierAndChallenge();
        handler.setParameterValueLookupStrategy(msg -> options);
        handler.initialize();
        // With no peer context the supported method list is null, so any enabled run picks S256.
        handler.invoke(msgCtx);
        return request;
    }

    /**
     * Disabled options return before the request is touched, so all three PKCE fields stay null
     * even with plain allowed.
     */
    @Test public void testDisabled_NothingSet() {
        final OIDCAuthenticationRequest request = run(new PKCEOptions(false, true));
        Assert.assertNull(request.getCodeChallenge());
        Assert.assertNull(request.getCodeChallengeMethod());
        Assert.assertNull(request.getCodeVerifier());
    }

    /**
     * Allowing plain is not enough without an advertised PLAIN method. Whichever method was
     * stored, the challenge must match one recomputed from the stored verifier.
     */
    @Test public void testChallengeComputedFromRequestVerifier() {
        final OIDCAuthenticationRequest request = run(new PKCEOptions(true, true));
        Assert.assertEquals(request.getCodeChallenge(),
                CodeChallenge.compute(request.getCodeChallengeMethod(), request.getCodeVerifier()));
    }
}
