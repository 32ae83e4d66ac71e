package net.shibboleth.oidc.profile.messaging.context;

import org.opensaml.messaging.context.BaseContext;

/**
 * Context for the peer entity, holding its metadata context.
 */
public class OIDCPeerEntityContext extends BaseContext {
}
