/*
 * Small replacement for play-services-oss-licenses' OssLicensesMenuActivity (not served by any
 * registry here). It lists the libraries named in res/raw/third_party_license_metadata (lines of
 * "offset:length name") and shows each one's text from res/raw/third_party_licenses when tapped.
 */
package com.google.android.gms.oss.licenses

import android.app.AlertDialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTitle?.let { title = it }

        val licenses = readRaw("third_party_licenses")
        val entries = String(readRaw("third_party_license_metadata"), Charsets.UTF_8).lines().filter { it.isNotBlank() }.map { line ->
            val (range, name) = line.split(' ', limit = 2)
            val (offset, length) = range.split(':').map { it.toInt() }
            name to String(licenses, offset, length, Charsets.UTF_8)
        }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, entries.map { it.first })
            // Tapping opens an AlertDialog in this stub, whereas the library starts its separate
            // OssLicensesActivity to show the license text.
            setOnItemClickListener { _, _, position, _ ->
                AlertDialog.Builder(context).setTitle(entries[position].first).setMessage(entries[position].second).show()
            }
        })
    }

    private fun readRaw(name: String): ByteArray {
        val id = resources.getIdentifier(name, "raw", packageName)
        return resources.openRawResource(id).use { it.readBytes() }
    }

    companion object {
        private var activityTitle: String? = null

        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
