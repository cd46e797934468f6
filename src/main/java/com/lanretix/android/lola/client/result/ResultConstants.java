/*
 * Pairs each library-side failure with a result code and a fixed message, and turns it into the
 * Result handed back to the app. The three setting errors share one code, so only the constant's
 * name in the message tells them apart.
 */
package com.lanretix.android.lola.client.result;

import com.lanretix.android.lola.auIdLoginLOLa;

/**
 * The library's own errors, each with its result code.
 */
public enum ResultConstants {
    S_CLIENT_NO_SUPPORT_ABI(auIdLoginLOLa.Result.LOLA_RESULT_ERR_NO_SUPPORT_ABI, "the device's ABI is not supported"),
    S_CLIENT_ERR_PARAM(auIdLoginLOLa.Result.LOLA_RESULT_ERR_PARAM, "invalid parameter"),
    S_CLIENT_ERR_SETTING_00(auIdLoginLOLa.Result.LOLA_RESULT_ERR_SETTING, "invalid server environment setting"),
    S_CLIENT_ERR_SETTING_01(auIdLoginLOLa.Result.LOLA_RESULT_ERR_SETTING, "invalid App Links prefix setting"),
    S_CLIENT_ERR_SETTING_02(auIdLoginLOLa.Result.LOLA_RESULT_ERR_SETTING, "invalid log setting");

    private final int code;
    private final String message;

    ResultConstants(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * @param apiId the id of the API that failed, carried in the message
     */
    public auIdLoginLOLa.Result convertToResult(String apiId) {
        // For example, S_CLIENT_ERR_PARAM.convertToResult("init") gives the message
        // "S_CLIENT_ERR_PARAM-init: invalid parameter"; a null apiId shows as "null".
        return new auIdLoginLOLa.Result(code, name() + "-" + apiId + ": " + message);
    }
}
