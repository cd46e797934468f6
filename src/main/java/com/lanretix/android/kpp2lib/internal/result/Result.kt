/*
 * Builds the Kpp2LibClient.Result objects returned by the library's API methods. Each pairs a
 * numeric result code with a message made of KPP2Lib followed by two-digit API, module and result
 * fields. Library-side failures pass fixed two-element arrays of module and code to makeResult.
 * makeResultFromServer first maps a server result code string to one of three server-module
 * arrays, then formats the message. Both log the message before returning.
 */
package com.lanretix.android.kpp2lib.internal.result

import com.lanretix.android.kpp2lib.Kpp2LibClient
import com.lanretix.android.kpp2lib.internal.util.LogUtil

/**
 * 各メソッドの戻り値に設定する内容。
 * 配列の(0)はモジュール、(1)はリザルトコード。
 *   (0)=0 KPP2Libが出力した
 *   (0)=1 KPPサーバーからのレスポンスに基づく
 */
object Result {


    /**
     * These IDs fill the first two digits of every message; for example, API_VALIDATE_PUSH
     * produces messages starting KPP2Lib04.
     */
    const val API_GET_INSTANCE = 0
    const val API_PROVISIONING = 1
    const val API_DE_PROVISIONING = 2
    const val API_FORCE_PROVISIONING = 3
    const val API_VALIDATE_PUSH = 4
    const val API_IS_PROVISIONED = 5
    const val API_GET_VERSION = 6


    private const val MODULE_CLIENT = 0
    private const val MODULE_SERVER = 1


    // code
    private const val ERR_INTERNAL = (MODULE_CLIENT * 1000) + 51
    /**
     * Because MODULE_CLIENT is 0, ERR_INTERNAL and this constant evaluate to plain 51 and 52.
     */
    private const val ERR_NETWORK = (MODULE_CLIENT * 1000) + 52
    private const val ERR_NEED_RETRY = 53
    private const val ERR_NEED_REFRESH = 54
    private const val ERR_OTHER= 55

    // サーバーからのResultCD
    private const val SERVER_ERR_4011 = "4011"
    private const val SERVER_ERR_4102 = "4102"
    private const val SERVER_ERR_5001 = "5001"
    private const val SERVER_ERR_4016 = "4016"
    private const val SERVER_ERR_4017 = "4017"
    private const val SERVER_ERR_4202 = "4202"

    // Result codes
    private val A_ERR_NEED_RETRY = arrayOf(MODULE_SERVER, ERR_NEED_RETRY)
    private val A_ERR_NEED_REFRESH = arrayOf(MODULE_SERVER, ERR_NEED_REFRESH)
    private val A_ERR_OTHER = arrayOf(MODULE_SERVER, ERR_OTHER)


    /**
     * SUCCESS is the pair [0, 0], so a successful API_GET_VERSION call produces the message
     * KPP2Lib060000.
     */
    private const val SUCCESS_ = 0
    // KPP2Lib****** : 2桁のAPI種別ID + 2桁のmodule + 2桁のresult
    //   -> module=0 KPP2Libが出力した
    //      result=1 パラメータエラー
    //      result=2 設定値エラー
    //      result=3 システムエラー
    //      result=4 Push Queueが飽和している
    //
    // 定数
    val SUCCESS = arrayOf(MODULE_CLIENT, SUCCESS_)
    val S_RESULT_ERR_PARAM = arrayOf(MODULE_CLIENT, Kpp2LibClient.Result.RESULT_ERR_PARAM)
    val S_RESULT_ERR_SETTING = arrayOf(MODULE_CLIENT, Kpp2LibClient.Result.RESULT_ERR_SETTING)
    val S_RESULT_ERR_INTERNAL = arrayOf(MODULE_CLIENT, Kpp2LibClient.Result.RESULT_ERR_INTERNAL)
    val S_RESULT_ERR_QUEUE_FULL = arrayOf(MODULE_CLIENT, Kpp2LibClient.Result.RESULT_ERR_QUEUE_FULL)

    val A_ERR_INTERNAL = arrayOf(MODULE_CLIENT, ERR_INTERNAL)
    val A_ERR_NETWORK = arrayOf(MODULE_CLIENT, ERR_NETWORK)


    fun makeResult(api:Int, array:Array<Int>, optionMessage: String = "") : Kpp2LibClient.Result{
        // Example: makeResult(API_PROVISIONING, A_ERR_NETWORK) formats 1, 0 and 52 into
        // KPP2Lib010052 and returns result code 52.
        val message = String.format("KPP2Lib%02d%02d%02d", api, array[0], array[1])
        LogUtil.i("$message $optionMessage")
        LogUtil.releaseE("makeResult code=${array[1]} message=$message")
        return Kpp2LibClient.Result(
            array[1],
            message
        )
    }
    fun makeResultFromServer(api: Int, code_: String, message_: String, optionMessage: String = "") : Kpp2LibClient.Result {
        // プロビジョニング系APIのみ、サーバーのResultCDをリトライ要/リフレッシュ要に振り分ける。
        // それ以外はすべてその他エラーとする。
        val outer = if (api == API_PROVISIONING || api == API_FORCE_PROVISIONING) {
            when(code_) {
                // Example: provisioning with server code 4011 yields [1, 53], result code 53 and a
                // message of KPP2Lib010153, the server message and 4011 joined by underscores. A
                // code not listed here, such as 4202, falls to A_ERR_OTHER.
                SERVER_ERR_4011, SERVER_ERR_4102, SERVER_ERR_5001 -> A_ERR_NEED_RETRY
                SERVER_ERR_4016 -> A_ERR_NEED_REFRESH
                SERVER_ERR_4017 -> A_ERR_NEED_REFRESH
                else -> A_ERR_OTHER
            }
        }
        else {
            // For every other API, including de-provisioning, the result code is always 55,
            // whatever the server returned.
            A_ERR_OTHER
        }
        val message = String.format("KPP2Lib%02d%02d%02d_%s_%s", api, outer[0], outer[1],
            message_, code_)
        LogUtil.i("$message $optionMessage")
        LogUtil.releaseE("makeResultFromServer code=${outer[1]} message=$message")
        return Kpp2LibClient.Result(
            outer[1],
            message
        )


    }
    /**
     * The message is not examined; every call returns true.
     */
    fun canRetryDeProvisioningToServer(message: String) : Boolean {
        // 常にリトライ可とする
        return true
    }


}
