package com.lanretix.android.lola;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;

import com.lanretix.android.lola.client.auIdLoginLOLaInternal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * auIDログインライブラリ連携クラス
 */
@SuppressWarnings({"squid:HiddenFieldCheck", "unused"})
public class auIdLoginLOLa {
    /**
     * Instance of {@link auIdLoginLOLaInternal}
     */
    private final static auIdLoginLOLaInternal internal = auIdLoginLOLaInternal.getInstance();

    /**
     * インスタンス取得
     */
    public auIdLoginLOLa() {
    }

    /**
     * ライブラリバージョン取得
     *
     * @return ライブラリバージョン
     */
    public String getVersion() {
        // Every instance delegates to one shared internal singleton, so init on any instance
        // configures all of them, and a second instance does not need its own init.
        return internal.getVersion();
    }

    /**
     * ライブラリの初期化を行います。<br/>
     * 他の関数を呼び出す前に最初に呼び出してください。<br/>
     * また、アプリの開始・再開時に初期化が複数行われた場合、前回以降の設定が無効になります。<br/>
     * 必要な場合は、その都度アプリ起動時の設定と同じ設定を行ってください。(そうでない場合は復帰時の設定が初期化されます。)
     *
     * @param context  呼び出しを行ったアクティビティなど、オブジェクトに対応する context<br/>
     *                 絶対に Null を指定しないでください。
     * @param clientId ClientID(auIdプロバイダ)
     * @return Result
     */
    public Result init(Context context, String clientId) {
        // Passes straight through. The internal init checks the CPU ABI before the parameters, so
        // on an x86 device even a null context or client ID yields the unsupported-ABI result
        // rather than a parameter error.
        return internal.init(context, clientId);
    }

    /**
     * Refresh Token の有無を返します。
     *
     * @return true: 保持中, false: 未保持
     */
    public boolean refreshTokenExists() {
        return internal.refreshTokenExists();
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
    public Result prepareForAuthentication(OidcParam oidcParam, int validTime, PrepareCallback callback) {
        return internal.prepareForAuthentication(oidcParam, validTime, callback);
    }

    /**
     * auID のログイン・アプリ連携を行います。
     * auID未ログイン時にWebViewを表示してログインを行い、ログイン済の場合にはhtmlコンテンツを表示しません。
     *
     * @param callingActivity 認証画面を表示するactivity(モーダル表示のため前面にある必要があります)
     * @param oidcParam       OIDCパラメータ
     * @param callback        認証結果のコールバック
     * @return result 結果コード
     */
    public Result requestAuthentication(Activity callingActivity, OidcParam oidcParam, OidcCallback callback) {
        // A null foreground callback means no foreground/background status events are delivered
        // for this request. The rest of the flow is the same as the five-argument overload.
        return requestAuthentication(callingActivity, oidcParam, callback, null);
    }

    /**
     * auID のログイン・アプリ連携を行います。
     * auID未ログイン時にWebViewを表示してログインを行い、ログイン済の場合にはhtmlコンテンツを表示しません。
     *
     * @param callingActivity 認証画面を表示するactivity(モーダル表示のため前面にある必要があります)
     * @param oidcParam       OIDCパラメータ
     * @param callback        認証結果のコールバック
     * @param foregroundCallback  ON/OFFのコールバック
     * @return result 結果コード
     */
    public Result requestAuthentication(Activity callingActivity, OidcParam oidcParam,
                                        OidcCallback callback, OnForegroundCallback foregroundCallback) {
        return internal.requestAuthentication(callingActivity, oidcParam, callback, foregroundCallback);
    }

    /**
     * auID のログイン・アプリ連携を行います。
     * 初期画面のURLをカスタマイズすることが可能です。（コンテンツの配信が必要です）
     * auID未ログイン時にWebViewを表示してログインを行い、ログイン済の場合にはhtmlコンテンツを表示しません。
     *
     * 未ログイン時:「ログイン」のみ表示<br/>
     * ログイン済場合:「ログイン連携してよいか」と「キャンセル」のみ表示<br/>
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
     * <br/>
     * (認証準備が完了するまでは、onSuccessはコールされません)
     *
     * @param callingActivity 認証画面を表示するactivity(モーダル表示のため前面にある必要があります)
     * @param oidcParam       OIDCパラメータ
     * @param customUrl       カスタム初期画面のURL
     * @param callback        認証情報のコールバック
     * @return result 結果コード
     */
    public Result requestAuthenticationWithCustomUrl(Activity callingActivity, OidcParam oidcParam, String customUrl, OidcCallback callback) {
        // The custom URL must pass the same string-validity test as the client ID. Otherwise a
        // parameter error is returned before any authentication work starts.
        return requestAuthenticationWithCustomUrl(callingActivity, oidcParam, customUrl, callback, null);
    }

    /**
     * auID のログイン・アプリ連携を行います。
     * 初期画面のURLをカスタマイズすることが可能です。（コンテンツの配信が必要です）
     * auID未ログイン時にWebViewを表示してログインを行い、ログイン済の場合にはhtmlコンテンツを表示しません。
     *
     * 未ログイン時:「ログイン」のみ表示<br/>
     * ログイン済場合:「ログイン連携してよいか」と「キャンセル」のみ表示<br/>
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
     * <br/>
     * (認証準備が完了するまでは、onSuccessはコールされません)
     *
     * @param callingActivity 認証画面を表示するactivity(モーダル表示のため前面にある必要があります)
     * @param oidcParam       OIDCパラメータ
     * @param customUrl       カスタム初期画面のURL
     * @param callback        認証情報のコールバック
     * @param foregroundCallback  ON/OFFのコールバック
     * @return result 結果コード
     */
    public Result requestAuthenticationWithCustomUrl(Activity callingActivity, OidcParam oidcParam, String customUrl,
                                                     OidcCallback callback, OnForegroundCallback foregroundCallback) {
        return internal.requestAuthenticationWithCustomUrl(callingActivity, oidcParam, customUrl, callback, foregroundCallback);
    }

    /**
     * webviewのキャンセルを行います。
     * requestAuthenticationまたはrequestAuthenticationWithCustomUrlに渡されたOnForegroundCallbackの
     * onChangeStatusを < 背面表示に変える必要があることを指定した状態 >に呼びます。
     *
     * @return result 結果コード
     */
    public Result cancelInForeground() {
        return internal.cancelInForeground();
    }

    /**
     * アクセストークンを取得します。
     * ブラウザフローで認証した ID Token を取得します。
     *
     * @param authTokenParam アクセストークンパラメータ
     * @param callback     auth token取得結果のコールバック
     * @return result 結果コード
     */
    public Result getAuthToken(AuthTokenParam authTokenParam,
                               AuthTokenCallback callback) {
        return internal.getAuthToken(authTokenParam, callback);
    }

    /**
     * アクセストークンを取得します。
     * Refresh Token を使用して Access Token, ID Token を取得します。
     *
     * @param callback auth token取得結果のコールバック
     * @return result 結果コード
     */
    public Result refreshAuthToken(AuthTokenCallback callback) {
        return internal.refreshAuthToken(callback);
    }

    /**
     * ライブラリ内に保存されているデータを削除します。
     * ログイン済みである場合はログアウトが行われます。
     *
     * @return result 結果コード
     */
    public Result deleteData() {
        return internal.deleteData();
    }

    /**
     * ログインボタン画像を取得します
     *
     * @return ログインボタン画像
     */
    public ImageButton getImageButton() {
        return internal.getImageButton();
    }

    /**
     * 文字列を暗号化して保存を行います。
     * (これが可能なのは「ライブラリに何かしらの情報を保存している場合」のみです)
     * requestAuthentication 成功かつauth token保存済である場合にのみ正常に処理されます。
     *
     * @param data 文字列暗号化保存対象データ
     * @return result 結果コード
     */
    public Result storeSecureString(String data) {
        // The byte length is checked internally in the platform default encoding, which is UTF-8
        // on Android. Data over 12000 bytes is rejected as a parameter error without touching
        // stored data.
        return internal.storeSecureString(data);
    }

    /**
     * 文字列を復号化し取得します。
     * (これが可能なのは「ライブラリに何かしらの情報を保存している場合」のみです)
     *
     * @return 文字列暗号復号処理結果<br/>
     * store操作が成功した文字列のみ"SecureString.getData"にて取得が可能です。
     * storeまたはget操作に失敗した場合は"SecureString.getResult"にてエラー詳細を取得出来ます。
     * <br/>
     * kppに保存した情報を削除した場合のみ、「復号化したデータ」と「結果」の両方がnullとなります。<br/>
     * 情報を削除した後に保存を行うと、復号化したデータ」と「結果」の両方が再度データを持つようになります。
     */
    public SecureString getSecureString() {
        return internal.getSecureString();
    }

    /**
     * 文字列暗号復号結果保持クラス
     */
    public static class SecureString {
        /**
         * 文字列暗号復号データ
         */
        String data;
        /**
         * 文字列暗号復号処理結果
         */
        Result result;

        /**
         * コンストラクタ
         * @param data       文字列暗号復号データ
         * @param result     文字列暗号復号処理結果
         */
        public SecureString(String data, Result result) {
            this.data = data;
            this.result = result;
        }

        /**
         * 文字列暗号復号データを取得します。
         * @return 文字列暗号復号データ
         */
        public String getData() {
            return data;
        }

        /**
         * 文字列暗号復号処理結果を取得します。
         * @return 文字列暗号復号処理結果
         */
        public Result getResult() {
            return result;
        }
    }

    /**
     * 認証結果コールバック<br/>
     */
    public interface OidcCallback {
        /**
         * 認証成功の通知<br/>
         * 処理を続けてよい情報が揃った場合に呼び出されます。
         *
         * @param redirectUri リダイレクト先URI<Br/>
         */
        void onSuccess(Uri redirectUri);

        /**
         * 認証失敗もしくは キャンセルの初期通知<br/>
         *
         * @param result 結果詳細
         */
        void onFailure(Result result);
    }

    /**
     * バックグラウンドフラグコールバック<br/>
     * requestAuthentication 及び requestAuthenticationWithCustomUrl に渡すことで、
     * Web View のフィルタ設定変更イベントを取得することが出来ます。
     * 渡さない場合は本機能は利用出来ません。
     */
    public interface OnForegroundCallback {
        /**
         * WebViewのフィルター変更時のイベント通知<br/>
         * フィルター設定変更時に、前面に表示する必要があるか、背面に表示する必要があるかを通知します。
         * フィルターで背面に戻された場合は、主動作(requestAuthentication)のコールバックを呼び出しません。<br/>
         * <br/>
         * 前面に表示して欲しい通知(change == true)を受けた場合は、Web Viewを表示します。<br/>
         * 却下したい通知(change == false)の場合は、cancelInForegroundを呼び出します。
         * <br/>
         *
         * @param change True :前面に表示 / False:背面に表示
         */
        void onChangeStatus(boolean change);
    }

    /**
     * リザルトクラス<br/>
     */
    public static class Result {
        /**
         * Callers compare these codes by value; init, for example, treats only
         * LOLA_RESULT_NO_ERROR as success. Codes 0 to 10 describe API-call results, and 51 and
         * above describe outcomes reported during the authentication flow.
         */
        public static final int LOLA_RESULT_NO_ERROR = 0;               // エラーなし
        public static final int LOLA_RESULT_ERR_PARAM = 1;              // パラメータエラー
        public static final int LOLA_RESULT_ERR_SETTING = 2;            // 設定に関するエラー
        public static final int LOLA_RESULT_ERR_OTHER = 3;              // その他のエラー(方針が確定していないもの)
        public static final int LOLA_RESULT_ERR_ILLEGAL_FUNCTION_CALL = 4;// 順序間違い（initの前に呼ばれた場合など）
        public static final int LOLA_RESULT_ERR_ALREADY_STARTED = 5;     // 多重起動
        public static final int LOLA_RESULT_ERR_NO_SUPPORT_ABI = 6;      // ABI対応外
        public static final int LOLA_RESULT_ERR_OTHER2 = 7;             // その他のエラー(方針が確定していないもの)
        public static final int LOLA_RESULT_ERR_LINK = 8;               // 復帰起動が出来ない場合(既に呼び出されたとき、LIB内で予期せぬ遷移を通った場合など)

        public static final int LOLA_RESULT_ERR_STORE_OR_GET_STRING = 9;// 文字列暗号復号エラー
        /**
         * This is distinct from LOLA_ERR_NEED_DELETE_DATA (55) despite the similar name. Code that
         * handles one does not handle the other.
         */
        public static final int LOLA_RESULT_ERR_NEED_DELETE_DATA = 10;  // データ削除が必要。

        public static final int LOLA_ERR_DISPLAY_TEXT = 51;            // テキスト表示エラー(WebViewでの表示において発生しうるエラー)
        public static final int LOLA_ERR_NEED_RELOGIN = 52;             // 再ログインエラー(ログイン連携済の状態でログインしようとしたときにでるエラー)
        public static final int LOLA_ERR_CONNECTION = 53;               // 通信エラー
        public static final int LOLA_USER_CANCEL = 54;                  // ユーザキャンセル(キャンセルボタン押下、WebView中での「戻る」ボタン押下)

        public static final int LOLA_ERR_NEED_DELETE_DATA = 55;     // WebViewを閉じたかい離時のエラー(認証失敗即時データ削除のための復帰失敗)
        public static final int LOLA_ERR_REFRESH_TOKEN_DOES_NOT_EXIST = 56; // getAuthTokenを行おうとしたときにrefreshtokenが保存されていない、削除済など

        // 情報表示/キャンセル・ログイン・ログアウト以外で実行したときに発生しうるエラー
        public static final int LOLA_APP_CANCEL = 57;

        public static final int LOLA_ERR_CONFIG_ONFOREGROUNDCALLBACK_FAILED = 58; // OnForegroundCallback設定エラー(バージョン対応外・値がプロダクション環境でない場合)

        public static final int LOLA_ERR_CONFIG_EPHEMERAL_BROWSING_FAILED = 59; //ephemeral browsing設定エラー(バージョン、値)

        private final String message;
        private final int code;

        /**
         * コンストラクタ
         *
         * @param code        コード
         * @param message     詳細
         */
        public Result(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * コードを取得します。
         *
         * @return コード
         */
        public int getCode() {
            return code;
        }

        /**
         * メッセージを取得します。
         *
         * @return メッセージ
         */
        public String getMessage() {
            return message;
        }
    }

    /**
     * アクセストークンコールバック<br/>
     */
    public interface AuthTokenCallback {
        /**
         * アクセストークン取得成功の通知<br/>
         *
         * @param accessToken アクセストークン
         * @param expiresIn   有効期限
         * @param idToken     IDトークン
         * @param refreshToken   リフレッシュトークン
         * @param scope       スコープ
         */
        void onSuccess(String accessToken, long expiresIn, String idToken, String refreshToken, String scope);

        /**
         * アクセストークン取得失敗の通知
         * @param result 結果詳細
         */
        void onFailure(Result result);
    }

    /**
     * アクセストークンパラメータ
     */
    public static class AuthTokenParam {
        public String redirectUri;
        public String code;
        public String codeVerifier;
    }

    /**
     * OIDCパラメータ
     */
    public static class OidcParam {
        /**
         * All string options default to null and loginHint defaults to true. Server environment
         * and App Links values are not set here; they are always filled from the stored init
         * parameters.
         */
        public OidcParam() {
        }

        public String prompt = null;
        public String cocoaParam = null;
        public String scope = null;
        public String redirectUri = null;
        public String nonce = null;
        public String maxAge = null;
        public boolean loginHint = true;
        public boolean useEphemeralBrowsing = false;
        public boolean forceWebView = false;
    }

    public interface PrepareCallback {
        void onFinish(String state);
    }

    /**
     * ImageButtonクラス
     */
    public static class ImageButton {
        /**
         * アセン・ドからパス取得
         */
        public static final int PATH_TYPE_ASSETS = 1;
        /**
         * データ保存領域からパス取得
         */
        public static final int PATH_TYPE_DATA = 2;

        /**
         * パスと画像取得時のパス種別
         */
        public String path = null;
        /**
         * Any value other than PATH_TYPE_ASSETS, including the default 0, is treated as a path
         * under the app's files directory.
         */
        public int pathType;

        /**
         * ログイン画像バージョン
         */
        public String version;

        /**
         * ログインボタン画像ファイル名リスト取得
         *
         * @param context コンテキスト
         * @return ログインボタン画像ファイル名リスト
         */
        public List<String> getButtonList(Context context) {
            // Every failure path returns an empty list, never null. This covers a null context, an
            // unreadable assets path, or a files path that is not a directory.
            List<String> result = new ArrayList<>();
            if (context == null) {
                return result;
            }
            String[] filenames = null;
            if (pathType == PATH_TYPE_ASSETS) {
                try {
                    filenames = context.getAssets().list(path);
                } catch (IOException e) {
                }
            } else {
                File listPath = new File(context.getFilesDir(), path);
                if (listPath != null && listPath.isDirectory()) {
                    filenames = listPath.list();
                }
            }
            if (filenames != null) {
                // When names are found, the list wraps the array returned by the platform. It is
                // fixed-size, so callers must not add or remove entries; the empty fallback list
                // is resizable.
                result = Arrays.asList(filenames);
            }
            return result;
        }

        /**
         * ログインボタン画像のBitmap取得
         *
         * @param context  コンテキスト
         * @param fileName ファイル名
         * @return Bitmap
         */
        public Bitmap getButtonBitmap(Context context, String fileName) {
            if (context == null) {
                return null;
            }
            // A null or empty name returns null before any I/O. The same check is repeated in
            // getButtonStateDrawable, which derives a second name from this one.
            if (fileName == null || fileName.equals("")) {
                return null;
            }

            InputStream stream = null;
            if (pathType == PATH_TYPE_ASSETS) {
                try {
                    // The file name is joined to path with "/". In both modes it is resolved
                    // relative to path, not used as an absolute location.
                    stream = context.getAssets().open(path + "/" + fileName);
                } catch (IOException e) {
                }
            } else {
                File bitmap = new File(context.getFilesDir(), path + "/" + fileName);
                try {
                    stream = new FileInputStream(bitmap);
                } catch (FileNotFoundException e) {
                }
            }
            // Open failures are swallowed above and surface here as a null result rather than an
            // exception.
            if (stream == null) {
                return null;
            }

            // BitmapFactory.decodeStream returns null when the data cannot be decoded, so a
            // readable but non-image file also gives null. The stream is closed either way.
            try {
                return BitmapFactory.decodeStream(stream);
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }

        /**
         * ログインボタンDrawable取得
         *
         * @param context  コンテキスト
         * @param fileName ファイル名
         * @return ログイン画像のDrawable
         */
        public Drawable getButtonStateDrawable(Context context, String fileName) {
            if (context == null) {
                return null;
            }
            // A name without an extension has no dark variant, so no drawable is built.
            if (fileName == null || fileName.equals("") || fileName.lastIndexOf('.') < 0) {
                return null;
            }

            StateListDrawable drawable = null;
            // The extension is always replaced with "_dark.png". For example, "login.png" becomes
            // "login_dark.png", and "btn.v2.jpg" becomes "btn.v2_dark.png".
            String darkFileNamePng = fileName.substring(0, fileName.lastIndexOf('.')) + "_dark.png";
            Bitmap bitmapNormal = getButtonBitmap(context, fileName);
            Bitmap bitmapDark = getButtonBitmap(context, darkFileNamePng);
            // Both the normal and the dark image must load. If either is missing, no drawable is
            // built and null is returned.
            if (bitmapNormal != null && bitmapDark != null) {
                drawable = new StateListDrawable();
                // Order matters: StateListDrawable uses the first matching entry, and the empty
                // state set matches every state. The pressed entry must therefore come first, or
                // it would never be shown.
                drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), bitmapDark));
                drawable.addState(new int[]{}, new BitmapDrawable(context.getResources(), bitmapNormal));
            }

            return drawable;
        }
    }

}
