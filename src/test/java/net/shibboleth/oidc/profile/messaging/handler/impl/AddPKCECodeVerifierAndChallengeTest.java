/*
 * Checks how AddPKCECodeVerifierAndChallenge picks a code challenge method on the authentication
 * request. Each test sets the provider metadata to advertise no methods, only S256, only plain, or
 * both, and pairs that with one of two PKCEOptions settings. The test then configures the handler,
 * initializes it, invokes it against the message context built in setup, and checks the challenge
 * and method now on the request. Only one pairing ends with plain; every other pairing ends with
 * S256.
 */
package net.shibboleth.oidc.profile.messaging.handler.impl;

import com.nimbusds.oauth2.sdk.id.ClientID;
import com.nimbusds.oauth2.sdk.id.Issuer;
import com.nimbusds.oauth2.sdk.pkce.CodeChallengeMethod;
import com.nimbusds.openid.connect.sdk.SubjectType;
import com.nimbusds.openid.connect.sdk.op.OIDCProviderMetadata;

import java.net.URI;
import java.util.List;

import net.shibboleth.oidc.metadata.context.OIDCProviderMetadataContext;
import net.shibboleth.oidc.profile.core.OIDCAuthenticationRequest;
import net.shibboleth.oidc.profile.messaging.PKCEOptions;
import net.shibboleth.oidc.profile.messaging.context.OIDCPeerEntityContext;
import net.shibboleth.shared.logic.PredicateSupport;

import org.opensaml.messaging.context.MessageContext;
import org.testng.Assert;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * Tests for {@link AddPKCECodeVerifierAndChallenge}.
 * 
 */
public class AddPKCECodeVerifierAndChallengeTest {

    /**
     * Rebuilt before every test method, so no handler setup, metadata setting or request state
     * carries over from one case to the next.
     */
    private AddPKCECodeVerifierAndChallenge handler;

    private MessageContext msgCtx;
    
    private OIDCProviderMetadata metadata;
    
    private OIDCAuthenticationRequest request;

    @BeforeMethod
    public void setup() throws Exception {
        msgCtx = new MessageContext();
        request = new OIDCAuthenticationRequest(new ClientID("test-client"));
        // Minimal provider metadata with only an issuer, a public subject type and a JWKS URI;
        // each test sets the advertised code challenge methods itself.
        metadata = new OIDCProviderMetadata(new Issuer("https://op.example.com"), List.of(SubjectType.PUBLIC), new URI("https://op.example.com/jwks"));
        // The metadata goes under an OIDCProviderMetadataContext inside the peer entity context on
        // the message context. The request set as the message is the same object the assertions
        // read afterwards.
        OIDCProviderMetadataContext mdCtx = new OIDCProviderMetadataContext();
        mdCtx.setProviderInformation(this.metadata);
        OIDCPeerEntityContext peerCtx = new OIDCPeerEntityContext();
        peerCtx.addSubcontext(mdCtx);
        msgCtx.addSubcontext(peerCtx);
        msgCtx.setMessage(request);
        handler = new AddPKCECodeVerifierAndChallenge();
    }
    
    /**
     * With no advertised methods and the second PKCEOptions flag false, a challenge is still added
     * and S256 is chosen.
     */
    @Test public void testNullProviderSupportMethods() throws Exception {
        metadata.setCodeChallengeMethods(null);
        // An always-true activation condition makes sure the handler's logic runs instead of being
        // skipped.
        handler.setActivationCondition(PredicateSupport.alwaysTrue());
        // The lookup ignores the message and returns fixed options, so each test controls this
        // input exactly.
        handler.setParameterValueLookupStrategy( (msg) -> new PKCEOptions(true, false) );
        handler.initialize();
        handler.invoke(msgCtx);
        Assert.assertNotNull(request.getCodeChallenge());
        // Methods are compared by their string values, not by object identity.
        Assert.assertEquals(request.getCodeChallengeMethod().getValue(), CodeChallengeMethod.S256.getValue());
    }

    @Test public void testS256Supported_S256Used() throws Exception {
        metadata.setCodeChallengeMethods(List.of(CodeChallengeMethod.S256));
        handler.setActivationCondition(PredicateSupport.alwaysTrue());
        handler.setParameterValueLookupStrategy( (msg) ->  new PKCEOptions(true, false) );
        handler.initialize();
        handler.invoke(msgCtx);
        Assert.assertNotNull(request.getCodeChallenge());
        Assert.assertEquals(request.getCodeChallengeMethod().getValue(), CodeChallengeMethod.S256.getValue());
    }

    /**
     * S256 is chosen even though the provider lists only plain, because the second PKCEOptions
     * flag is false here.
     */
    @Test public void testS256NotSupported_S256Used() throws Exception {
        metadata.setCodeChallengeMethods(List.of(CodeChallengeMethod.PLAIN));
        handler.setActivationCondition(PredicateSupport.alwaysTrue());
        handler.setParameterValueLookupStrategy( (msg) -> new PKCEOptions(true, false) );
        handler.initialize();
        handler.invoke(msgCtx);
        Assert.assertNotNull(request.getCodeChallenge());
        Assert.assertEquals(request.getCodeChallengeMethod().getValue(), CodeChallengeMethod.S256.getValue());
    }

    /**
     * The only case that expects plain: the provider lists plain alone and both PKCEOptions flags
     * are true.
     */
    @Test public void testS256NotSupported_PlainAllowed_PlainUsed() throws Exception {
        metadata.setCodeChallengeMethods(List.of(CodeChallengeMethod.PLAIN));
        handler.setActivationCondition(PredicateSupport.alwaysTrue());
        handler.setParameterValueLookupStrategy( (msg) -> new PKCEOptions(true, true) );
        handler.initialize();
        handler.invoke(msgCtx);
        Assert.assertNotNull(request.getCodeChallenge());
        Assert.assertEquals(request.getCodeChallengeMethod().getValue(), CodeChallengeMethod.PLAIN.getValue());
    }

    /**
     * Setting the second flag does not displace S256 when the provider advertises S256.
     */
    @Test public void testS256Supported_PlainAllowed_S256Used() throws Exception {
        metadata.setCodeChallengeMethods(List.of(CodeChallengeMethod.S256));
        handler.setActivationCondition(PredicateSupport.alwaysTrue());
        handler.setParameterValueLookupStrategy( (msg) -> new PKCEOptions(true, true) );
        handler.initialize();
        handler.invoke(msgCtx);
        Assert.assertNotNull(request.getCodeChallenge());
        Assert.assertEquals(request.getCodeChallengeMethod().getValue(), CodeChallengeMethod.S256.getValue());
    }

    /**
     * When both methods are advertised and both flags are true, S256 still wins over plain.
     */
    @Test public void testS256AndPlainSupported_PlainAllowed_S256Used() throws Exception {
        metadata.setCodeChallengeMethods(List.of(CodeChallengeMethod.S256, CodeChallengeMethod.PLAIN));
        handler.setActivationCondition(PredicateSupport.alwaysTrue());
        handler.setParameterValueLookupStrategy( (msg) -> new PKCEOptions(true, true) );
        handler.initialize();
        handler.invoke(msgCtx);
        Assert.assertNotNull(request.getCodeChallenge());
        Assert.assertEquals(request.getCodeChallengeMethod().getValue(), CodeChallengeMethod.S256.getValue());
    }

    /**
     * When no methods are advertised, S256 is chosen even with both flags true, so absent metadata
     * does not count as offering plain.
     */
    @Test public void testNullSupported_PlainAllowed_S256Used() throws Exception {
        metadata.setCodeChallengeMethods(null);
        handler.setActivationCondition(PredicateSupport.alwaysTrue());
        handler.setParameterValueLookupStrategy( (msg) -> new PKCEOptions(true, true) );
        handler.initialize();
        handler.invoke(msgCtx);
        Assert.assertNotNull(request.getCodeChallenge());
        Assert.assertEquals(request.getCodeChallengeMethod().getValue(), CodeChallengeMethod.S256.getValue());
    }
}
