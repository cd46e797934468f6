/*
 * Builds and reads the JSON exchanged with the provisioning web API. TaskBase.doWebApi applies
 * setReqHeader to a new connection, writes a body from makeReqBody, and parses a 200 response with
 * parseRespBody. The object holds no mutable state, so any task thread can call it.
 */
package com.lanretix.android.kpp2lib.internal.task

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import org.json.JSONObject

/**
 * HttpCommon
 */
object HttpUtil {
    /**
     * Both timeouts are in milliseconds, so each one is 30 seconds.
     */
    private const val CONNECT_TIMEOUT = 30000
    private const val READ_TIMEOUT = 30000

    const val REQ_PROVI = "provi"
    const val REQ_DE_PROVI = "deprovi"

    const val RESP_STATUS_SUCCESS = "success"
    const val RESP_STATUS_ERROR = "error"

    fun setReqHeader(con: HttpURLConnection, contentLength: String) {
        con.apply {
            connectTimeout = CONNECT_TIMEOUT
            readTimeout = READ_TIMEOUT
            requestMethod = "POST"

            // Header
            setRequestProperty("Accept-Charset", "UTF-8")
            setRequestProperty("Connection", "close")
            setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            setRequestProperty("Content-Length", contentLength)

            doOutput = true
            doInput = true
        }
    }

    /**
     * idToken defaults to "" and is written only for REQ_PROVI. A deprovi body therefore carries
     * request, os, App_IDs and device_token, and no id_token key.
     */
    fun makeReqBody(request: String, packageName: String,
                    deviceToken: String, idToken: String = ""): String {
        val job = JSONObject()
        job.put("request", request)
        job.put("os", "1")
        job.put("App_IDs", packageName)
        job.put("device_token", deviceToken)
        if (request == REQ_PROVI) {
            job.put("id_token", idToken)
        }
        return job.toString()
    }

    /**
     * getString throws JSONException when status, code or message is missing, and doWebApi reports
     * that as A_ERR_INTERNAL rather than as a network error.
     */
    fun parseRespBody(stream: InputStream): Triple<String, String, String> {
        val body = is2String(stream)

        val job = JSONObject(body)
        val status = job.getString("status")
        val code = job.getString("code")
        val message = job.getString("message")

        return Triple(status, code, message)
    }

    /**
     * readLine drops line breaks, so a body that spans several lines is joined into one string,
     * which JSON parsing still accepts.
     */
    private fun is2String(stream: InputStream): String {
        val sb = StringBuilder()
        val reader = BufferedReader(InputStreamReader(stream))
        var line: String? = reader.readLine()
        while (line != null) {
            sb.append(line)
            line = reader.readLine()
        }
        reader.close()
        return sb.toString()
    }
}
