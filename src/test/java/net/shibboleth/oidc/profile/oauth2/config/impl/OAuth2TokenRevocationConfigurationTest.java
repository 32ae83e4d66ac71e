/*
 * Checks that DefaultOAuth2TokenRevocationConfiguration reports a fixed revocation profile
 * identifier when built without arguments, and the given string when built with one.
 */
package net.shibboleth.oidc.profile.oauth2.config.impl;

import org.testng.Assert;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class OAuth2TokenRevocationConfigurationTest {
    
    private DefaultOAuth2TokenRevocationConfiguration conf;
    
    @BeforeMethod
    protected void setUp() throws Exception {
        conf = new DefaultOAuth2TokenRevocationConfiguration();
    }

    /**
     * Verify the default Id and overrides.
     */
    @Test public void test() {
        Assert.assertEquals("http://shibboleth.net/ns/profiles/oauth2/revocation", conf.getId());
        
        // Replaces conf with a new instance so the single-argument constructor's identifier
        // override is checked on its own.
        conf = new DefaultOAuth2TokenRevocationConfiguration("somethingelse");
        Assert.assertEquals("somethingelse", conf.getId());
    }
}
