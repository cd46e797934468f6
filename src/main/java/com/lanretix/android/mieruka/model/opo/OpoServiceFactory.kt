/*
 * Returns a new OpoServiceImpl as the OpoService on every call.
 */
package com.lanretix.android.mieruka.model.opo

object OpoServiceFactory {

    fun produce(): OpoService {
        return OpoServiceImpl()
    }
}
