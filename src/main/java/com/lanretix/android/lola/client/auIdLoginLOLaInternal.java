/*
 * Routes every public login call through one shared object that must be set up by init before
 * anything else runs. init checks, in order, the device ABI, the context and clientId, the server
 * environment and the App Links prefix from app settings, and the log settings. It then builds a
 * user agent and initializes the Command. Only when Command.init reports no error does init store
 * the values in initParams and set isInitialized. Each later method, except getVersion, throws
 * IllegalStateException until then, checks its own arguments, and hands the work to the Command.
 * All public methods are synchronized on the one instance, so calls from different threads run one
 * at a time.
 */
package com.lanretix.android.lola.client;

import android.app.Activity;
import android.content.Context;

import com.lanretix.android.lola.auIdLoginLOLa;
import com.lanretix.android.lola.client.command.Command;
import com.lanretix.android.lola.client.oidc.OidcHelper;
import com.lanretix.android.lola.client.oidc.OidcParam;
import com.lanretix.android.lola.client.result.ResultConstants;
import com.lanretix.android.lola.client.util.LogUtil;
import com.lanretix.android.lola.client.util.Util;

/**
 * auID自動連携LOLAライブラリ連携クラス
 */
public class auIdLoginLOLaInternal {
    // singleton
    private static final auIdLoginLOLaInternal instance = new auIdLoginLOLaInternal();

    // lola init flag
    private boolean isInitialized = false;

    // client command
    private Command command;

    // init パラメータ
    private final InitParams initParams = new InitParams();

    /**
     * セキュアストリングの最大サイズ
     */
    private static final int MAX_SECURE_STRING_BYTE_LENGTH = 12000;

    /**
     * コンストラクタ
     */
    private auIdLoginLOLaInternal() {
    }

    /**
     * インスタンス取得
     */
    public synchronized static auIdLoginLOLaInternal getInstance() {
        // The instance is created when the class loads, so every caller gets the same object, and
        // isInitialized, command and initParams are shared by all of them.
        return instance;
    }

    /**
     * ライブラリの初期化を行います。<br/>
     * 他の関数を呼び出す前に最初に呼び出してください。<br/>
     * また、アプリの開始・再開時に初期化が複数行われた場合、前回以降の設定が無効になります。<br/>
     * 必要な場合は、その都度アプリ起動時の設定と同じ設定を行ってください。(そうでない場合は復帰時の設定が初期化されます。)
     *
     * @param context  コンテキスト
     * @param clientId クライアントID
     * @return Result
     */
    public synchronized auIdLoginLOLa.Result init(Context context, String clientId) {
        // getVersion is called here on the same instance; because it is synchronized too, it
        // reenters the lock init already holds.
        LogUtil.methodStart("lolaVersion=" + getVersion());

        // 初期化 : CPU-ABI判定
        if (Util.isX86Abi()) {
            // The ABI check runs before any parameter check, so an x86 device gets the
            // no-support-ABI result even with a null context. The detail "00" marks init as the
            // source; the other methods use their own details ("10", "02", "03", "04", "05",
            // "08").
            LogUtil.methodEnd("x86 device");
            return ResultConstants.S_CLIENT_NO_SUPPORT_ABI.convertToResult("00");
        }
        // 初期化 : パラメータチェック
        if (context == null) {
            // The context must be rejected here because the steps below read settings and the
            // package name from it.
            LogUtil.methodEnd("context is null");
            return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("00");
        }
        if (!Util.isStringValid(clientId)) {
            LogUtil.methodEnd("clientId is invalid");
            return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("00");
        }

        // 初期化 : APP設定のサーバ環境チェック
        String serverEnv = Util.getServerEnv(context);
        // The environment must be one of Constants.SERVER_ENV_LIST. The prefix and log checks that
        // follow both depend on it, so it is checked first.
        if (!isServerEnvValid(serverEnv)) {
            LogUtil.methodEnd("severEnv settings is invalid");
            return ResultConstants.S_CLIENT_ERR_SETTING_00.convertToResult("00");
        }

        // APP設定のApp Links Prefixチェック
        String appLinksPrefix = Util.getAppLinksPrefix(context);
        // The prefix is only valid in combination with the environment; see isAppLinksPrefixValid
        // for the pairing rule.
        if (!isAppLinksPrefixValid(serverEnv, appLinksPrefix)) {
            LogUtil.methodEnd("app links prefix settings is invalid");
            return ResultConstants.S_CLIENT_ERR_SETTING_01.convertToResult("00");
        }

        // log level設定チェック
        if (!LogUtil.isLogSettingValid(serverEnv)) {
            // Failures before this point leave command, initParams and isInitialized exactly as a
            // previous successful init left them.
            return ResultConstants.S_CLIENT_ERR_SETTING_02.convertToResult("00");
        }
        // UserAgent取得
        String userAgent = Util.getUserAgent(context.getPackageName());
        // The user agent is built from the app's package name and passed to Command.init below.
        LogUtil.release_e("UserAgent=" + userAgent);

        // Command インスタンス初期化
        command = Command.getInstance();
        // コマンド初期化
        auIdLoginLOLa.Result result = command.init(context.getApplicationContext(), clientId, userAgent, serverEnv);
        // State is stored only on success. A failed re-init keeps isInitialized and the previous
        // initParams, although command has already been reassigned from Command.getInstance().
        if (result.getCode() == auIdLoginLOLa.Result.LOLA_RESULT_NO_ERROR) {
            // init param 保持
            initParams.clientId = clientId;
            initParams.serverEnv = serverEnv;
            initParams.appLinksPrefix = appLinksPrefix;
            // The package name becomes appLinksId, which every authentication request carries
            // through doRequestAuthentication and prepareForAuthentication.
            initParams.appLinksId = context.getPackageName();
            // Like the command above, the application context is kept, so no activity outlives
            // its screen here. This stored context is later passed to prepareForAuthentication
            // and getImageButton.
            initParams.context = context.getApplicationContext();
            // The flag is set after all initParams fields are written, so any method passing the
            // isInitialized check reads a complete set. Since all methods are synchronized, no
            // other call can run in between.
            isInitialized = true;
            LogUtil.release_e("clientId=" + clientId + " serverEnv=" + serverEnv
                    + " appLinksPrefix=" + appLinksPrefix
                    + " appLinksId=" + initParams.appLinksId);
        }

        LogUtil.methodEnd("");
        // The Command's result is returned unchanged, whether it reports success or failure.
        return result;
    }

    /**
     * Refresh Token の有無を返します。
     *
     * @return true: 保持中, false: 未保持
     */
    public synchronized boolean refreshTokenExists() {
        LogUtil.methodStart("");
        if (isInitialized) {
            boolean exists = command.refreshTokenExists();
            LogUtil.methodEnd(String.valueOf(exists));
            return exists;
        }
        // An uninitialized call throws instead of returning a Result. The same pattern repeats in
        // every method below except getVersion, so callers must run init successfully first.
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * 認証準備を行います。
     * 認証時は本メソッドの成功を待たずに requestAuthentication を呼び出し可能です。
     *
     * @param oidcParam OIDCパラメータ
     * @param validTime 有効時間 (秒単位)
     * @param callback  認証準備結果のコールバック
     * @return result 結果コード
     */
    public synchronized auIdLoginLOLa.Result prepareForAuthentication(auIdLoginLOLa.OidcParam oidcParam, int validTime, auIdLoginLOLa.PrepareCallback callback) {
        LogUtil.methodStart("");
        if (isInitialized) {
            // Only negative values are rejected, so a validTime of 0 seconds passes; -1 returns
            // the parameter error with detail "10".
            if (validTime < 0) {
                LogUtil.methodEnd("validTime is not positive number");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("10");
            }
            if (callback == null) {
                LogUtil.methodEnd("callback is null");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("10");
            }

            // オプション詰め替え
            OidcParam.OptionParam optionParam = new OidcParam.OptionParam();
            // The public OidcParam is copied into the internal OptionParam, and that copy is what
            // the Command receives.
            OidcHelper.parseRequestAuthenticationOptionParam(oidcParam, optionParam);
            // lola init params 設定
            optionParam.serverEnv = initParams.serverEnv;
            optionParam.appLinksPrefix = initParams.appLinksPrefix;
            optionParam.appLinksId = initParams.appLinksId;
            // The context passed is the application context stored by init, since this method
            // takes no activity.
            auIdLoginLOLa.Result result = command.prepareForAuthentication(initParams.context, optionParam, validTime, callback);
            LogUtil.methodEnd("");
            return result;
        }
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * auID のログイン・アプリ連携を行います。<br/>
     * auID未ログイン時にWebViewを表示してログインを行い、ログイン済の場合にはhtmlコンテンツを表示しません。<br/>
     * requestAuthenticationでは引数に渡すアクティビティにモーダル表示するため、そのアクティビティが前面にある必要があります。<br/>
     * (未ログイン時)<br/>
     * 「ログインのみ表示」<br/>
     * (ログイン済み場合)<br/>
     * 「ログイン連携してよいか、と、ログイン連携するボタン」と、「キャンセルボタン」のみを表示<br/>
     *
     * @param callingActivity 認証画面を表示するアクティビティ
     * @param oidcParam       OIDCパラメータ
     * @param callback        認証結果のコールバック
     * @return result 結果コード
     */
    public synchronized auIdLoginLOLa.Result requestAuthentication(Activity callingActivity, auIdLoginLOLa.OidcParam oidcParam, auIdLoginLOLa.OidcCallback callback,
                                                                   auIdLoginLOLa.OnForegroundCallback foregroundCallback) {
        LogUtil.methodStart("");
        if (isInitialized) {
            // The activity is checked before the callback, but both give detail "02".
            // foregroundCallback is not checked, and the public overloads pass null for it.
            if (callingActivity == null) {
                LogUtil.methodEnd("activity is null");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("02");
            }
            if (callback == null) {
                LogUtil.methodEnd("callback is null");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("02");
            }
            // オプション詰め替え
            OidcParam.OptionParam optionParam = new OidcParam.OptionParam();
            OidcHelper.parseRequestAuthenticationOptionParam(oidcParam, optionParam);
            // The clientId comes from init and is not taken from the caller, so every request uses
            // the id that passed init's check.
            auIdLoginLOLa.Result result = doRequestAuthentication(callingActivity, initParams.clientId, optionParam, callback, foregroundCallback);
            LogUtil.methodEnd("");
            return result;
        }
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * auID のログイン・アプリ連携を行います。<br/>
     * auID未ログイン時にWebViewを表示してログインを行い、ログイン済の場合にはhtmlコンテンツを表示しません。<br/>
     * requestAuthenticationWithCustomUrlでは引数に渡すアクティビティにモーダル表示するため、そのアクティビティが前面にある必要があります。<br/>
     * (未ログイン時)<br/>
     * 「ログインのみ表示」<br/>
     * (ログイン済み場合)<br/>
     * 「ログイン連携してよいか、と、ログイン連携するボタン」と、「キャンセルボタン」のみを表示<br/>
     *<br/>
     * カスタムURLを利用する場合を以下にまとめます。<br/>
     * カスタムURLを指定する場合、以下の2点が必要です。<br/>
     * ・機能提供者は契約で許可された企業であること<br/>
     * ・表示させるURLはテスト環境にのみ表示可能で、かつホスト名が単一であること<br/>
     * テスト環境以外、ホスト名が複数のURLS納に遷移する場合、ライブラリ側でエラーを表示します。<br/>
     *<br/>
     * カスタムURLのコンテンツ契約審査基準<br/>
     * ・ホスト名は単一であること（サブドメインは許可する）<br/>
     * ・遷移先のURLのホスト名はhttpsであること<br/>
     * ・流し込み、又は広告的な画像等の掲載をしないこと<br/>
     * ・このカスタムURLの流し込みのみを目的とした機能提供を行わないこと<br/>
     * ・OpenID送信が不要な場合はOPenIDを取得しないこと<br/>
     * ・OpenIDの情報を基にデータ収集を行わないこと<br/>
     * ・URLプレビュー用のURL情報によっては認証に失敗した場合として処理すること<br/>
     * ・アプリ内ブラウザ環境で表示し、Cookieは端末内に保存されること<br/>
     *<br/>
     * 同意しない場合はLIBにて破棄されるため、その後データを取得しないこと
     *
     * @param callingActivity 認証画面を表示するアクティビティ
     * @param oidcParam       OIDCパラメータ
     * @param customUrl       カスタム初期画面のURL
     * @param callback        認証情報のコールバック
     * @return result 結果コード
     */
    public synchronized auIdLoginLOLa.Result requestAuthenticationWithCustomUrl(Activity callingActivity, auIdLoginLOLa.OidcParam oidcParam, String customUrl, auIdLoginLOLa.OidcCallback callback,
                                                                                 auIdLoginLOLa.OnForegroundCallback foregroundCallback) {
        LogUtil.methodStart("");
        if (isInitialized) {
            if (callingActivity == null) {
                LogUtil.methodEnd("activity is null");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("02");
            }
            if (callback == null) {
                LogUtil.methodEnd("callback is null");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("02");
            }
            // customUrl is checked after the activity and callback, so with several bad arguments
            // the caller gets the same "02" result either way.
            if (!Util.isStringValid(customUrl)) {
                LogUtil.methodEnd("customUrl is " + customUrl);
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("02");
            }
            // オプション詰め替え
            OidcParam.OptionParam optionParam = new OidcParam.OptionParam();
            OidcHelper.parseRequestAuthenticationOptionParam(oidcParam, optionParam);
            // カスタムURL追加
            optionParam.customUrl = customUrl;
            // 処理実行
            auIdLoginLOLa.Result result = doRequestAuthentication(callingActivity, initParams.clientId, optionParam, callback, foregroundCallback);
            LogUtil.methodEnd("");
            return result;
        }
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * webviewのキャンセルを行います。
     *
     * @return result 結果コード
     */
    public synchronized auIdLoginLOLa.Result cancelInForeground() {
        LogUtil.methodStart("");
        if (isInitialized) {
            // No arguments to check, so an initialized library always reaches the Command here.
            auIdLoginLOLa.Result result = command.cancelInForeground();
            LogUtil.methodEnd("");
            return result;
        }
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * アクセストークンを取得します。<br/>
     *
     * @param param        アクセストークンパラメータ
     * @param callback     auth token取得結果のコールバック<br/>
     * @return result 結果コード
     */
    public synchronized auIdLoginLOLa.Result getAuthToken(auIdLoginLOLa.AuthTokenParam param, auIdLoginLOLa.AuthTokenCallback callback) {
        LogUtil.methodStart("");
        if (isInitialized) {
            // Only the callback is checked; param is handed to the Command as given, null
            // included.
            if (callback == null) {
                LogUtil.methodEnd("callback is null");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("03");
            }
            auIdLoginLOLa.Result result = command.getAuthToken(param, callback);
            LogUtil.methodEnd("");
            return result;
        }
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * AST クレデンシャルを取り込みます。<br/>
     *
     * @param tokenType トークン種別
     * @param token     トークン
     * @param callback  auth token取得結果のコールバック<br/>
     * @return result 結果コード
     */
    public synchronized auIdLoginLOLa.Result importAstCredential(String tokenType, String token, auIdLoginLOLa.AuthTokenCallback callback) {
        LogUtil.methodStart("");
        if (isInitialized) {
            // The token type, the token and the callback are checked in that order, and all report
            // detail "04".
            if (!Util.isStringValid(tokenType)) {
                LogUtil.methodEnd("tokeType is invalid");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("04");
            }
            if (!Util.isStringValid(token)) {
                LogUtil.methodEnd("token is invalid");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("04");
            }
            if (callback == null) {
                LogUtil.methodEnd("callback is null");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("04");
            }
            auIdLoginLOLa.Result result = command.importAstCredential(tokenType, token, callback);
            LogUtil.methodEnd("");
            return result;
        }
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * アクセストークンを取得します。<br/>
     *
     * @param callback auth token取得結果のコールバック<br/>
     * @return result 結果コード
     */
    public synchronized auIdLoginLOLa.Result refreshAuthToken(auIdLoginLOLa.AuthTokenCallback callback) {
        LogUtil.methodStart("");
        if (isInitialized) {
            if (callback == null) {
                LogUtil.methodEnd("callback is null");
                // Detail "05" marks refreshAuthToken as the source of the parameter error.
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("05");
            }
            auIdLoginLOLa.Result result = command.refreshAuthToken(callback);
            LogUtil.methodEnd("");
            return result;
        }
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * ライブラリ内に保存されているデータを削除します。
     * ログイン済みである場合はログアウトが行われます。
     *
     * @return result 結果コード
     */
    public synchronized auIdLoginLOLa.Result deleteData() {
        LogUtil.methodStart("");
        if (isInitialized) {
            // isInitialized is not cleared, so after deletion the library stays initialized and
            // other calls work without another init.
            auIdLoginLOLa.Result result = command.deleteData();
            LogUtil.methodEnd("");
            return result;
        }
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * 自身のバージョンを取得します。
     *
     * @return ライブラリのバージョン
     */
    public synchronized String getVersion() {
        // The version is a fixed literal and needs no init, so it can be read before or after
        // init; init logs it first.
        return "05.03.00a";
    }

    /**
     * ログインボタン画像を取得します。
     *
     * @return ログインボタン画像
     */
    public synchronized auIdLoginLOLa.ImageButton getImageButton() {
        LogUtil.methodStart("");
        if (isInitialized) {
            // The image button depends on the serverEnv chosen at init, and it uses the stored
            // application context.
            auIdLoginLOLa.ImageButton result = command.getImageButton(initParams.context, initParams.serverEnv);
            LogUtil.methodEnd("");
            return result;
        }
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * KPPライブラリ用文字列暗号保存結果保持クラスを取得します。
     *
     * @param data 文字列暗号保存対象データ
     * @return Result
     */
    public synchronized auIdLoginLOLa.Result storeSecureString(String data) {
        LogUtil.methodStart("");
        if (isInitialized) {
            if (data == null) {
                LogUtil.methodEnd("data is null");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("08");
            }
            // The limit is counted in bytes of the platform default charset, not in characters. On
            // Android, where that charset is UTF-8, 4000 three-byte Japanese characters give 12000
            // bytes and pass, while 4001 give 12003 and fail with "08". An empty string passes
            // both checks.
            if (data.getBytes().length > MAX_SECURE_STRING_BYTE_LENGTH) {
                LogUtil.methodEnd("data is too long");
                return ResultConstants.S_CLIENT_ERR_PARAM.convertToResult("08");
            }

            // Whether the store succeeds is decided by the Command; this layer only limits size
            // and null.
            auIdLoginLOLa.Result result = command.storeSecureString(data);
            LogUtil.methodEnd("");
            return result;
        }
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * KPPライブラリ用文字列暗号復号結果保持クラスを取得します。
     *
     * @return 文字列暗号保存対象データ
     */
    public synchronized auIdLoginLOLa.SecureString getSecureString() {
        LogUtil.methodStart("");
        if (isInitialized) {
            // The returned SecureString carries its own Result, so this method has no argument or
            // error path besides the init check.
            auIdLoginLOLa.SecureString result = command.getSecureString();
            LogUtil.methodEnd("");
            return result;
        }
        LogUtil.methodEnd(MSG_NON_INITIALIZED);
        throw new IllegalStateException(MSG_NON_INITIALIZED);
    }

    /**
     * server env チェック
     *
     * @param serverEnv サーバ環境
     * @return true : 指定あり, false : 上記以外
     */
    private boolean isServerEnvValid(String serverEnv) {
        LogUtil.methodStart("");
        // Membership in Constants.SERVER_ENV_LIST is the whole rule; the list decides which
        // environments init accepts.
        boolean isValid = Constants.SERVER_ENV_LIST.contains(serverEnv);
        LogUtil.methodEnd(String.valueOf(isValid));
        return isValid;
    }

    /**
     * app links prefix チェック
     *
     * @param serverEnv       サーバ環境
     * @param appLinksPrefix プレフィックス
     * @return true : 指定あり, false : 上記以外
     */
    private boolean isAppLinksPrefixValid(String serverEnv, String appLinksPrefix) {
        LogUtil.methodStart("");
        // Repeating the environment check lets this method return false for an unknown environment
        // on its own, without relying on the order of checks in init.
        if (!Constants.SERVER_ENV_LIST.contains(serverEnv)) {
            LogUtil.methodEnd("");
            return false;
        }

        // The prefix must first be a listed value. The pairing below then narrows it to exactly
        // one value per environment.
        if (!Constants.APP_LINKS_PREFIX_LIST.contains(appLinksPrefix)) {
            LogUtil.methodEnd("");
            return false;
        }

        // For "release" the prefix must be the empty string, and for any other listed environment
        // it must be "test.". For example, "release" with "test." gives false, and init then
        // returns the setting error SETTING_01.
        boolean isValid;
        // Release 値のときは ""への固定
        if (serverEnv.equals("release")) {
            isValid = appLinksPrefix.equals("");
        } else {
            isValid = appLinksPrefix.equals("test.");
        }

        LogUtil.methodEnd(String.valueOf(isValid));
        return isValid;
    }

    /**
     * requestAuthentication 実処理
     *
     * @param callingActivity 認証画面を表示するアクティビティ
     * @param clientId        クライアントID
     * @param oidcParam       OIDCパラメータ
     * @param callback        認証結果のコールバック
     * @return result 結果コード
     */
    private auIdLoginLOLa.Result doRequestAuthentication(Activity callingActivity,
                                                         String clientId,
                                                         OidcParam.OptionParam oidcParam,
                                                         auIdLoginLOLa.OidcCallback callback,
                                                         auIdLoginLOLa.OnForegroundCallback foregroundCallback) {
        LogUtil.methodStart("");
        // These fields are always overwritten with init's values, so the Command sees the
        // environment and App Links settings that passed init's checks.
        oidcParam.serverEnv = initParams.serverEnv;
        oidcParam.appLinksPrefix = initParams.appLinksPrefix;
        oidcParam.appLinksId = initParams.appLinksId;
        auIdLoginLOLa.Result result = command.requestAuthentication(callingActivity, clientId, oidcParam, callback, foregroundCallback);
        LogUtil.methodEnd("");
        return result;
    }

    /**
     * Filled only by a successful init and read by prepareForAuthentication, the authentication
     * requests and getImageButton. Each successful init overwrites all five fields.
     */
    private static class InitParams {
        String clientId;                // クライアントID
        String appLinksPrefix;         // App Links プレフィックス
        String appLinksId;       // アプリパッケージ名
        String serverEnv;                // webviewのログインURLのサーバ環境
        /**
         * Holds the application context rather than the caller's context, so no activity is kept
         * alive by this field.
         */
        Context context;
    }

    /**
     * 未初期化エラーメッセージ
     */
    private static final String MSG_NON_INITIALIZED = "auIdLoginLola is not initialized";
}
