/*
 * Small working replacements, on this machine, for the two servers the app talks to: the KPP
 * provisioning server (kpp2lib: https, port 9133, /provi/v1/api) and the OPO push API
 * (https://apl.opo.auone.jp). The app keeps its host names; the JVM's host file points them at
 * 127.0.0.1 and its trust store holds the certificate the build makes (build/prepare.sh).
 */
package servers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.Base64
import java.util.Collections
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * One HTTPS server on 127.0.0.1. Start it once; it serves until the JVM ends.
 */
abstract class StubServer(private val port: Int) {
    private var server: HttpsServer? = null

    @Synchronized
    fun start(): StubServer {
        if (server != null) {
            return this
        }
        val context = sslContext()
        // Creating an engine now loads the JDK's TLS classes before another security provider is
        // put first (Robolectric puts Conscrypt first during a test).
        context.createSSLEngine()
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            httpsConfigurator = HttpsConfigurator(context)
            createContext("/") { exchange ->
                val reply = runCatching { handle(exchange) }.getOrElse { JSONObject().put("status", "error").put("code", "5000").put("message", it.toString()) }
                val bytes = reply.toString().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
        return this
    }

    protected abstract fun handle(exchange: HttpExchange): JSONObject

    protected fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun sslContext(): SSLContext {
        val password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("javax.net.ssl.trustStore")).use { keyStore.load(it, password) }
        val keyManagers = KeyManagerFactory.getInstance("SunX509").apply { init(keyStore, password) }.keyManagers
        return SSLContext.getInstance("TLS", "SunJSSE").apply { init(keyManagers, null, null) }
    }
}

/**
 * The KPP provisioning server: keeps which device tokens are provisioned.
 */
object KppServer : StubServer(9133) {
    val provisioned: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    val requests: MutableList<JSONObject> = Collections.synchronizedList(mutableListOf())

    override fun handle(exchange: HttpExchange): JSONObject {
        if (exchange.requestURI.path != "/provi/v1/api") {
            return error("4040", "not found")
        }
        val body = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        requests.add(body)
        val deviceToken = body.optString("device_token")
        return when (body.optString("request")) {
            "provi" -> if (deviceToken.isEmpty() || body.optString("id_token").isEmpty()) {
                error("4001", "id_token and device_token are required")
            } else {
                provisioned.add(deviceToken)
                success()
            }
            "deprovi" -> if (provisioned.remove(deviceToken)) success() else error("4202", "device token is not provisioned")
            else -> error("4000", "unknown request")
        }
    }

    private fun success() = JSONObject().put("status", "success").put("code", "0000").put("message", "OK")

    private fun error(code: String, message: String) = JSONObject().put("status", "error").put("code", code).put("message", message)
}

/**
 * The OPO push API: push permission (needs a Bearer token), click-through and push result reports
 * (their `info` is Base64 of JSON).
 */
object OpoServer : StubServer(443) {
    /** Each report as the server decoded it, under its API name. */
    val reports: MutableList<Pair<String, JSONObject>> = Collections.synchronizedList(mutableListOf())

    override fun handle(exchange: HttpExchange): JSONObject {
        val query = query(exchange)
        val api = exchange.requestURI.path.trim('/')
        val reply = JSONObject().put("ver", query["ver"] ?: "2.0")
        return when (api) {
            "appPermission" -> {
                val authorization = exchange.requestHeaders.getFirst("Authorization").orEmpty()
                val token = authorization.removePrefix("Bearer ").trim()
                if (!authorization.startsWith("Bearer ") || token.isEmpty()) {
                    reply.put("status", "error").put("code", "E0401").put("message", "authorization required")
                } else {
                    val permission = decode(query["permissioninfo"])
                    reports.add(api to permission)
                    reply.put("status", "success").put("opotoken", "opo-" + token.hashCode()).put("tokentime", System.currentTimeMillis().toString())
                }
            }
            "clickThroughReport", "pushResultReport" -> {
                reports.add(api to decode(query["info"]))
                reply.put("status", "success")
            }
            else -> reply.put("status", "error").put("code", "E0404").put("message", "unknown api")
        }
    }

    private fun decode(value: String?): JSONObject =
        JSONObject(String(Base64.getMimeDecoder().decode(requireNotNull(value) { "missing parameter" }), Charsets.UTF_8))
}
