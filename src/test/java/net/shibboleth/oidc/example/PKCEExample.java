/*
 * Runs the PKCE handler once on a fresh request and prints the method, challenge and verifier it
 * set. The advertised methods reach the handler through the peer and metadata subcontexts.
 */
package net.shibboleth.oidc.example;

import com.nimbusds.oauth2.sdk.id.ClientID;
import com.nimbusds.oauth2.sdk.id.Issuer;
import com.nimbusds.oauth2.sdk.pkce.CodeChallengeMethod;
import com.nimbusds.openid.connect.sdk.SubjectType;
import com.nimbusds.openid.connect.sdk.op.OIDCProviderMetadata;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import net.shibboleth.oidc.metadata.context.OIDCProviderMetadataContext;
import net.shibboleth.oidc.profile.core.OIDCAuthenticationRequest;
import net.shibboleth.oidc.profile.messaging.PKCEOptions;
import net.shibboleth.oidc.profile.messaging.context.OIDCPeerEntityContext;
import net.shibboleth.oidc.profile.messaging.handler.impl.AddPKCECodeVerifierAndChallenge;
import net.shibboleth.oidc.profile.oauth2.config.impl.DefaultOAuth2TokenRevocationConfiguration;

import org.opensaml.messaging.context.MessageContext;

/**
 * Does the host's part: runs the PKCE handler on a request, with arguments
 * {@code enabled plainAllowed [advertised methods...]}.
 */
public final class PKCEExample {

    public static void main(final String[] args) {
        final OIDCProviderMetadata metadata = new OIDCProviderMetadata(new Issuer("https://op.example.com"),
                List.of(SubjectType.PUBLIC), URI.create("https://op.example.com/jwks"));
        // Arguments from the third on are the advertised methods. With only two, the list is empty
        // and the handler picks S256. For example, true true plain yields PLAIN, but true true
        // plain S256 yields S256.
        metadata.setCodeChallengeMethods(Arrays.stream(args).skip(2).map(CodeChallengeMethod::parse).toList());
        final OIDCProviderMetadataContext mdCtx = new OIDCProviderMetadataContext();
        mdCtx.setProviderInformation(metadata);
        final OIDCPeerEntityContext peerCtx = new OIDCPeerEntityContext();
        // The handler finds metadata only as a subcontext of the peer context, which must itself
        // be a subcontext of the message context.
        peerCtx.addSubcontext(mdCtx);
        final MessageContext msgCtx = new MessageContext();
        msgCtx.addSubcontext(peerCtx);
        final OIDCAuthenticationRequest request = new OIDCAuthenticationRequest(new ClientID("example-client"));
        msgCtx.setMessage(request);

        final AddPKCECodeVerifierAndChallenge handler = new AddPKCECodeVerifierAndChallenge();
        // The lambda reads args only when the handler is invoked, so fewer than two arguments fail
        // inside invoke.
        handler.setParameterValueLookupStrategy(
                msg -> new PKCEOptions(Boolean.parseBoolean(args[0]), Boolean.parseBoolean(args[1])));
        // This must follow the setter, which throws once the handler is initialized; invoke throws
        // if this step is skipped.
        handler.initialize();
        handler.invoke(msgCtx);

        System.out.println("method: " + request.getCodeChallengeMethod());
        System.out.println("challenge: " + request.getCodeChallenge());
        // The verifier stays null when PKCE is disabled.
        System.out.println("verifier: " + (request.getCodeVerifier() == null ? null : request.getCodeVerifier().getValue()));
        System.out.println("revocation profile: " + new DefaultOAuth2TokenRevocationConfiguration().getId());
    }
}
