/*
 * Stand-in for the sign-in service behind the LOLa library (the ID provider, not reachable here).
 * It approves each sign-in, mints fresh tokens, and keeps the refresh token and the secure string
 * on the device, with the library's result codes and rules.
 */
package com.lanretix.android.lola.client.command;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lanretix.android.lola.auIdLoginLOLa;
import com.lanretix.android.lola.client.oidc.OidcParam;

import java.util.UUID;

/**
 * Unlike the real library, no request leaves the device. requestAuthentication leaves a one-use
 * code that getAuthToken spends, and issueTokens keeps only the refresh token, which
 * refreshTokenExists, refreshAuthToken and storeSecureString then check. The methods that use
 * preferences fail with NullPointerException until init has run.
 */
public class Command {
    private static final Command instance = new Command();
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_SECURE_STRING = "secure_string";
    private static final long EXPIRES_IN = 3600;

    private SharedPreferences preferences;
    private String serverEnv;
    private String authorizationCode;
    private auIdLoginLOLa.OidcCallback runningCallback;

    public static Command getInstance() {
        return instance;
    }

    public auIdLoginLOLa.Result init(Context context, String clientId, String userAgent, String serverEnv) {
        this.preferences = context.getSharedPreferences("lola_command", Context.MODE_PRIVATE);
        this.serverEnv = serverEnv;
        return ok();
    }

    public boolean refreshTokenExists() {
        return preferences.contains(KEY_REFRESH_TOKEN);
    }

    public auIdLoginLOLa.Result prepareForAuthentication(Context context, OidcParam.OptionParam param, int validTime,
                                                         auIdLoginLOLa.PrepareCallback callback) {
        callback.onFinish(UUID.randomUUID().toString());
        return ok();
    }

    /**
     * Approves the sign-in on the main thread, as the sign-in screen would when it closes.
     */
    public synchronized auIdLoginLOLa.Result requestAuthentication(Activity activity, String clientId, OidcParam.OptionParam param,
                                                                   auIdLoginLOLa.OidcCallback callback,
                                                                   auIdLoginLOLa.OnForegroundCallback foregroundCallback) {
        if (runningCallback != null) {
            return new auIdLoginLOLa.Result(auIdLoginLOLa.Result.LOLA_RESULT_ERR_ALREADY_STARTED, "authentication already started");
        }
        runningCallback = callback;
        if (foregroundCallback != null) {
            foregroundCallback.onChangeStatus(true);
        }
        // No sign-in screen is opened for the activity, as the real library would. Instead the
        // callback gets a made-up app-link URI with the new code on a later main-thread turn,
        // unless cancelInForeground cleared runningCallback first.
        new Handler(Looper.getMainLooper()).post(() -> {
            auIdLoginLOLa.OidcCallback running;
            synchronized (this) {
                running = runningCallback;
                runningCallback = null;
                if (running == null) {
                    return;
                }
                authorizationCode = UUID.randomUUID().toString();
            }
            String prefix = param.appLinksPrefix == null ? "" : param.appLinksPrefix;
            running.onSuccess(Uri.parse("https://" + prefix + "applinks.example/" + param.appLinksId + "/callback?code=" + authorizationCode));
        });
        return ok();
    }

    public synchronized auIdLoginLOLa.Result cancelInForeground() {
        if (runningCallback == null) {
            return new auIdLoginLOLa.Result(auIdLoginLOLa.Result.LOLA_RESULT_ERR_ILLEGAL_FUNCTION_CALL, "no authentication running");
        }
        auIdLoginLOLa.OidcCallback running = runningCallback;
        runningCallback = null;
        running.onFailure(new auIdLoginLOLa.Result(auIdLoginLOLa.Result.LOLA_APP_CANCEL, "cancelled by the app"));
        return ok();
    }

    /**
     * Exchanges the code of the last approved sign-in for new tokens.
     */
    public synchronized auIdLoginLOLa.Result getAuthToken(auIdLoginLOLa.AuthTokenParam param, auIdLoginLOLa.AuthTokenCallback callback) {
        if (authorizationCode == null) {
            callback.onFailure(new auIdLoginLOLa.Result(auIdLoginLOLa.Result.LOLA_ERR_REFRESH_TOKEN_DOES_NOT_EXIST, "no approved sign-in"));
            return ok();
        }
        authorizationCode = null;
        issueTokens(callback);
        return ok();
    }

    public auIdLoginLOLa.Result importAstCredential(String tokenType, String token, auIdLoginLOLa.AuthTokenCallback callback) {
        issueTokens(callback);
        return ok();
    }

    public auIdLoginLOLa.Result refreshAuthToken(auIdLoginLOLa.AuthTokenCallback callback) {
        if (!refreshTokenExists()) {
            callback.onFailure(new auIdLoginLOLa.Result(auIdLoginLOLa.Result.LOLA_ERR_REFRESH_TOKEN_DOES_NOT_EXIST, "refresh token does not exist"));
            return ok();
        }
        issueTokens(callback);
        return ok();
    }

    public auIdLoginLOLa.Result deleteData() {
        preferences.edit().clear().apply();
        return ok();
    }

    public auIdLoginLOLa.ImageButton getImageButton(Context context, String serverEnv) {
        auIdLoginLOLa.ImageButton button = new auIdLoginLOLa.ImageButton();
        button.path = "lola/" + serverEnv;
        button.pathType = auIdLoginLOLa.ImageButton.PATH_TYPE_ASSETS;
        button.version = "1";
        return button;
    }

    /**
     * Works only while a token is kept, as the library's javadoc says.
     */
    public auIdLoginLOLa.Result storeSecureString(String data) {
        if (!refreshTokenExists()) {
            return new auIdLoginLOLa.Result(auIdLoginLOLa.Result.LOLA_RESULT_ERR_STORE_OR_GET_STRING, "no token is kept");
        }
        preferences.edit().putString(KEY_SECURE_STRING, data).apply();
        return ok();
    }

    public auIdLoginLOLa.SecureString getSecureString() {
        String data = preferences.getString(KEY_SECURE_STRING, null);
        return data == null ? new auIdLoginLOLa.SecureString(null, null) : new auIdLoginLOLa.SecureString(data, ok());
    }

    /**
     * Mints access, ID and refresh tokens, keeps the refresh token, and passes the login URL last.
     */
    private void issueTokens(auIdLoginLOLa.AuthTokenCallback callback) {
        String accessToken = "at-" + UUID.randomUUID();
        String idToken = "id-" + UUID.randomUUID();
        String refreshToken = "rt-" + UUID.randomUUID();
        preferences.edit().putString(KEY_REFRESH_TOKEN, refreshToken).apply();
        String host = "release".equals(serverEnv) ? "login.example" : "test.login.example";
        callback.onSuccess(accessToken, EXPIRES_IN, idToken, refreshToken,
                "https://" + host + "/su/login?auth_token=" + Uri.encode(accessToken));
    }

    private static auIdLoginLOLa.Result ok() {
        return new auIdLoginLOLa.Result(auIdLoginLOLa.Result.LOLA_RESULT_NO_ERROR, "");
    }
}
