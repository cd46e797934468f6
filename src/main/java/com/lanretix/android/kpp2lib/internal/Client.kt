package com.lanretix.android.kpp2lib.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.lanretix.android.kpp2lib.Kpp2LibClient
import com.lanretix.android.kpp2lib.internal.datastore.ReceivedOpoPush
import com.lanretix.android.kpp2lib.internal.datastore.Shared
import com.lanretix.android.kpp2lib.internal.result.Result
import com.lanretix.android.kpp2lib.internal.task.TaskBase
import com.lanretix.android.kpp2lib.internal.task.TaskDeProvisioning
import com.lanretix.android.kpp2lib.internal.task.TaskForceProvisioning
import com.lanretix.android.kpp2lib.internal.task.TaskProvisioning
import com.lanretix.android.kpp2lib.internal.util.LogUtil
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * The class that processes the request object from Kpp2LibClient.
 */
class Client(private val context: Context) {

    companion object {
        /**
         * Counts accepted tasks that have not yet reported through onResult, including the one
         * running; a sixth concurrent request is refused.
         */
        private const val MAX_TASK = 5
    }

    /* State */
    enum class State(val value: Int) {
        UNPROVISIONED(0),
        PROVISIONED(1),
        DE_PROVISIONING(2),
        PROVISIONING(3);

        companion object {
            /**
             * Any unknown stored value, including one never written, maps to UNPROVISIONED.
             */
            fun convert(value: Int) = when (value) {
                1 -> PROVISIONED
                2 -> DE_PROVISIONING
                3 -> PROVISIONING
                else -> UNPROVISIONED
            }
        }
    }

    /**
     * Callback when the results of the Asynchronous process are returned.
     */
    interface Callback {
        /**
         * Notifying the state change to the caller
         */
        fun onStateChange(state: State)

        /**
         * Notify the caller of the result
         * @param apiNo API number
         * @param state processing results
         * @param result result
         */
        fun onResult(apiNo: Int, state: State, result: Kpp2LibClient.Result)
    }

    /**
     * This class holds the actual contents when Callback is set.
     */
    inner class ClientCallback(
        private val callbackToApp: Kpp2LibClient.Callback) : Callback {
        /**
         * Notifying the state change to the caller
         */
        override fun onStateChange(state: State) {
            setState(state)
        }

        /**
         * Returns the result to the caller.
         */
        override fun onResult(apiNo: Int, state: State, result: Kpp2LibClient.Result) {
            // The state is stored and the slot released before the app is told. A new request made
            // from inside onResult therefore sees the final state and is not refused as
            // queue-full.
            setState(state)
            finishTask(apiNo)
            // Delivered on the main thread, whichever thread the task finished on.
            Handler(Looper.getMainLooper()).post { callbackToApp.onResult(result) }
        }
    }

    private var currentState = State.UNPROVISIONED
    /**
     * Guards currentState together with its persisted copy so the two never disagree between
     * threads.
     */
    private val stateLock = Object()

    /**
     * Returns kpp2lib state.
     */
    val state: State
        get() = synchronized(stateLock) { currentState }

    private fun setState(value: State) {
        synchronized(stateLock) {
            currentState = value
            // Persisted so the state survives process restarts. Reading state here takes stateLock
            // again on the same thread, which Java monitors allow.
            Shared.set(context, Shared.KEY_STATE, state.value)
        }
    }

    private var executionNum = 0     // Current execution count
    private val executorLock = Object()
    /**
     * A single thread runs tasks one at a time in submission order, so provisioning and
     * de-provisioning requests never overlap.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Property initializers run in order before init, so serverEnv exists when webApiUrl and the
     * log check need it.
     */
    private val serverEnv: String = getServerEnv(context)
    private val webApiUrl: String = Constants.getValue(serverEnv, Constants.WEBAPI_LIST)

    init {
        if (!LogUtil.isLogSettingValid(serverEnv)) {
            throw IllegalStateException(
                "kpp2lib-[version]-log.aar cannot be used in Release environment")
        }
        // A stored PROVISIONING or DE_PROVISIONING means an earlier process stopped mid-request. A
        // new Client has an empty executor, so no task can finish it and the state falls back to
        // UNPROVISIONED.
        val state = State.convert(Shared.getInt(context, Shared.KEY_STATE, State.UNPROVISIONED.value))
        LogUtil.i("state=$state")
        when (state) {
            State.PROVISIONING -> setState(State.UNPROVISIONED)
            State.DE_PROVISIONING -> setState(State.UNPROVISIONED)
            else -> setState(state)
        }
        LogUtil.i("update state=${this.state}")
    }

    /**
     * This method is called to launch an Asynchronous thread
     * and have it process a request received from the caller.
     * @param  apiNo API number
     * @param  task manager that processes requests received from the caller
     * @return Result
     */
    private fun startTask(apiNo: Int, task: TaskBase): Kpp2LibClient.Result {
        // The limit check and the increment share one lock, so two callers cannot both take the
        // last slot.
        synchronized(executorLock) {
            //When the MAX limit is reached, an error is returned.
            if (executionNum < MAX_TASK) {
                executionNum += 1
                executor.submit(task)
                LogUtil.i("Start Task apiNo=$apiNo executionNum=$executionNum")
                // SUCCESS here only means the task was accepted; the real outcome arrives through
                // the callback.
                return Result.makeResult(apiNo, Result.SUCCESS, "Sync")
            }
            LogUtil.i("S_RESULT_ERR_QUEUE_FULL apiNo=$apiNo executionNum=$executionNum")
            return Result.makeResult(apiNo, Result.S_RESULT_ERR_QUEUE_FULL)
        }
    }

    /**
     * This method is called from the Asynchronous thread to end processing.
     * @param  apiNo API number
     */
    private fun finishTask(apiNo: Int) {
        synchronized(executorLock) {
            // Pairs with the increment in startTask; a task that never reaches onResult keeps its
            // slot for good.
            executionNum -= 1
            LogUtil.i("End Task apiNo=$apiNo executionNum=$executionNum")
        }
    }

    /**
     * This method is a wrapper of the corresponding method for the Kpp2LibClient class.
     * @param idToken user ID authentication token to be used for provisioning
     * @param deviceToken PUSH notification token to be used for provisioning
     * @param callbackToApp
     *      the Async result callback to the caller
     * @return Result result/state
     */
    fun provisioning(
        idToken: String, deviceToken: String, callbackToApp: Kpp2LibClient.Callback): Kpp2LibClient.Result {
        LogUtil.methodStart("")
        // Empty tokens are checked first, so a bad argument reports a parameter error even when
        // the environment setting is also wrong.
        if (TextUtils.isEmpty(idToken) || TextUtils.isEmpty(deviceToken)) {
            LogUtil.methodEnd("S_RESULT_ERR_PARAM")
            return Result.makeResult(Result.API_PROVISIONING, Result.S_RESULT_ERR_PARAM)
        }
        if (!isServerEnvValid()) {
            LogUtil.methodEnd("S_RESULT_ERR_SETTING")
            return Result.makeResult(Result.API_PROVISIONING, Result.S_RESULT_ERR_SETTING)
        }

        LogUtil.releaseE("provisioning version=04.00.00a env=$serverEnv")
        val task = TaskProvisioning(
            context,
            Result.API_PROVISIONING,
            webApiUrl,
            this, idToken, deviceToken,
            ClientCallback(callbackToApp))
        val result = startTask(Result.API_PROVISIONING, task)
        LogUtil.methodEnd("${result.code} ${result.message}")
        return result
    }

    /**
     * This method is a wrapper of the corresponding method for the Kpp2LibClient class.
     * @param callbackToApp
     *      the Async result callback to the caller
     * @return Result result/state
     */
    fun deProvisioning(callbackToApp: Kpp2LibClient.Callback): Kpp2LibClient.Result {
        LogUtil.methodStart("")
        if (!isServerEnvValid()) {
            LogUtil.methodEnd("S_RESULT_ERR_SETTING")
            return Result.makeResult(Result.API_DE_PROVISIONING, Result.S_RESULT_ERR_SETTING)
        }

        LogUtil.releaseE("deProvisioning version=04.00.00a env=$serverEnv")
        val task = TaskDeProvisioning(
            context,
            Result.API_DE_PROVISIONING,
            webApiUrl, this,
            ClientCallback(callbackToApp))
        val result = startTask(Result.API_DE_PROVISIONING, task)
        LogUtil.methodEnd("${result.code} ${result.message}")
        return result
    }

    /**
     * This method is a wrapper of the corresponding method for the Kpp2LibClient class.
     * @param idToken user ID authentication token to be used for provisioning
     * @param deviceToken PUSH notification token to be used for provisioning
     * @param callbackToApp
     *      the Async result callback to the caller
     * @return Result result/state
     */
    fun forceProvisioning(
        idToken: String, deviceToken: String, callbackToApp: Kpp2LibClient.Callback): Kpp2LibClient.Result {

        LogUtil.methodStart("")
        if (TextUtils.isEmpty(idToken) || TextUtils.isEmpty(deviceToken)) {
            LogUtil.methodEnd("S_RESULT_ERR_PARAM")
            return Result.makeResult(Result.API_FORCE_PROVISIONING, Result.S_RESULT_ERR_PARAM)
        }
        if (!isServerEnvValid()) {
            LogUtil.methodEnd("S_RESULT_ERR_SETTING")
            return Result.makeResult(Result.API_FORCE_PROVISIONING, Result.S_RESULT_ERR_SETTING)
        }

        LogUtil.releaseE("forceProvisioning version=04.00.00a env=$serverEnv")
        val task = TaskForceProvisioning(
            context,
            Result.API_FORCE_PROVISIONING,
            webApiUrl,
            this, idToken, deviceToken,
            ClientCallback(callbackToApp))
        val result = startTask(Result.API_FORCE_PROVISIONING, task)
        LogUtil.methodEnd("${result.code} ${result.message}")
        return result
    }

    /**
     * This method is a wrapper of the corresponding method for the Kpp2LibClient class.
     * @return boolean true：provisioned false：unprovisioned
     */
    fun isProvisioned(): Boolean {
        val t = state == State.PROVISIONED
        LogUtil.i("state=$state ret=$t")
        return t
    }

    /**
     * This method is a wrapper of the corresponding method for the Kpp2LibClient class.
     * @param payload PUSH notification contents
     * @return boolean PUSH validity
     */
    fun validatePush(payload: Map<String, String>): Boolean {
        LogUtil.methodStart("")
        LogUtil.releaseE("validatePush version=04.00.00a env=$serverEnv")

        //Process requests from apps
        //Check ServerEnv
        if (!isServerEnvValid()) {
            LogUtil.methodEnd("ServerEnv invalid")
            return false
        }
        //Check status
        val check = state
        if (check != State.PROVISIONED) {
            LogUtil.releaseE("validatePush false: State is not PROVISIONED state=$check")
            LogUtil.methodEnd("State is not PROVISIONED state=$check")
            return false
        }

        //Check the PUSH time against the time of the provisioning
        val nowTime = System.currentTimeMillis()
        // Rejects the push when no provisioning time is stored or that time lies after now, for
        // example after the device clock was set back.
        if (!isReceivedPushTimeValid(nowTime)) {
            LogUtil.releaseE("validatePush false: Push Time is invalid")
            LogUtil.methodEnd("Push Time is invalid")
            return false
        }

        // Check validity of PUSH
        val ret = doValidatePush(payload)
        LogUtil.methodEnd("$ret")
        LogUtil.releaseE("validatePush ret=$ret")
        return ret
    }

    private fun doValidatePush(payload: Map<String, String>): Boolean {
        //Check validity of PUSH
        val extras = payload["extras"]
        if (extras == null) {
            LogUtil.i("extras is null")
            LogUtil.releaseE("validatePush false: extras is null")
            return false
        }
        //Check if a PUSH has been received
        // Extras that are not JSON, or whose "a" is missing or not a string, are not an OPO push.
        val pushId = try {
            val json = JSONObject(extras)
            json.get("a") as String
        } catch (e: Exception) {
            LogUtil.releaseE("validatePush false: no push ID in extras")
            return false
        }
        if (!pushId.startsWith("OPO_")) {
            LogUtil.i("Do not start with OPO_")
            LogUtil.releaseE("validatePush false: Do not start with OPO_")
            return false
        }
        // Only the ID prefix and whether this ID was already seen are checked.
        return ReceivedOpoPush.getInstance(context).isNotReceived(context, pushId)
    }

    //Get server environment
    @Suppress("SameParameterValue")
    private fun getServerEnv(context: Context): String {
        return Constants.getMetaInfo(context, Constants.META_DATA_SERVER_ENV_KEY)
    }

    //Check server environment validity
    private fun isServerEnvValid(): Boolean = Constants.ENV_LIST.contains(serverEnv)

    private fun isReceivedPushTimeValid(nowTime: Long): Boolean {
        //Get the time of the provisioning
        val provisionedTime = Shared.getLong(context, Shared.KEY_PROVISIONED_TIME)
        // 0 means no provisioning time was stored, so no push is accepted. With a stored time of
        // 1000 and now at 999, the result is false.
        val ret = provisionedTime != 0L && provisionedTime <= nowTime
        LogUtil.i("provisionedTime=$provisionedTime nowTime=$nowTime ret=$ret")
        return ret
    }
}
