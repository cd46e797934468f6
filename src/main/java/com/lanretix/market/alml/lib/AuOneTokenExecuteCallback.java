/*
 * Requests an AuOne token from the connected service through ALMLClient's executeAsync path.
 * onSetCpCallback stores the caller's callback for libraryCallback. onExecute makes the remote
 * call and then unbinds when the client was bound automatically and is CONNECTED.
 */
package com.lanretix.market.alml.lib;

import android.os.RemoteException;

/**
 * サービスにAuOneトークンを要求する実行コールバック
 */
class AuOneTokenExecuteCallback implements ALMLClient.ExecuteCallback {

    final ALMLClient client;
    private final ALMLClient.ITokenCallback callback;
    private final String cpId;
    private final String cpKey;
    /**
     * Passed unchanged as the last argument of the service's getAuOneToken.
     */
    private final boolean refresh;

    AuOneTokenExecuteCallback(
            ALMLClient client,
            final ALMLClient.ITokenCallback callback,
            String cpId,
            String cpKey,
            final boolean refresh) {
        this.client = client;
        this.callback = callback;
        this.cpId = cpId;
        this.cpKey = cpKey;
        this.refresh = refresh;
    }

    public void onSetCpCallback() {
        // Writes the shared static field, so libraryCallback routes the service's token result to
        // this caller.
        ALMLClient.tokenCallback = callback;
    }

    public void onExecute() {
        try {
            client.mAuthService.getAuOneToken(cpId, cpKey, client.libraryCallback, refresh);
        } catch (RemoteException e) {
            onError(-99);
        } finally {
            // リモートサービス接続直後の場合のみ切断処理を行う
            if (ALMLClient.CONNECTION_STATUS.CONNECTED == client.mConnectionStatus && client.isAutoServiceBind) {
                client.unbind();
            }
        }
    }

    public void onError(int errorCode) {
        // Errors are posted through the client's Handler and reach whichever tokenCallback is
        // stored when they run.
        client.postAuOneTokenResult(errorCode, null, null, null);
    }

}
