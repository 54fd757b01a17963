package com.lorbelix.card.records.flow

import com.lorbelix.card.records.models.BaseResult
import com.lorbelix.card.records.repository.local.db.entity.ScoreEntity
import com.lorbelix.card.records.repository.local.db.join_entity.RecordWithScore
import com.lorbelix.card.records.repository.local.db.join_entity.SessionWithRecord
import com.lorbelix.card.records.util.JsonHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Repository {

    /**
     * Turns each emitted list of sessions into exactly one list of scores, gathered from the
     * records of that emission.
     */
    class RecordInSessionFlow(
        private val flow: Flow<List<SessionWithRecord>>,
        private val repository: Repository
    ) : Flow<List<ScoreEntity>> {

        class RecordInSessionCollector(
            private val coll: FlowCollector<List<ScoreEntity>>,
            private val flow: RecordInSessionFlow
        ) : FlowCollector<List<SessionWithRecord>> {
            override suspend fun emit(value: List<SessionWithRecord>) {
                j.a.a.a("SessionWithRecord: " + JsonHelper.getInstance().toJson(value))
                val allScore: MutableList<ScoreEntity> = ArrayList()
                // Only the first session of each emission is read, so an emission must hold at
                // least one session.
                val recordList = value[0].recordList
                if (recordList != null) {
                    for (record in recordList) {
                        // Records are looked up one after another, each call suspending; results
                        // other than Success add nothing.
                        val result = flow.repository.getRecordWithScore(record.id)
                        j.a.a.a("All score: " + JsonHelper.getInstance().toJson(result))
                        if (result is BaseResult.Success<*>) {
                            val recordWithScoreList: List<RecordWithScore> =
                                (result as BaseResult.Success<List<RecordWithScore>>).data
                            // Only the first entry of each result counts, and a null score list
                            // counts as empty.
                            allScore.addAll(
                                recordWithScoreList[0].scoreList ?: emptyList()
                            )
                        }
                    }
                }
                // Emitted even when empty, so a session without records yields an empty list.
                coll.emit(allScore)
            }
        }

        override suspend fun collect(collector: FlowCollector<List<ScoreEntity>>) {
            flow.collect(RecordInSessionCollector(collector, this))
        }
    }
}
