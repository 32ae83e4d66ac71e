package net.shibboleth.oidc.profile.messaging.handler.impl;

import com.nimbusds.oauth2.sdk.pkce.CodeChallenge;
import com.nimbusds.oauth2.sdk.pkce.CodeChallengeMethod;
import com.nimbusds.oauth2.sdk.pkce.CodeVerifier;

import java.util.List;
import java.util.function.Function;

import net.shibboleth.oidc.metadata.context.OIDCProviderMetadataContext;
import net.shibboleth.oidc.profile.core.OIDCAuthenticationRequest;
import net.shibboleth.oidc.profile.messaging.PKCEOptions;
import net.shibboleth.oidc.profile.messaging.context.OIDCPeerEntityContext;

import org.opensaml.messaging.context.MessageContext;
import org.opensaml.messaging.handler.AbstractMessageHandler;

/**
 * Adds a PKCE code verifier and code challenge to the outbound authentication request.
 */
public class AddPKCECodeVerifierAndChallenge extends AbstractMessageHandler {

    /** Strategy to look up the PKCE options. */
    private Function<MessageContext, PKCEOptions> parameterValueLookupStrategy;

    /**
     *
     * @param strategy strategy to look up the PKCE options.
     */
    public void setParameterValueLookupStrategy(final Function<MessageContext, PKCEOptions> strategy) {
        checkSetterPreconditions();
        parameterValueLookupStrategy = strategy;
    }

    @Override
    protected void doInvoke(final MessageContext messageContext) {
        final PKCEOptions options = parameterValueLookupStrategy.apply(messageContext);
        if (options == null || !options.isEnabled()) {
            return;
        }
        final List<CodeChallengeMethod> methods = getSupportedMethods(messageContext);
        // PLAIN only when allowed and the provider advertises it without S256.
        final CodeChallengeMethod method = options.isAllowPlain() && methods != null
                && methods.contains(CodeChallengeMethod.PLAIN) && !methods.contains(CodeChallengeMethod.S256)
                ? CodeChallengeMethod.PLAIN : CodeChallengeMethod.S256;
        final CodeVerifier verifier = new CodeVerifier();
        final OIDCAuthenticationRequest request = (OIDCAuthenticationRequest) messageContext.getMessage();
        request.setCodeVerifier(verifier);
        request.setCodeChallenge(CodeChallenge.compute(method, verifier));
        request.setCodeChallengeMethod(method);
    }

    /**
     *
     * @param messageContext the message context.
     * @return the provider's advertised code challenge methods, or null.
     */
    private List<CodeChallengeMethod> getSupportedMethods(final MessageContext messageContext) {
        final OIDCPeerEntityContext peerCtx = messageContext.getSubcontext(OIDCPeerEntityContext.class);
        final OIDCProviderMetadataContext mdCtx =
                peerCtx == null ? null : peerCtx.getSubcontext(OIDCProviderMetadataContext.class);
        return mdCtx == null || mdCtx.getProviderInformation() == null
                ? null : mdCtx.getProviderInformation().getCodeChallengeMethods();
    }
}
