package com.lanretix.android.mieruka.model.opo

/**
 * pushId parameters accept null here, but the report workers cast pushId to a non-null String.
 * Methods return nothing, so callers cannot learn whether the work succeeded.
 */
interface OpoService {
    /**
     * リポジトリに保存済みのDevice Tokenを取得し、
     * それをKPP-Libへ通知する。
     */
    fun updateDeviceToken()

    /**
     * KPP-Lib へのプロビジョニングを登録する。
     */
    fun kpp2Provision()

    /**
     * KPP-Lib へのデプロビジョニングを登録する。
     */
    fun kpp2Deprovision()

    /**
     * OPO プッシュの許可を登録する。
     */
    fun registerAppPermission()

    /**
     * プッシュの詳細画面の表示をOPOへ通知する。
     *
     * @param pushId OPOプッシュID
     * @param reaction ユーザー操作フラグ
     */
    fun registerClickThroughReport(pushId: String?, reaction: Boolean)

    /**
     * OPOプッシュ通知の受信結果をOPOへ通知する。
     *
     * @param pushId OPOプッシュID
     * @param contentPull コンテンツのダウンロードフラグ
     * @param pushSetting プッシュ通知設定の判断ロジック結果
     */
    fun registerPushResultReport(pushId: String?, contentPull: Boolean, pushSetting: Boolean)
}
