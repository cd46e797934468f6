/*
 * Keeps the KPP serial IDs received in roughly the last 24 hours so that repeats can be detected.
 * The constructor loads the stored list and drops stale entries. hasReceived scans that list, and
 * add appends one entry and writes the whole list back.
 */
package com.lanretix.android.mieruka.model.opo

import com.lanretix.android.mieruka.repo.OpoReceivedHistoryRepository
import com.lanretix.android.mieruka.repo.OpoReceivedHistoryRepositoryFactory

class OpoReceivedHistory(
    val repo: OpoReceivedHistoryRepository = OpoReceivedHistoryRepositoryFactory.produce()
) {
    /**
     * 有効期限。24h以前の受信シリアルIDは無効。
     */
    private val before24h: Long = System.currentTimeMillis() - 24 * 60 * 60 * 1000

    private val opoReceivedHistories: MutableList<OpoReceivedProperty>

    init {
        val histories = repo.load().toMutableList()
        // The cutoff is fixed at construction. An entry stored 25 hours earlier is older than now
        // minus 86,400,000 ms and is dropped, but the pruned list reaches storage only on the next
        // add.
        histories.removeAll {
            it.pushTime < before24h
        }
        opoReceivedHistories = histories
    }

    /**
     * KPPシリアルIDの受信経歴を確認する。
     *
     * @param kppSerialId KPPシリアルID
     * @return 受信済みの場合true
     */
    fun hasReceived(kppSerialId: String): Boolean {
        opoReceivedHistories.forEach {
            if (it.serialId == kppSerialId)
                return true
        }
        return false
    }

    /**
     * KPPシリアルIDと受信時刻を保存する。
     *
     * @param kppSerialId KPPシリアルID
     */
    fun add(kppSerialId: String) {
        opoReceivedHistories.add(OpoReceivedProperty(kppSerialId, System.currentTimeMillis()))
        repo.save(opoReceivedHistories)
    }
}
