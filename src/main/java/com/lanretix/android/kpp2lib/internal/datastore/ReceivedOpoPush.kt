/*
 * Keeps a record of the last 100 OPO IDs seen so that a repeated push can be recognised. It uses
 * an SQLite table as a ring buffer, and the next slot to write is stored through Shared. The
 * companion object hands out one shared instance and creates its DbHelper on the first getInstance
 * call. isNotReceived then checks the table, writes the new ID into the current slot and advances
 * the slot. Both methods lock on that same instance, so the lookup, insert and index update run as
 * one unit for callers of these methods. The remaining private readers return or log the table
 * contents.
 */
package com.lanretix.android.kpp2lib.internal.datastore

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lanretix.android.kpp2lib.internal.util.LogUtil

/**
 * 受信済みのOPO_ID
 */
class ReceivedOpoPush private constructor(){
    companion object {
        // 受信済みOPO_IDを最大100件のリングバッファとしてテーブルに保持する。
        // 次に書き込む位置（_no）は Shared の KEY_RECEIVE_OPO_ID_INDEX に保持する。

        private const val DB = "com_lanretix_android_kpp2lib_db"
        private const val DB_VERSION = 1
        private const val TABLE = "ring_buffer"
        /**
         * Slot numbers run from 0 to 99. Once slot 99 is written the index wraps to 0, and later
         * IDs overwrite the oldest rows.
         */
        private const val MAX_NUMBER = 100
        private const val C_NO = "_no"
        private const val C_OPO_ID = "opo_id"

        // Singletonとしてインスタンスを保持
        private val instance = ReceivedOpoPush()
        fun getInstance(context: Context) : ReceivedOpoPush {
            synchronized(instance) {
                // Only the first call's context builds the helper; the context passed on later
                // calls is not used here.
                if (!instance::dbHelper.isInitialized) {
                    instance.dbHelper = DbHelper(context, DB, null, DB_VERSION)
                }
                return instance
            }
        }

    }

    private lateinit var dbHelper: DbHelper

    class DbHelper(
        context: Context?,
        name: String?,
        factory: SQLiteDatabase.CursorFactory?,
        dbVersion: Int
    ) : SQLiteOpenHelper(context, name, factory, dbVersion) {
        override fun onCreate(db: SQLiteDatabase?) {
            db?.apply {
                // _no is the slot number and the primary key, so writing an existing slot replaces
                // its row, and UNIQUE keeps each OPO ID in at most one slot. SQLiteOpenHelper runs
                // this only when the database file is first created.
                val sql = "CREATE TABLE IF NOT EXISTS $TABLE ($C_NO INTEGER PRIMARY KEY, $C_OPO_ID TEXT NOT NULL UNIQUE)"
                execSQL(sql)

            }
        }

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            // 未使用
        }
    }

    /**
     * 初期化
     */
    private fun clearTable() =  dbHelper.writableDatabase.execSQL("DELETE from $TABLE")

    private fun getOneRecord(opoId: String) : Pair<Int, String>{
        val readDb = dbHelper.readableDatabase
        val sql = "SELECT $C_NO, $C_OPO_ID FROM $TABLE WHERE $C_OPO_ID = ?"
        val cursor: Cursor = readDb.rawQuery(sql, arrayOf(opoId))
        val colOffset = cursor.getColumnIndex(C_NO)
        val colOpo = cursor.getColumnIndex(C_OPO_ID)
        val ret = Pair(cursor.getInt(colOffset), cursor.getString(colOpo))
        cursor.close()

        return ret
    }
    private fun getAllRecord() : List<Array<String>> {
        val ret : MutableList<Array<String>> = mutableListOf()
        with(dbHelper.readableDatabase) {
            val sql = "SELECT $C_NO, $C_OPO_ID FROM $TABLE"
            val cursor: Cursor = rawQuery(sql , null)
            val offset = cursor.getColumnIndex(C_NO)
            val opo = cursor.getColumnIndex(C_OPO_ID)

            if (cursor.moveToFirst()) {
                while (true) {
                    // Each row becomes a two-element array: the slot number as text, then the OPO
                    // ID.
                    ret.add(arrayOf(cursor.getInt(offset).toString(), cursor.getString(opo)))
                    if (cursor.moveToNext() == false) break
                }
            }
            cursor.close()
        }
        return ret
    }

    private fun getRecordNum() : Int {
        var ret = 0
        with(dbHelper.readableDatabase) {
            val sql = "SELECT 1 FROM $TABLE"
            val cursor: Cursor = rawQuery(sql , null)
            // Only the cursor's row count is used; the selected constant column is never read.
            ret = cursor.count
            cursor.close()

        }
        return ret
    }


    private fun clearIndex(context: Context) {
        Shared.set(context, Shared.KEY_RECEIVE_OPO_ID_INDEX,0)
    }
    private fun getIndex(context: Context) : Int {
        return Shared.getInt(context, Shared.KEY_RECEIVE_OPO_ID_INDEX)
    }

    fun isNotReceived(context: Context, opoId: String ) : Boolean {
        LogUtil.methodStart("OPO ID=$opoId")
        synchronized(instance) {
            dbHelper.writableDatabase.apply {

                // 存在したら再受信と判定
                var sql = "SELECT 1 FROM $TABLE WHERE $C_OPO_ID = ?"
                val alreadyCursor: Cursor = rawQuery(sql, arrayOf(opoId))
                // A nonzero row count means the ID already sits in one of the stored slots, so the
                // push is treated as a repeat and nothing is written.
                if (alreadyCursor.count != 0) {
                    alreadyCursor.close()
                    LogUtil.methodEnd("Already received")
                    return false
                }
                alreadyCursor.close()

                // 次に書き込むインデックス取得
                var index = Shared.getInt(context, Shared.KEY_RECEIVE_OPO_ID_INDEX)
                sql = "REPLACE INTO $TABLE VALUES(?, ?)"
                // REPLACE deletes any row already holding this _no before inserting, which is how
                // the oldest ID in a full buffer is dropped.
                execSQL(sql, arrayOf(index.toString(), opoId))

                // 更新
                index++
                if (index >= MAX_NUMBER) {
                    index = 0
                }
                // The stored index always names the next slot to fill. For example, after slot 99
                // is written the index is incremented to 100 and reset to 0.
                Shared.set(context, Shared.KEY_RECEIVE_OPO_ID_INDEX, index)

                LogUtil.methodEnd("Do not received index=$index")

                return true

            }
        }
    }

    private fun dumpTable(context: Context) {
        val readDb = dbHelper.readableDatabase
        val sql = "SELECT $C_NO, $C_OPO_ID FROM $TABLE"
        val cursor: Cursor = readDb.rawQuery(sql, null)
        val colOffset = cursor.getColumnIndex(C_NO)
        val colOpo = cursor.getColumnIndex(C_OPO_ID)
        LogUtil.i("table num=" + cursor.count)
        LogUtil.i("table index=" + Shared.getInt(context, Shared.KEY_RECEIVE_OPO_ID_INDEX))
        if (cursor.moveToFirst()) {
            while (true) {
                // Slot numbers are zero-padded to three digits, so slot 7 logs as no=007.
                LogUtil.i(String.format("no=%03d opo_id=%s",cursor.getInt(colOffset), cursor.getString(colOpo)))
                if (cursor.moveToNext() == false) break
            }
        }
        cursor.close()
    }

}
