/*
 * Holds a private file-name constant equal to the one Preference opens.
 */
package com.lanretix.android.mieruka.common

private const val FILE_NAME = "user_info_data"
