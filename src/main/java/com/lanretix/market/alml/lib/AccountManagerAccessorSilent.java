/*
 * Fetches an access token and secret from an account authenticator without prompting, for one of
 * two token kinds. Each getter stores the caller's callback and token kind in fields. An AsyncTask
 * then checks that the authenticator exists, takes the first account of its type, builds login
 * options and asks AccountManager for the token. Early failures are reported from the background
 * thread, and the AccountManager result is reported from mAccountManagerCallback. sendResult
 * clears the stored callback, so a newer request replaces the callback and token kind of an older
 * one that is still pending.
 */
package com.lanretix.market.alml.lib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class AccountManagerAccessorSilent {
    private Callback mCallback;
    private final Context mContext;
    private final String mCpId;
    private final String mCpKey;
    /**
     * Holds the token kind of the latest request. The AccountManager callback reads it to map
     * error codes, so it is set before the task starts.
     */
    private ApiUtil.TokenApiType mAccountType = null;
    /**
     * getAuthToken is given a null handler, so AccountManager runs this on the main thread. It
     * checks the bundle in a fixed order. A non-empty token and secret give code 0. Otherwise an
     * intent gives -4 with the intent in the extras. Otherwise an errorCode gives a mapped code
     * with the details.
     */
    private AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>() {
        @Override
        public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
            try {
                Bundle result = accountManagerFuture.getResult();
                String accessToken = result.getString("accesstoken");
                String accessTokenSecret = result.getString("accesstoken_secret");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accessTokenSecret)) {
                    AccountManagerAccessorSilent.this.sendResult(0, accessToken, accessTokenSecret, null);
                    return;
                }
                Parcelable parcelable = result.getParcelable("intent");
                if (parcelable != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("intent", (Intent) parcelable);
                    AccountManagerAccessorSilent.this.sendResult(-4, null, null, hashMap);
                    return;
                } else if (result.containsKey("errorCode")) {
                    // If the key exists but holds no int, getInt falls back to -41, which abs
                    // turns into 41. For example, errorCode -12 becomes 12 and is mapped together
                    // with the token kind by ApiUtil.getAlmlErrorCode.
                    int abs = Math.abs(result.getInt("errorCode", -41));
                    HashMap<String, Object> hashMap2 = new HashMap<>();
                    hashMap2.put("error_code", Integer.valueOf(abs));
                    hashMap2.put("error_message", result.get("errorMessage"));
                    AccountManagerAccessorSilent.this.sendResult(ApiUtil.getAlmlErrorCode(AccountManagerAccessorSilent.this.mAccountType, abs), null, null, hashMap2);
                    return;
                }
            } catch (OperationCanceledException e) {
                e.printStackTrace();
            } catch (AuthenticatorException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            // Reached after any of the three caught exceptions, and also when the bundle has no
            // usable token pair, no intent and no errorCode.
            AccountManagerAccessorSilent.this.sendResult(-99, null, null, null);
        }
    };

    public interface Callback {
        void onGetToken(int resultCode, String token, String tokenSecret, Map<String, Object> extras);
    }

    protected AccountManagerAccessorSilent(Context context, String cpId, String cpKey) {
        this.mContext = context;
        this.mCpId = cpId;
        this.mCpKey = cpKey;
    }

    /**
     * Returns the first account of the type for this token kind. It returns null for any other
     * kind or when no such account exists, and any further accounts are ignored.
     */
    private Account getAccount(ApiUtil.TokenApiType tokenApiType) {
        AccountManager accountManager = AccountManager.get(this.mContext);
        String accountType;
        switch (tokenApiType) {
            case GET_AUONE_TOKEN:
                accountType = "com.lanretix.ast.auoneid";
                break;
            case GET_AU_TOKEN:
                accountType = "com.lanretix.ast.au";
                break;
            default:
                return null;
        }
        Account[] accountsByType = accountManager.getAccountsByType(accountType);
        if (accountsByType == null || accountsByType.length == 0) {
            return null;
        }
        return accountsByType[0];
    }

    /**
     * The background task and the AccountManager callback read the callback and token kind stored
     * here. The refresh flag is passed unchanged into whichever login options are built.
     */
    protected void getAuToken(Callback callback, final boolean refresh) {
        this.mCallback = callback;
        this.mAccountType = ApiUtil.TokenApiType.GET_AU_TOKEN;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voidArr) {
                Bundle createLoginOptionSecure;
                // Checking the authenticator first keeps a missing authenticator (-41) apart from
                // one that has no account (-40).
                if (!ApiUtil.existsAuthenticator(AccountManagerAccessorSilent.this.mContext, "com.lanretix.ast.au")) {
                    AccountManagerAccessorSilent.this.sendResult(-41, null, null, null);
                    return null;
                }
                Account account = AccountManagerAccessorSilent.this.getAccount(ApiUtil.TokenApiType.GET_AU_TOKEN);
                if (account == null) {
                    AccountManagerAccessorSilent.this.sendResult(-40, null, null, null);
                    return null;
                }
                // The network type is checked only when hasFeatures is true. With no network the
                // request stops with -6. The STB type uses the plain options, and any other type
                // gets the secure options built from the network type and context. Without the
                // features the plain options are used and the network is never checked.
                if (ApiUtil.hasFeatures(AccountManagerAccessorSilent.this.mContext, account)) {
                    ApiUtil.NETWORK_TYPE networkType = ApiUtil.getNetworkType(AccountManagerAccessorSilent.this.mContext);
                    if (ApiUtil.NETWORK_TYPE.TYPE_NONE.getValue() == networkType.getValue()) {
                        AccountManagerAccessorSilent.this.sendResult(-6, null, null, null);
                        return null;
                    }
                    if (ApiUtil.NETWORK_TYPE.TYPE_STB.getValue() == networkType.getValue()) {
                        createLoginOptionSecure = ApiUtil.createLoginOption(AccountManagerAccessorSilent.this.mCpId, AccountManagerAccessorSilent.this.mCpKey, refresh);
                    } else {
                        createLoginOptionSecure = ApiUtil.createLoginOptionSecure(AccountManagerAccessorSilent.this.mCpId, AccountManagerAccessorSilent.this.mCpKey, refresh, networkType, AccountManagerAccessorSilent.this.mContext);
                    }
                } else {
                    createLoginOptionSecure = ApiUtil.createLoginOption(AccountManagerAccessorSilent.this.mCpId, AccountManagerAccessorSilent.this.mCpKey, refresh);
                }
                // notifyAuthFailure is false, so when user input is needed AccountManager puts an
                // intent in the result bundle, which the callback reports as -4. The task ends
                // right after this call, and the result arrives later.
                AccountManager.get(AccountManagerAccessorSilent.this.mContext).getAuthToken(account, "au_token", createLoginOptionSecure, false, AccountManagerAccessorSilent.this.mAccountManagerCallback, null);
                return null;
            }
        }.execute(new Void[0]);
    }

    /**
     * Follows the same steps as getAuToken, but with the other authenticator type, token kind and
     * the "auone_token" token type.
     */
    protected void getAuOneToken(Callback callback, final boolean refresh) {
        this.mCallback = callback;
        this.mAccountType = ApiUtil.TokenApiType.GET_AUONE_TOKEN;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voidArr) {
                Bundle createLoginOptionSecure;
                if (!ApiUtil.existsAuthenticator(AccountManagerAccessorSilent.this.mContext, "com.lanretix.ast.auoneid")) {
                    AccountManagerAccessorSilent.this.sendResult(-41, null, null, null);
                    return null;
                }
                Account account = AccountManagerAccessorSilent.this.getAccount(ApiUtil.TokenApiType.GET_AUONE_TOKEN);
                if (account == null) {
                    AccountManagerAccessorSilent.this.sendResult(-40, null, null, null);
                    return null;
                }
                if (ApiUtil.hasFeatures(AccountManagerAccessorSilent.this.mContext, account)) {
                    ApiUtil.NETWORK_TYPE networkType = ApiUtil.getNetworkType(AccountManagerAccessorSilent.this.mContext);
                    if (ApiUtil.NETWORK_TYPE.TYPE_NONE.getValue() == networkType.getValue()) {
                        AccountManagerAccessorSilent.this.sendResult(-6, null, null, null);
                        return null;
                    }
                    if (ApiUtil.NETWORK_TYPE.TYPE_STB.getValue() == networkType.getValue()) {
                        createLoginOptionSecure = ApiUtil.createLoginOption(AccountManagerAccessorSilent.this.mCpId, AccountManagerAccessorSilent.this.mCpKey, refresh);
                    } else {
                        createLoginOptionSecure = ApiUtil.createLoginOptionSecure(AccountManagerAccessorSilent.this.mCpId, AccountManagerAccessorSilent.this.mCpKey, refresh, networkType, AccountManagerAccessorSilent.this.mContext);
                    }
                } else {
                    createLoginOptionSecure = ApiUtil.createLoginOption(AccountManagerAccessorSilent.this.mCpId, AccountManagerAccessorSilent.this.mCpKey, refresh);
                }
                AccountManager.get(AccountManagerAccessorSilent.this.mContext).getAuthToken(account, "auone_token", createLoginOptionSecure, false, AccountManagerAccessorSilent.this.mAccountManagerCallback, null);
                return null;
            }
        }.execute(new Void[0]);
    }

    /**
     * Delivers the result to the stored callback if there is one, then clears it so later results
     * for the same request are dropped. It runs on the reporting thread: the background thread for
     * early failures and the main thread for AccountManager results.
     */
    public void sendResult(int resultCode, String token, String tokenSecret, Map<String, Object> map) {
        Callback callback = this.mCallback;
        if (callback != null) {
            callback.onGetToken(resultCode, token, tokenSecret, map);
        }
        this.mCallback = null;
    }
}
