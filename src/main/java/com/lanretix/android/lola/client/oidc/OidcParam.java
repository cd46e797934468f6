/*
 * Holds a request's options as public mutable fields: strings start null, loginHint starts true
 * and the other two flags false. OidcHelper copies all but the last four fields, which it leaves
 * as they are.
 */
package com.lanretix.android.lola.client.oidc;

/**
 * OIDC parameters inside the library.
 */
public class OidcParam {
    /**
     * The options of a request: the app's OidcParam plus the settings from init.
     */
    public static class OptionParam {
        public String prompt;
        public String cocoaParam;
        public String scope;
        public String redirectUri;
        public String nonce;
        public String maxAge;
        public boolean loginHint = true;
        public boolean useEphemeralBrowsing = false;
        public boolean forceWebView = false;
        public String serverEnv;
        public String appLinksPrefix;
        public String appLinksId;
        public String customUrl;
    }
}
