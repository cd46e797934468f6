/*
 * Builds a fresh Retrofit client on each create call, with Gson turning JSON replies into the
 * result classes declared on OpoApiClient.
 */
package com.lanretix.android.mieruka.model.opo

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object OpoApiClientFactory {

    private const val OPO_BASE_URL: String = "https://apl.opo.auone.jp"

    fun create(): OpoApiClient {
        val builder = Retrofit.Builder()
            .baseUrl(OPO_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())

        return builder.build().create(OpoApiClient::class.java)
    }
}
