/*
 * Connects to a remote authorization service and forwards licence, monthly membership, item
 * receipt and phone number requests to it, returning each result through a caller-supplied
 * callback. Every service request goes through executeAsync. It posts to the Handler, stores the
 * caller's callback in a static field, and then does one of three things: calls the service at
 * once, parks the request on AuthServiceConnection until onServiceConnected runs it, or reports
 * -99. The service answers through the single libraryCallback stub, which routes each result to
 * whichever static callback was stored last. The token methods never touch the service: they check
 * their inputs, hand off to AccountManagerAccessor or AccountManagerAccessorSilent, and post early
 * failures to the Handler. bind must precede service requests, and unbind releases the connection.
 */
package com.lanretix.market.alml.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lanretix.market.alml.service.IAppAuthorizeService;
import com.lanretix.market.alml.service.IAppAuthorizeServiceCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 許諾ライブラリのクライアント用クラスです。 ライセンス許諾/課金情報の取得に呼び出します。
 */
public class ALMLClient extends ALMLClientBase {

    /** サービスの接続判定用フラグ */
    private boolean isBind = false;

    /** 接続状態 */
    CONNECTION_STATUS mConnectionStatus = CONNECTION_STATUS.DISCONNECT;

    /** 接続状態(自動工程内でbind->unbindを実行しているか判定に利用) */
    boolean isAutoServiceBind = false;

    /** サービスとの接続クラス */
    private ServiceConnection mServiceConnection = new AuthServiceConnection();

    /** リモートインターフェース */
    IAppAuthorizeService mAuthService;

    /** ライセンス許諾結果を通知するコールバック */
    private static IALMLClientCallback licenceCallback;
    /** 月額会員の登録/解約結果を通知するコールバック */
    private static IMonthlyAccountCallback monthlyCallback;
    /** アイテムレシートの操作結果通知のコールバック */
    private static IItemReceiptCallback receiptCallback;
    /** 電話番号情報取得用コールバック */
    private static IEZNumberCallback ezNumberCallback;
    /** AuOneトークン/Booid取得用コールバック */
    static ITokenCallback tokenCallback;
    /** Auトークン取得用コールバック */
    private static IAuTokenCallback auTokenCallback;
    /** OpenID取得用コールバック */
    private static IOpenIDTokenCallback openIdTokenCallback;

    /**
     * Static like the other result callbacks, so it is shared by every ALMLClient instance.
     * getEZNO sets it, and postEzNoResult reads it only when the posted Runnable runs.
     */
    private static IEZNOTokenCallback eznoTokenCallback;

    /** au汎用トークン取得用コールバック */
    private static IAuOtherTokenCallback auOtherTokenCallback;

    /** auOne汎用トークン取得用コールバック */
    private static IAuOneOtherTokenCallback auOneOtherTokenCallback;

    /**
     * Static, so it serializes executeAsync's dispatch and onServiceConnected across all
     * instances. A request therefore either sees mAuthService already set or parks itself before
     * onServiceConnected looks for a parked request.
     */
    private static final Object lock = new Object();

    /**
     * Saved by bind and used by unbind to call unbindService, so unbind relies on bind having run
     * first.
     */
    private Context context;

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * creates the client. Every executeAsync body and every posted token result runs on that
     * thread.
     */
    private Handler handler = new Handler();

    /** サービスからのコールバック */
    IAppAuthorizeServiceCallback.Stub libraryCallback = new IAppAuthorizeServiceCallback.Stub() {

        // Called by the service through Binder, so this may run on a binder thread rather than the
        // Handler's thread. The null check drops the result when unbind has already cleared
        // licenceCallback.
        public void onAuthorizeLicenseResult(int resultCode, String signedDataJson,
                String signature, Map resultInfo) throws RemoteException {
            if (licenceCallback != null) {
                licenceCallback.onAuthorizeLicenseResult(resultCode, signedDataJson, signature,
                        resultInfo);
            }
        }

        // Join and resign results both go to monthlyCallback. If a second monthly request is
        // dispatched before the first result arrives, both results reach the second request's
        // callback.
        public void onJoinMonthlyAccountResult(int resultCode, Map resultInfo)
                throws RemoteException {
            if (monthlyCallback != null) {
                monthlyCallback.onJoinMonthlyAccountResult(resultCode, resultInfo);
            }
        }

        public void onResignMonthlyAccountResult(int resultCode, Map resultInfo)
                throws RemoteException {
            if (monthlyCallback != null) {
                monthlyCallback.onResignMonthlyAccountResult(resultCode, resultInfo);
            }
        }

        // Issue, update and confirm results all go to receiptCallback. The latest receipt request
        // dispatched decides which caller sees each of them.
        public void onIssueReceiptResult(int resultCode, String signedDataJson, String signature,
                Map resultInfo) throws RemoteException {
            if (receiptCallback != null) {
                receiptCallback.onIssueReceiptResult(resultCode, signedDataJson, signature,
                        resultInfo);
            }
        }

        public void onUpdateReceiptResult(int resultCode, String signedDataJson, String signature,
                Map resultInfo) throws RemoteException {
            if (receiptCallback != null) {
                receiptCallback.onUpdateReceiptResult(resultCode, signedDataJson, signature,
                        resultInfo);
            }
        }

        public void onConfirmReceiptResult(int resultCode, String signedDataJson, String signature,
                Map resultInfo) throws RemoteException {
            if (receiptCallback != null) {
                receiptCallback.onConfirmReceiptResult(resultCode, signedDataJson, signature,
                        resultInfo);
            }
        }

        // The service's set-item-validity result is reported to callers as onInvalidateItemResult;
        // invalidateItem is the only shown method that calls setItemValidity.
        public void onSetItemValidityResult(int resultCode, Map resultInfo) throws RemoteException {
            if (receiptCallback != null) {
                receiptCallback.onInvalidateItemResult(resultCode, resultInfo);
            }
        }

        public void onGetEZNumberResult(int resultCode, String ezNumber, Map resultInfo)
                throws RemoteException {
            if (ezNumberCallback != null) {
                ezNumberCallback.onGetEZNumberResult(resultCode, ezNumber, resultInfo);
            }
        }

        // tokenCallback is set by the getAuOneToken methods and by AuOneTokenExecuteCallback.
        // Unlike the service-request callbacks, unbind does not clear it.
        @Override
        public void onGetAuOneTokenResult(int resultCode, String token, String booId, Map resultInfo)
                throws RemoteException {
            if (tokenCallback != null) {
                tokenCallback.onGetAuOneTokenResult(resultCode, token, booId, resultInfo);
            }
        }
    };

    /**
     * サービスとの接続クラス
     */
    protected class AuthServiceConnection implements ServiceConnection {

        /**
         * A single slot holding the request that executeAsync parked while the status was
         * CONNECTING. A second parked request replaces the first, and the first then gets neither
         * a result nor an error.
         */
        private ExecuteCallback mConnectionCallback;

        public void setConnectionCallback(ExecuteCallback callback) {
            mConnectionCallback = callback;
        }

        /**
         * サービスとの切断時に呼び出します。
         * @param name
         */
        public void onServiceDisconnected(ComponentName name) {
            // The parked request is told -98 directly, through its own onError, before the service
            // reference is dropped.
            if (mConnectionCallback != null) {
                mConnectionCallback.onError(-98);
            }
            // With mAuthService null and the status DISCONNECT, later executeAsync calls go
            // straight to onError(-99) until bind is called again.
            mAuthService = null;
            mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
        }

        /**
         * サービスとの接続時に呼び出します。
         * @param name
         * @param binder
         */
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // This holds the same lock as executeAsync, so a request cannot slip between the
            // status change and the check for a parked request. The parked onExecute, and its
            // remote call, also run while the lock is held.
            synchronized (lock) {
                mConnectionStatus = CONNECTION_STATUS.CONNECTING;
                mAuthService = IAppAuthorizeService.Stub.asInterface(binder);
                // asInterface gives null when the binder is null. In that case the parked request
                // gets -99 and the status goes back to DISCONNECT instead of staying CONNECTING.
                if (mAuthService == null) {
                    if (mConnectionCallback != null) {
                        mConnectionCallback.onError(-99);
                    }
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                    return;
                }
                // The status must be CONNECTED before onExecute runs, because
                // AuOneTokenExecuteCallback checks for CONNECTED in its finally block.
                mConnectionStatus = CONNECTION_STATUS.CONNECTED;
                if (mConnectionCallback != null) {
                    mConnectionCallback.onExecute();
                }
            }
        }
    }

    /**
     * サービス接続状態を使う際に指定するフラグです。
     */
    public enum CONNECTION_STATUS {
        /** 未接続 */
        DISCONNECT,
        /** 接続中 */
        CONNECTING,
        /** 接続済み */
        CONNECTED
    }

    /**
     * サービスに接続します。
     * @param context サービスを呼び出す画面
     * @return 0 接続成功、負値 接続失敗
     */
    public int bind(Context context) {

        // Saved before any check, so unbind can later reach unbindService even when this call
        // fails.
        this.context = context;

        boolean result = false;
        try {
            // au Market が インストールされていない場合は接続しない
            if (!isMarketApp(context)) {
                // Returns -1 before any service is started or bound, leaving mConnectionStatus and
                // isBind as they were.
                return -1;
            }

            // Starts the service and then binds to it, both through an Intent whose action is the
            // interface's class name.
            context.startService(new Intent(IAppAuthorizeService.class.getName()));
            // Only DISCONNECT moves to CONNECTING, so calling bind again on a live connection
            // never downgrades CONNECTED. CONNECTING is what makes executeAsync park requests
            // instead of failing them.
            if (CONNECTION_STATUS.DISCONNECT == mConnectionStatus) {
                mConnectionStatus = CONNECTION_STATUS.CONNECTING;
            }
            // bindService returns right away and onServiceConnected arrives later. A request made
            // straight after bind returns 0 is therefore parked rather than executed.
            result = context.bindService(new Intent(IAppAuthorizeService.class.getName()),
                    mServiceConnection, android.content.Context.BIND_AUTO_CREATE);
            // isBind is set whenever bindService returned without throwing, even if it returned
            // false.
            isBind = true;
        } catch (SecurityException e) {
            mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
            // A SecurityException from startService or bindService gives -2 with the status reset.
            // A false bindService result gives -99 instead: for example, result false becomes
            // DISCONNECT and then -99.
            return -2;
        }
        if (!result) {
            mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
        }
        if (result) {
            return 0;
        } else {
            return -99;
        }
    }

    /**
     * AuOneBooIDを取得するための接続処理です。
     * @param context 接続元のContext
     * @return 0 接続成功、負値 接続失敗
     */
    private int bindForGetAuOneToken(Context context) {

        // Same flow as bind, with two extra checks. The market app version code must be at least
        // 14, or the method returns -6. A call made while already bound and CONNECTED skips
        // bindService.
        this.context = context;

        boolean result = false;
        try {
            // au Market が インストールされていない場合は接続しない
            if (!isMarketApp(context)) {
                return -1;
            }

            // アップデート度数チェック(AuOneBooID取得用)
            if (14 > getMarketAppVersionCode(context)) {
                return -6;
            }

            context.startService(new Intent(IAppAuthorizeService.class.getName()));
            if (CONNECTION_STATUS.DISCONNECT == mConnectionStatus) {
                mConnectionStatus = CONNECTION_STATUS.CONNECTING;
            }
            // 接続済みの場合は再接続しない
            if (isBind && CONNECTION_STATUS.CONNECTED == mConnectionStatus) {
                result = false;
            } else {
                result = context.bindService(new Intent(IAppAuthorizeService.class.getName()),
                        mServiceConnection, android.content.Context.BIND_AUTO_CREATE);
                isBind = true;
            }
        } catch (SecurityException e) {
            mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
            return -2;
        }
        if (!result) {
            mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
        }
        if (result) {
            return 0;
        } else {
            return -99;
        }
    }

    /**
     * サービスとの接続を解除します。
     */
    public void unbind() {
        // Guarded by isBind, so a second unbind, or one without a successful bind, does nothing.
        if (isBind) {
            context.unbindService(mServiceConnection);
            // Clears the service reference and the four service-result callbacks, so a result the
            // service sends later is dropped. tokenCallback and the other token callbacks are left
            // set.
            mAuthService = null;
            licenceCallback = null;
            monthlyCallback = null;
            receiptCallback = null;
            ezNumberCallback = null;
            ((AuthServiceConnection)mServiceConnection).setConnectionCallback(null);
            isBind = false;
            mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
        }
    }

    /**
     * ライセンス許諾/課金情報の取得処理を実行します。
     * アプリ内キャッシュの有効期限を指定することも可能です。
     * @param callback
     * @param cacheExpire
     * @param developerPayload
     */
    @SuppressWarnings("unchecked")
    public void authorizeLicense(final String packageName,
            final IALMLClientCallback callback,
            final long cacheExpire,
            final String developerPayload) {

        // Uses the service's cached path with the caller's cacheExpire. onSetCpCallback stores the
        // callback statically so libraryCallback can route the asynchronous result to it.
        executeAsync(new ExecuteCallback() {

            public void onSetCpCallback() {
                licenceCallback = callback;
            }

            public void onExecute() {
                try {
                    mAuthService.authorizeLicense(packageName, libraryCallback, cacheExpire, developerPayload);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            // Errors go straight to this request's own callback, not through licenceCallback, so
            // they reach the right caller even if another request has since replaced the static
            // field.
            public void onError(int errorCode) {
                callback.onAuthorizeLicenseResult(errorCode, null, null, null);
            }
        });
    }

    /**
     * ライセンス許諾/課金情報の取得処理を実行します。 アプリ内キャッシュは無効です。
     * @param callback
     */
    @SuppressWarnings("unchecked")
    public void authorizeLicense(final String packageName,
            final IALMLClientCallback callback,
            final String developerPayload) {

        // Same dispatch as the cached overload, but calls authorizeLicenseNoCache and takes no
        // expiry.
        executeAsync(new ExecuteCallback() {
            public void onSetCpCallback() {
                licenceCallback = callback;
            }

            public void onExecute() {
                try {
                    mAuthService.authorizeLicenseNoCache(packageName, libraryCallback, developerPayload);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            public void onError(int errorCode) {
                callback.onAuthorizeLicenseResult(errorCode, null, null, null);
            }
        });
    }


    /**
     * 月額会員への新規登録処理/継続可否チェックを実行します。
     * @param callback
     */
    @SuppressWarnings("unchecked")
    public void joinMonthlyAccount(final String packageName, final IMonthlyAccountCallback callback) {

        // Routes its result through monthlyCallback, which resignMonthlyAccount shares.
        executeAsync(new ExecuteCallback() {

            public void onSetCpCallback() {
                monthlyCallback = callback;
            }

            public void onExecute() {
                try {
                    mAuthService.joinMonthlyAccount(packageName, libraryCallback);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            public void onError(int errorCode) {
                callback.onJoinMonthlyAccountResult(errorCode, null);
            }
        });
    }

    /**
     * 月額会員解約処理を実行します。
     * @param callback
     */
    @SuppressWarnings("unchecked")
    public void resignMonthlyAccount(final String packageName, final IMonthlyAccountCallback callback) {

        // Shares monthlyCallback with joinMonthlyAccount; the service's resign result arrives
        // through onResignMonthlyAccountResult.
        executeAsync(new ExecuteCallback() {
            public void onSetCpCallback() {
                monthlyCallback = callback;
            }

            public void onExecute() {
                try {
                    mAuthService.resignMonthlyAccount(packageName, libraryCallback);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            public void onError(int errorCode) {
                callback.onResignMonthlyAccountResult(errorCode, null);
            }
        });
    }

    /**
     * アイテムレシートを発行します。
     * @param callback
     * @param itemId
     * @param purchasePayload
     * @param consumePayload
     */
    @SuppressWarnings("unchecked")
    public void issueReceipt(final String packageName,
            final IItemReceiptCallback callback,
            final String itemId,
            final String purchasePayload,
            final String consumePayload) {

        // The service call gets the caller's item ID and payloads, plus a fixed last argument of 1
        // that the caller cannot change.
        executeAsync(new ExecuteCallback() {
            public void onSetCpCallback() {
                receiptCallback = callback;
            }

            public void onExecute() {
                try {
                    mAuthService.issueReceipt(packageName, libraryCallback, itemId, purchasePayload,
                            consumePayload, 1);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            public void onError(int errorCode) {
                callback.onIssueReceiptResult(errorCode, null, null, null);
            }
        });

    }

    /**
     * アイテムレシートを更新します。
     * @param callback
     * @param itemId
     * @param purchasePayload_before
     * @param purchasePayload_after
     * @param consumePayload_before
     * @param consumePayload_after
     */
    @SuppressWarnings("unchecked")
    public void updateReceipt(final String packageName, final IItemReceiptCallback callback,
            final String itemId,
            final String purchasePayload_before,
            final String purchasePayload_after,
            final String consumePayload_before,
            final String consumePayload_after) {

        // Passes the before and after values of both payloads to updateItemReceipt unchanged and
        // in that order.
        executeAsync(new ExecuteCallback() {

            public void onSetCpCallback() {
                receiptCallback = callback;
            }

            public void onExecute() {
                try {
                    mAuthService.updateItemReceipt(packageName, libraryCallback, itemId, purchasePayload_before,
                            purchasePayload_after, consumePayload_before,
                            consumePayload_after);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            public void onError(int errorCode) {
                callback.onUpdateReceiptResult(errorCode, null, null, null);
            }
        });
    }

    /**
     * アイテムレシートを確定します。
     * @param callback
     * @param itemId
     * @param purchasePayload
     * @param consumePayload
     * @param consumeCount
     */
    @SuppressWarnings("unchecked")
    public void confirmReceipt(final String packageName,
            final IItemReceiptCallback callback,
            final String itemId,
            final String purchasePayload,
            final String consumePayload,
            final int consumeCount) {

        // consumeCount is passed through unchecked, so negative or zero values reach the service
        // as given.
        executeAsync(new ExecuteCallback() {

            public void onSetCpCallback() {
                receiptCallback = callback;
            }

            public void onExecute() {
                try {
                    mAuthService.confirmReceipt(packageName, libraryCallback, itemId, purchasePayload,
                            consumePayload, consumeCount);
                } catch (DeadObjectException e) {
                    onError(-99);
                    mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            public void onError(int errorCode) {
                callback.onConfirmReceiptResult(errorCode, null, null, null);
            }
        });
    }

    /**
     * アイテムを無効化します。
     * @param callback
     * @param itemId
     * @param purchasePayload
     * @param consumePayload
     */
    @SuppressWarnings("unchecked")
    public void invalidateItem(final String packageName,
            final IItemReceiptCallback callback,
            final String itemId,
            final String purchasePayload,
            final String consumePayload) {

        // Calls setItemValidity with a fixed last argument of 9, and the result comes back through
        // onSetItemValidityResult.
        executeAsync(new ExecuteCallback() {

            public void onSetCpCallback() {
                receiptCallback = callback;
            }

            public void onExecute() {
                try {
                    mAuthService.setItemValidity(packageName, libraryCallback, itemId, purchasePayload,
                            consumePayload, 9);
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            public void onError(int errorCode) {
                callback.onInvalidateItemResult(errorCode, null);
            }
        });
    }

    /**
     * 有効期間付きライセンスキャッシュをクリアします。 サービスに接続可能な状態である場合のみ有効です。
     * @param context
     */
    public void clearCache(Context context) {
        // Runs synchronously on the calling thread and does nothing when no service is connected.
        // It uses context's own package name rather than a packageName argument, and remote
        // failures are swallowed.
        if (mAuthService != null) {
            try {
                mAuthService.clearCache(context.getPackageName());
            } catch (RemoteException e) {
                // 何もしない
            }
        }
    }

    /**
     * 電話番号情報を取得します。
     * @param callback
     */
    @SuppressWarnings("unchecked")
    public void getEZNumber(final String packageName, final IEZNumberCallback callback) {

        // Like invalidateItem, a DeadObjectException is handled by the plain RemoteException catch
        // and the connection status is left as it is.
        executeAsync(new ExecuteCallback() {
            public void onSetCpCallback() {
                ezNumberCallback = callback;
            }

            public void onExecute() {
                try {
                    mAuthService.getEZNumber(packageName, libraryCallback);
                } catch (RemoteException e) {
                    onError(-99);
                }
            }

            public void onError(int errorCode) {
                callback.onGetEZNumberResult(errorCode, null, null);
            }
        });
    }

    /**
     * AuOneトークン/BooIDを取得します。
     * @param activity
     * @param cpId
     * @param cpKey
     * @param callback
     */
    @SuppressWarnings("unchecked")
    public void getAuOneToken(Activity activity, String cpId, String cpKey,
            final ITokenCallback callback, boolean issueBooId) {

        // コールバックを保持する
        tokenCallback = callback;

        // The checks run in a fixed order and stop at the first failure: empty cpId or cpKey gives
        // -8, disabled setting gives -93, missing permissions give -56. Each failure is posted, so
        // the callback always fires later on the Handler thread, never inside this call.
        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)){
            postAuOneTokenResult(-8, null, null, null);
            return;
        }

        // AuOneId設定チェック
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            // Under the key "intent", resultInfo carries the Intent from
            // ApiUtil.createAstSettingIntent so the caller can open that setting.
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            resultInfo.put("intent", ApiUtil.createAstSettingIntent());
            postAuOneTokenResult(-93, null, null, resultInfo);
            return;
        }

        // The accessor is created before the permission check, but it is only asked for a token
        // once the check passes.
        AccountManagerAccessor accessor = new AccountManagerAccessor(activity, cpId, cpKey);

        // ダイアログ表示前にPermissionの有無をチェックする
        if (!ApiUtil.havePermissions(activity)) {
            postAuOneTokenResult(-56, null, null, null);
            return;
        }

        // 同意画面・説明画面表示して BooIdを取得する
        accessor.getAuOneToken(callback, issueBooId);
    }

    /**
     * Package-private so AuOneTokenExecuteCallback can report errors. tokenCallback is read when
     * the Runnable runs, not when it is posted. If callback A posts -8 and callback B is stored
     * before the post runs, B receives A's -8.
     */
    final void postAuOneTokenResult(final int resultCode, final String token, final String booId, final Map resultInfo) {
        handler.post(new Runnable() {

            public void run() {
                if (tokenCallback != null) {
                    tokenCallback.onGetAuOneTokenResult(resultCode, token, booId, resultInfo);
                }
            }
        });
    }

    /**
     * Auトークンを取得します。
     * @param activity
     * @param cpId
     * @param cpKey
     * @param auTokenCallback
     */
    @SuppressWarnings("unchecked")
    public void getAuToken(Activity activity, String cpId, String cpKey, IAuTokenCallback auTokenCallback, boolean issueBooId) {

        // The parameter hides the static field of the same name, so this. is needed to store it.
        // Without it the assignment would write to the parameter and postAuTokenResult would see
        // the old callback.
        this.auTokenCallback = auTokenCallback;

        // Same -8, -93 and -56 sequence as getAuOneToken, reported through postAuTokenResult.
        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)){
            postAuTokenResult(-8, null, null, null);
            return;
        }

        // AuOneId設定チェック
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            resultInfo.put("intent", ApiUtil.createAstSettingIntent());
            postAuTokenResult(-93, null, null, resultInfo);
            return;
        }

        AccountManagerAccessor accessor = new AccountManagerAccessor(activity, cpId, cpKey);

        // ダイアログ表示前にPermissionの有無をチェックする
        if (!ApiUtil.havePermissions(activity)) {
            postAuTokenResult(-56, null, null, null);
            return;
        }

        // 同意画面・説明画面表示して トークンを取得する
        accessor.getAuToken(auTokenCallback, issueBooId);
    }

    /**
     * Reads the static auTokenCallback when the Runnable runs, so the most recently stored
     * callback receives the result.
     */
    private void postAuTokenResult(final int resultCode, final String auToken, final String booId, final Map resultInfo) {
        handler.post(new Runnable() {

            public void run() {
                if (auTokenCallback != null) {
                    auTokenCallback.onGetAuTokenResult(resultCode, auToken, booId, resultInfo);
                }
            }
        });
    }

    /**
     * OpenIDの取得要求を出します。
     * @param activity
     * @param cpId
     * @param cpKey
     * @param openIdTokenCallback
     */
    @SuppressWarnings("unchecked")
    public void getOpenID(Activity activity, String cpId, String cpKey, IOpenIDTokenCallback openIdTokenCallback, boolean issueBooId) {
        // this. is needed for the same reason as in getAuToken, since the parameter hides the
        // static field.
        this.openIdTokenCallback = openIdTokenCallback;

        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)){
            // The OpenID result has no booId slot, so early failures carry only the code and
            // resultInfo.
            postOpenIdResult(-8, null, null);
            return;
        }

        // AuOneId設定チェック
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            resultInfo.put("intent", ApiUtil.createAstSettingIntent());
            postOpenIdResult(-93, null, resultInfo);
            return;
        }

        AccountManagerAccessor accessor = new AccountManagerAccessor(activity, cpId, cpKey);

        // ダイアログ表示前にPermissionの有無をチェックする
        if (!ApiUtil.havePermissions(activity)) {
            postOpenIdResult(-56, null, null);
            return;
        }

        // 同意画面・説明画面表示して トークンを取得する
        accessor.getOpenID(openIdTokenCallback, issueBooId);
    }

    /**
     * Delivers on the Handler thread to whichever openIdTokenCallback is stored when the Runnable
     * runs.
     */
    private void postOpenIdResult(final int resultCode, final String openID, final Map resultInfo) {
        handler.post(new Runnable() {

            public void run() {
                if (openIdTokenCallback != null) {
                    openIdTokenCallback.onGetOpenIDResult(resultCode, openID, resultInfo);
                }
            }
        });
    }


    /**
     * EZNOの取得要求を出します。
     * @param activity
     * @param cpId
     * @param cpKey
     * @param eznoTokenCallback
     */
    @SuppressWarnings("unchecked")
    public void getEZNO(Activity activity, String cpId, String cpKey, IEZNOTokenCallback eznoTokenCallback, boolean merge) {
        // Takes merge instead of issueBooId and passes it unchanged to the accessor's getEZNO.
        this.eznoTokenCallback = eznoTokenCallback;

        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)){
            postEzNoResult(-8, null, null);
            return;
        }

        // AuOneId設定チェック
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            resultInfo.put("intent", ApiUtil.createAstSettingIntent());
            postEzNoResult(-93, null, resultInfo);
            return;
        }

        AccountManagerAccessor accessor = new AccountManagerAccessor(activity, cpId, cpKey);

        // ダイアログ表示前にPermissionの有無をチェックする
        if (!ApiUtil.havePermissions(activity)) {
            postEzNoResult(-56, null, null);
            return;
        }

        // 同意画面・説明画面表示して トークンを取得する
        accessor.getEZNO(eznoTokenCallback, merge);
    }

    /**
     * Reads eznoTokenCallback at run time, as the other post methods do.
     */
    private void postEzNoResult(final int resultCode, final String ezNo, final Map resultInfo) {
        handler.post(new Runnable() {

            public void run() {
                if (eznoTokenCallback != null) {
                    eznoTokenCallback.onGetEZNOResult(resultCode, ezNo, resultInfo);
                }
            }
        });
    }

    /**
     * 汎用トークンの取得要求を出します。
     * @param activity
     * @param cpId
     * @param cpKey
     * @param auOtherTokenCallback
     * @param otherInfo
     */
    @SuppressWarnings("unchecked")
    public void getAuOther(
            Activity activity,
            String cpId,
            String cpKey,
            IAuOtherTokenCallback auOtherTokenCallback,
            String otherInfo,
            boolean issueBooId) {
        // otherInfo is not checked here; it is passed as given to the accessor together with
        // issueBooId.
        this.auOtherTokenCallback = auOtherTokenCallback;

        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)){
            postAuOtherResult(-8, null, null);
            return;
        }

        // AuOneId設定チェック
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            resultInfo.put("intent", ApiUtil.createAstSettingIntent());
            postAuOtherResult(-93, null, resultInfo);
            return;
        }

        AccountManagerAccessor accessor = new AccountManagerAccessor(activity, cpId, cpKey);

        // ダイアログ表示前にPermissionの有無をチェックする
        if (!ApiUtil.havePermissions(activity)) {
            postAuOtherResult(-56, null, null);
            return;
        }

        // 同意画面・説明画面表示して トークンを取得する
        accessor.getAuOther(auOtherTokenCallback, otherInfo, issueBooId);
    }

    /**
     * Empty-credential, setting and permission failures all arrive here with a null token.
     */
    private void postAuOtherResult(final int resultCode, final String auOtherToken, final Map resultInfo) {
        handler.post(new Runnable() {

            public void run() {
                if (auOtherTokenCallback != null) {
                    auOtherTokenCallback.onGetAuOtherResult(resultCode, auOtherToken, resultInfo);
                }
            }
        });
    }

    /**
     * 他サービストークンの取得要求を出します。
     * @param activity
     * @param cpId
     * @param cpKey
     * @param auOneOtherTokenCallback
     * @param otherInfo
     */
    @SuppressWarnings("unchecked")
    public void getAuOneOther(
            Activity activity,
            String cpId,
            String cpKey,
            IAuOneOtherTokenCallback auOneOtherTokenCallback,
            String otherInfo,
            boolean issueBooId) {
        // Same checks and order as getAuOther, but the result is stored in and reported through
        // auOneOtherTokenCallback.
        this.auOneOtherTokenCallback = auOneOtherTokenCallback;

        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)){
            postAuOneOtherResult(-8, null, null);
            return;
        }

        // AuOneId設定チェック
        if (!ApiUtil.isAuOneIdSettingEnabled(activity)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            resultInfo.put("intent", ApiUtil.createAstSettingIntent());
            postAuOneOtherResult(-93, null, resultInfo);
            return;
        }

        AccountManagerAccessor accessor = new AccountManagerAccessor(activity, cpId, cpKey);

        // ダイアログ表示前にPermissionの有無をチェックする
        if (!ApiUtil.havePermissions(activity)) {
            postAuOneOtherResult(-56, null, null);
            return;
        }

        // 同意画面・説明画面表示して トークンを取得する
        accessor.getAuOneOther(auOneOtherTokenCallback, otherInfo, issueBooId);
    }

    /**
     * Delivers on the Handler thread to whichever auOneOtherTokenCallback is stored when the
     * Runnable runs.
     */
    private void postAuOneOtherResult(final int resultCode, final String auOneOtherToken, final Map resultInfo) {
        handler.post(new Runnable() {

            public void run() {
                if (auOneOtherTokenCallback != null) {
                    auOneOtherTokenCallback.onGetAuOneOtherResult(resultCode, auOneOtherToken, resultInfo);
                }
            }
        });
    }

    /**
     * サービス呼び出しを実行するコールバック
     */
    protected interface ExecuteCallback {
        /**
         * サービスに接続済みの場合に実行する
         */
        void onExecute();

        /**
         * 呼び出し元のコールバックを設定する
         */
        void onSetCpCallback();

        /**
         * サービス呼び出しが実行できなかった場合に実行する
         * @param errorCode
         */
        void onError(int errorCode);
    }

    /**
     * The whole dispatch runs later on the Handler thread under lock, and the caller's callback is
     * stored first in every case. If mAuthService is set, the request runs now. If not, and the
     * status is CONNECTING (bind returned 0 and onServiceConnected has not run yet), the request
     * is parked for onServiceConnected. Otherwise, for example when bind was never called and the
     * status is DISCONNECT, onError(-99) fires and the status stays DISCONNECT.
     */
    private void executeAsync(final ExecuteCallback executeCallback) {
        handler.post(new Runnable() {
            public void run() {

                synchronized (lock) {
                    executeCallback.onSetCpCallback();

                    if (mAuthService != null) {
                        executeCallback.onExecute();
                    } else if (mAuthService == null
                            && CONNECTION_STATUS.CONNECTING == mConnectionStatus) {
                        ((AuthServiceConnection)mServiceConnection).setConnectionCallback(executeCallback);
                    } else {
                        executeCallback.onError(-99);
                        mConnectionStatus = CONNECTION_STATUS.DISCONNECT;
                    }
                }
            }
        });
    }

    /**
     * Marketアプリ未インストールメッセージ表示
     * @param activity
     * @param callback
     */
    @SuppressWarnings("unused")
    private void showMarketNotInstalleDialog(final Activity activity, final ITokenCallback callback) {
        // Activityが終了している場合のみ表示しない
        if(activity.isFinishing()){
            return;
        }

        // Both buttons report -54 through postAuOneTokenResult. The positive button first opens a
        // fixed web page with ACTION_VIEW.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Uri uri = Uri.parse("http://img.au-market.com/update_info/");
                    Intent web = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(web);
                    postAuOneTokenResult(-54,
                            null, null, null);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    postAuOneTokenResult(-54,
                            null, null, null);
                    break;
                }
            }
        };

        // Cancelling with the back key also reports -54, so every way of leaving the dialog
        // produces exactly one result.
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface arg0) {
                postAuOneTokenResult(-54,
                        null, null, null);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("au Market未インストール");
        builder.setMessage("この機能を利用するためには、au Marketアプリが必要です。\nダウンロードページを表示します。");
        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("キャンセル", listener);
        builder.setOnCancelListener(cancelListener);
        // The dialog can be cancelled with back, which reaches cancelListener, but not by touching
        // outside it, so it cannot close silently without a result.
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * バージョンアップメッセージ表示
     * @param activity
     * @param callback
     */
    @SuppressWarnings("unused")
    private void showMarketNeedUpdateDialog(final Activity activity, final ITokenCallback callback) {
        // Activityが終了している場合のみ表示しない
        if(activity.isFinishing()){
            return;
        }

        // Same structure as the not-installed dialog, but every way out reports -6 through
        // postAuOneTokenResult.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Uri uri = Uri.parse("http://img.au-market.com/update_info/");
                    Intent web = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(web);
                    postAuOneTokenResult(-6,
                            null, null, null);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    postAuOneTokenResult(-6,
                            null, null, null);
                    break;
                }
            }
        };

        // Covers the back key, so cancelling still delivers -6.
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface arg0) {
                postAuOneTokenResult(-6, null,
                        null, null);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("バージョンアップ確認");
        builder.setMessage("この機能を利用するためには、au Marketアプリのバージョンアップが必要です。\nダウンロードページを表示します。");
        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("キャンセル", listener);
        builder.setOnCancelListener(cancelListener);
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * AuOneTokenをサイレントで取得する
     * @param context
     * @param cpId
     * @param cpKey
     * @param callback
     * @param issueBooId
     */
    public void getAuOneTokenSilent(Context context, String cpId, String cpKey, final ITokenCallback callback,
            boolean issueBooId) {

        // コールバックを保持
        tokenCallback = callback;

        // Same -8, -93 and -56 sequence as getAuOneToken, but the checks take a Context instead of
        // an Activity. The permission check runs before any accessor is created.
        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)){
            postAuOneTokenResult(-8, null, null, null);
            return;
        }

        // AuOneId設定チェック
        if (!ApiUtil.isAuOneIdSettingEnabled(context)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            resultInfo.put("intent", ApiUtil.createAstSettingIntent());
            postAuOneTokenResult(-93, null, null, resultInfo);
            return;
        }

        // ダイアログ表示前にPermissionの有無をチェックする
        if (!ApiUtil.havePermissions(context)) {
            postAuOneTokenResult(-56, null, null, null);
            return;
        }

        AccountManagerAccessorSilent accessor = new AccountManagerAccessorSilent(context, cpId, cpKey);
        // The silent accessor's result is passed back through postAuOneTokenResult, so it reaches
        // tokenCallback on the Handler thread, like every other result of this family.
        accessor.getAuOneToken(new AccountManagerAccessorSilent.Callback() {

            public void onGetToken(int resultCode, String auOneToken, String booId, Map<String, Object> resultInfo) {
                postAuOneTokenResult(resultCode, auOneToken, booId, resultInfo);
            }
        }, issueBooId);
    }


    /**
     * Authトークンをサイレントで取得する
     * @param context
     * @param cpId
     * @param cpKey
     * @param callback
     */
    public void getAuTokenSilent(Context context, String cpId, String cpKey, final IAuTokenCallback callback,
            final boolean issueBooId) {

        // コールバックを保持する
        this.auTokenCallback = callback;

        // Mirrors getAuOneTokenSilent, reporting through postAuTokenResult and the static
        // auTokenCallback.
        if (TextUtils.isEmpty(cpId) || TextUtils.isEmpty(cpKey)){
            postAuTokenResult(-8, null, null, null);
            return;
        }

        // AuOneId設定チェック
        if (!ApiUtil.isAuOneIdSettingEnabled(context)) {
            Map<String, Object> resultInfo = new HashMap<String, Object>();
            resultInfo.put("intent", ApiUtil.createAstSettingIntent());
            postAuTokenResult(-93, null, null, resultInfo);
            return;
        }

        // ダイアログ表示前にPermissionの有無をチェックする
        if (!ApiUtil.havePermissions(context)) {
            postAuTokenResult(-56, null, null, null);
            return;
        }

        AccountManagerAccessorSilent accessor = new AccountManagerAccessorSilent(context, cpId, cpKey);
        // The accessor's result is posted to the Handler, so the caller gets it on that thread
        // whichever thread the accessor answers on.
        accessor.getAuToken(new AccountManagerAccessorSilent.Callback() {
            public void onGetToken(int resultCode, String auToken, String booId, Map<String, Object> resultInfo) {
                postAuTokenResult(resultCode, auToken, booId, resultInfo);
            }
        }, issueBooId);
    }

    public static interface ServiceConnectionCallback {
        void onConnect();
        void onError(int errorCode);
    }

    // *************************
    // ここから下はインターフェース定義
    // *************************
    /**
     * authorizeLicense、onAuthorizeLicenseResultで使用するコールバックのインターフェース
     */
    public static interface IALMLClientCallback {
        /**
         * On error paths, as the onError bodies show, the code is negative and the JSON, signature
         * and resultInfo are all null.
         */
        void onAuthorizeLicenseResult(int resultCode, String licenseJsonString, String signature, Map<String, Object> resultInfo);
    }

    /**
     * getEZNumber、onGetEZNumberResultで使用するコールバックのインターフェースクラス
     */
    public static interface IEZNumberCallback {
        void onGetEZNumberResult(int resultCode, String ezNumber, Map<String, Object> resultInfo);
    }

    /**
     * join/reSignMonthlyAccount用のコールバックインターフェースクラス
     */
    public static interface IMonthlyAccountCallback {
        /**
         * Join and resign results share one interface because both come through the single
         * monthlyCallback field.
         */
        void onJoinMonthlyAccountResult(int resultCode, Map<String, Object> resultInfo);
        void onResignMonthlyAccountResult(int resultCode, Map<String, Object> resultInfo);
    }

    /**
     * issue/update/confirmReceipt、invalidateItem用のコールバックインターフェースクラス
     */
    public static interface IItemReceiptCallback {
        /**
         * All four receipt operations share one interface and one static field, receiptCallback.
         * On error the strings and resultInfo are null.
         */
        void onIssueReceiptResult(int resultCode, String recieptJsonString, String signature, Map<String, Object> resultInfo);
        void onUpdateReceiptResult(int resultCode, String recieptJsonString, String signature, Map<String, Object> resultInfo);
        void onConfirmReceiptResult(int resultCode, String recieptJsonString, String signature, Map<String, Object> resultInfo);
        void onInvalidateItemResult(int resultCode, Map<String, Object> resultInfo);
    }

    /**
     * onGetAuOneTokenResultで使用するコールバックのインターフェースクラス
     */
    public static interface ITokenCallback {
        /**
         * Receives both service results and the results posted from the Handler.
         */
        void onGetAuOneTokenResult(int resultCode, String auOneToken, String booId, Map<String, Object> resultInfo);
    }

    /**
     * onGetAuTokenResultで使用するコールバックのインターフェースクラス
     */
    public static interface IAuTokenCallback {
        void onGetAuTokenResult(int resultCode, String auToken, String booId, Map<String, Object> resultInfo);
    }

    /**
     * onGetOpenIDResultで使用するコールバックのインターフェースクラス
     */
    public static interface IOpenIDTokenCallback {
        void onGetOpenIDResult(int resultCode, String openID, Map<String, Object> resultInfo);
    }

    /**
     * onGetEZNOResultで使用するコールバックのインターフェースクラス
     */
    public static interface IEZNOTokenCallback {
        void onGetEZNOResult(int resultCode, String ezNo, Map<String, Object> resultInfo);
    }

    /**
     * getAuOtherのコールバック
     */
    public static interface IAuOtherTokenCallback {
        void onGetAuOtherResult(int resultCode, String authToken, Map<String, Object> resultInfo);
    }

    /**
     * getAuOneOtherのコールバック
     */
    public static interface IAuOneOtherTokenCallback {
        void onGetAuOneOtherResult(int resultCode, String authToken, Map<String, Object> resultInfo);
    }
}
