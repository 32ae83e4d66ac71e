package net.shibboleth.oidc.metadata.context;

import com.nimbusds.openid.connect.sdk.op.OIDCProviderMetadata;

import org.opensaml.messaging.context.BaseContext;

/**
 * Context holding an OpenID provider's metadata.
 */
public class OIDCProviderMetadataContext extends BaseContext {

    /** The provider's metadata. */
    private OIDCProviderMetadata providerInformation;

    /**
     *
     * @return the provider's metadata.
     */
    public OIDCProviderMetadata getProviderInformation() {
        return providerInformation;
    }

    /**
     *
     * @param information the provider's metadata.
     */
    public void setProviderInformation(final OIDCProviderMetadata information) {
        providerInformation = information;
    }
}
