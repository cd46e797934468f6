package com.lanretix.android.mieruka.model.login

import com.lanretix.android.lola.auIdLoginLOLa

/**
 * ResultのBody表示
 */
val auIdLoginLOLa.Result.body: String
    get() = "${this.code}, ${this.message}"
