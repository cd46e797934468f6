/*
 * Copies the app's per-request options into the library's OptionParam one field at a time, so the
 * source's values replace the target's defaults, loginHint's true included. serverEnv,
 * appLinksPrefix, appLinksId and customUrl are never touched here, and target must be non-null
 * whenever source is.
 */
package com.lanretix.android.lola.client.oidc;

import com.lanretix.android.lola.auIdLoginLOLa;

public class OidcHelper {
    /**
     * Copies the app's options into the library's; a null source leaves the defaults.
     */
    public static void parseRequestAuthenticationOptionParam(auIdLoginLOLa.OidcParam source, OidcParam.OptionParam target) {
        if (source == null) {
            return;
        }
        target.prompt = source.prompt;
        target.cocoaParam = source.cocoaParam;
        target.scope = source.scope;
        target.redirectUri = source.redirectUri;
        target.nonce = source.nonce;
        target.maxAge = source.maxAge;
        target.loginHint = source.loginHint;
        target.useEphemeralBrowsing = source.useEphemeralBrowsing;
        target.forceWebView = source.forceWebView;
    }
}
