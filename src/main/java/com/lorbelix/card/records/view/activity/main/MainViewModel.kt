/*
 * Runs the main screen of a card score tracker: it keeps the open game session, its rounds,
 * per-player running totals, a seconds counter, the session history and the user list as LiveData
 * for the views. On creation it resumes the newest session from the repository, restores totals
 * cached in SharedPreferences and starts collecting live score changes. addSession, moveNextRecord
 * and finishGame drive one game: create the session with its first round, close each round and
 * open the next, then save totals and ranks and clear the state. History, leaderboard and user
 * lists are kept current by collecting repository flows. Feedback text goes to a Firebase Realtime
 * Database node.
 */
package com.lorbelix.card.records.view.activity.main

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.firebase.database.DatabaseReference
import com.lorbelix.card.records.R
import com.lorbelix.card.records.flow.Repository
import com.lorbelix.card.records.models.BaseResult
import com.lorbelix.card.records.models.Record
import com.lorbelix.card.records.models.Score
import com.lorbelix.card.records.models.Session
import com.lorbelix.card.records.models.User
import com.lorbelix.card.records.repository.local.db.mapper.ScoreEntityToDomain
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity
import com.lorbelix.card.records.repository.local.db.entity.ScoreEntity
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity
import com.lorbelix.card.records.repository.local.db.entity.UserEntity
import com.lorbelix.card.records.util.today
import com.lorbelix.card.records.util.JsonHelper
import com.lorbelix.card.records.viewmodel.BaseViewModel
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * mPref holds the comma-joined running totals under "score_list". This lets a reopened screen show
 * totals before the score flow emits. context is used only to resolve message strings.
 */
class MainViewModel(
    private val mPref: SharedPreferences,
    private val repository: Repository,
    private val fbFeedback: DatabaseReference,
    private val context: Context
): BaseViewModel() {
    /**
     * Null when no game is open; finishGame sets it back to null once the session is stored.
     */
    var currentSession = MutableLiveData<Session>()
    /**
     * The open round, which is always the last entry of recordList while a game runs.
     */
    var currentRecord = MutableLiveData<Record>()
    /**
     * Whole seconds since the session start, advanced once per second by startCounter.
     */
    var elapsedSeconds = MutableLiveData<Long>()
    val users = MutableLiveData<List<User>>()
    var recordList = MutableLiveData<List<Record>>()
    val sessionRecords = MutableLiveData<List<Record>>()
    var leaderBoard = MutableLiveData<List<User>>()
    /**
     * Running totals, one per player, in the order of currentSession._userList; the index is the
     * only link to a player.
     */
    var scores = MutableLiveData<List<Int>>()
    /**
     * Compared by plain string equality with each session's _date in loadSessionsByDate.
     */
    var selectedDate = MutableLiveData<String>()
    var sessions = MutableLiveData<List<Session>>()
    var filteredSessions = MutableLiveData<List<Session>>()
    var userHistory = MutableLiveData<List<Session>>()
    var address = MutableLiveData<String>()
    var userName = MutableLiveData<String>()
    var userExtra = MutableLiveData<String>()
    var avatar = MutableLiveData<String>()
    var feedbackMessage = MutableLiveData<String>()

    /**
     * Cancelled first in finishGame so the counter stops before elapsedSeconds is reset to 0.
     */
    private var counterJob: Job? = null
    private var pendingJob: Job? = null
    /**
     * Holds the score collector so finishGame can cancel it before it writes the final scores.
     */
    private var sessionJob: Job? = null

    /**
     * Lists start empty rather than null, because moveNextRecord dereferences recordList.value
     * with !!.
     */
    init {
        users.value = emptyList()
        recordList.value = emptyList()
        sessionRecords.value = emptyList()
        leaderBoard.value = emptyList()
        sessions.value = emptyList()
        filteredSessions.value = emptyList()
        scores.value = emptyList()
        selectedDate.value = today()

        // All three loads run in coroutines, so loadHistory can only flag a live session on
        // emissions that arrive after loadNewestSession has set currentSession.
        loadNewestSession()
        loadHistory()
        loadLeaderBoard()
    }

    /**
     * Keeps sessions in step with the database and sets _isLive on the entry whose id matches the
     * open session.
     */
    private fun loadHistory() {
        Timber.d("getHistory()")
        launch {
            loading.value = true
            // loading only covers obtaining the flow; collection continues after the indicator is
            // cleared.
            val result = repository.observeSessions()
            loading.value = false
            when(result) {
                is BaseResult.Success ->
                    result.data.collect {
                        // update current session to live
                        currentSession.value?.let { currentSession ->
                            it.firstOrNull { s -> s._id == currentSession._id }?.let { live ->
                                live._isLive = true
                            }
                        }

                        // update session value
                        sessions.value = it
                        Timber.d("getHistory(): ${JsonHelper.getInstance().toJson(sessions.value)}")
                    }
                else -> {}
            }
        }
    }

    /**
     * Collects the leaderboard flow. Each emission replaces leaderBoard and calls loadHistory
     * again, which launches another collection of observeSessions.
     */
    private fun loadLeaderBoard() {
        launch {
            loading.value = true
            val result = repository.observeUserWithPlayers()
            loading.value = false
            when (result) {
                is BaseResult.Success ->
                    result.data.collect {
                        leaderBoard.value = it
                        Timber.d("getLeaderBoard(): ${JsonHelper.getInstance().toJson(it)}")
                        loadHistory()
                    }
                else -> {}
            }
        }
    }

    /**
     * Resumes the newest session. The elapsed time is the wall-clock difference in whole seconds:
     * a start 90,500 ms ago gives 90. The counter then continues from there. Cached totals are
     * restored, and the session's rounds are loaded. Round loading finishes before score
     * collection starts.
     */
    private fun loadNewestSession() = callAsyncFunc(onRequest = { repository.getNewestSession() }, onSuccess = { response ->
        Timber.d("getNewestSession() ${JsonHelper.getInstance().toJson(response)}")
        val session = response as Session
        currentSession.value = session

        // setup counter
        val calendar = Calendar.getInstance()
        val curTime = calendar.timeInMillis
        val startTime = session._startTime.time
        elapsedSeconds.value = (curTime - startTime) / 1000
        startCounter()

        // setup score
        val scoreStr = mPref.getString("score_list", "")
        if(!TextUtils.isEmpty(scoreStr)) {
            // A cached "5,-2,0" becomes [5, -2, 0]; an empty or missing entry leaves scores as the
            // empty list set in init.
            scores.value = scoreStr?.split(",")?.map(String::toInt)?.toMutableList()
        }

        callAsyncFunc(onRequest = { repository.getSessionWithRecord(session) }, onSuccess = { response ->
            Timber.d("getNewestSession() Response ${JsonHelper.getInstance().toJson(response)}")
            if (response is List<*>) {
                // unpack
                val recordList = response as List<Record>

                // set player to record
                recordList.forEach { record ->
                    record._playerList = session._userList
                }

                // update status
                var order = 0
                // Every round but the last is marked closed (status 1); the last is marked open
                // (status 0), gets order equal to the list size and becomes currentRecord. With
                // three rounds: statuses 1, 1, 0 and the last has order 3.
                recordList.forEachIndexed { index, record ->
                    order = index + 1
                    if(index < recordList.size - 1) {
                        record._status = 1
                    } else {
                        record._status = 0
                        record._order = order
                        currentRecord.value = record
                    }
                }

                // set record list
                this.recordList.value = recordList

                // Score collection starts only after currentSession and recordList are set, since
                // it reads the session id and players.
                loadSessionWithRecord()
            }
        })
    })

    /**
     * Collects score changes for the open session (id 0 when there is none). The job is kept so
     * finishGame can cancel it before clearing the saved totals.
     */
    private fun loadSessionWithRecord() {
        // Re-runs on every change to the session's stored scores. It sums each user's points,
        // writes the sum onto the matching player, publishes scores and caches them.
        sessionJob = launch {
            // get score by session id
            val result = repository.observeSessionRecords(currentSession.value?._id ?: 0)
            // A session id of 0 is queried when no session is open.
            when(result) {
                is BaseResult.Success ->
                result.data.collect {
                    // set score for each user
                    val totals = mutableListOf<Int>()
                    // Totals are built in _userList order. loadSessionsByDate and finishGame read
                    // them by _playerList index, so the two lists are expected in the same order.
                    currentSession.value?._userList?.forEach { user ->
                        // filter score by current user
                        val userScores = it.filter { score -> score.userId == user._id }

                        // sum total points
                        val total = userScores.sumBy { score -> score.point ?: 0 }
                        Timber.d("SessionWithRecord: ${user._name} ${total}")

                        // set score for player
                        currentSession.value?._playerList?.firstOrNull { player ->
                            player._userId == user._id
                        }?._totalScore = total

                        // For a user whose scores are 3, null and -1, the total added here is 2,
                        // as null points count as 0.
                        totals.add(total)
                    }

                    // trigger observer
                    scores.value = totals
                    // This cache is what loadNewestSession reads back; finishGame removes it.
                    mPref.edit()
                                .putString("score_list", totals.joinToString(","))
                                ?.apply()
                }
                else -> {}
            }
        }
    }

    /**
     * True only when the record exists and at least one of its scores has a non-null point. A
     * round where every point is still unset counts as empty.
     */
    private fun hasPoints(record: Record?): Boolean {
        var result = false
        var isEmpty = true

        // get score list which has points
        record?.getScoreList()?.forEach {
            if(it._point != null) {
                isEmpty = false
            }
        }

        result = if(record == null) {
            false
        } else {
            !isEmpty
        }
        return result
    }

    /**
     * The totals with the open round's points added, as they stand once that round closes (an
     * unset point counts as 0). Null when no game is running.
     */
    fun totalsWithOpenRound(): List<Int>? = currentSession.value?._userList?.mapIndexed { index, user ->
        (scores.value?.getOrNull(index) ?: 0) +
                (currentRecord.value?.getScoreList()?.firstOrNull { it._userId == user._id }?._point ?: 0)
    }

    /**
     * Counts up from the current elapsedSeconds. Each call launches a new counter and overwrites
     * counterJob.
     */
    private fun startCounter() {
        counterJob = launch {
            val countUpFlow = flow {
                Timber.d("Start flow count up")
                // Starting from 59, the first value emitted after one second is 60, then 61 and so
                // on; null starts from 0.
                var time = elapsedSeconds.value ?: 0
                ++time

                while(true) {
                    delay(1000)     // wait for 1s
                    emit(time)      // emit next value
                    ++time
                }
            }

            countUpFlow.collect {
                elapsedSeconds.value = it
            }
        }
    }

    /**
     * Collects all users. Users that were selected before a refresh stay selected when an equal
     * User object appears in the new list, matched by User's equals.
     */
    fun loadAllUsers() = callFlowFunc(onRequest = { repository.observeUsers() }, onSuccess = { response ->
        if(response is List<*>) {
            val newUsers = (response as List<User>)
            Timber.d("loadAllUsers(): ${JsonHelper.getInstance().toJson(response)}")

            // keep the previous selection
            users.value?.filter { user -> user.hasSelect }?.let { selectedUser ->
                newUsers.forEach { user ->
                    if(selectedUser.contains(user)) {
                        Timber.d("getAllUser(): ${JsonHelper.getInstance().toJson(selectedUser)}")
                        user.hasSelect = true
                    }
                }
            }

            // Replacing the list last means observers see the selection flags already restored.
            users.value = newUsers
        }
    })

    /**
     * Builds the day's session list. The live session is given the current time as end time, the
     * current round count and the running totals, so it reads like a finished one.
     */
    fun loadSessionsByDate() {
        launch {
            loading.value = true

            // filter keeps the same Session objects, so the changes below also show up in the
            // entries of sessions.
            val filtered = sessions.value?.filter {
                it._date == selectedDate.value
            }

            // update live session time
            val live = currentSession.value
            if(live != null) {
                val liveSession = filtered?.firstOrNull { session -> session._id == live._id }
                liveSession?.let {
                    it._isLive = true
                    it._endTime = Calendar.getInstance().time
                    it.numRecord = recordList.value?.size ?: 0
                    // Totals are applied by position, so _playerList must be in the same order as
                    // _userList, which scores follows.
                    it._playerList?.forEachIndexed { index, player ->
                        player._totalScore = scores.value?.getOrNull(index) ?: 0
                    }
                }
            }

            filteredSessions.value = filtered ?: emptyList()

            loading.value = false
        }
    }

    /**
     * Loads the rounds of any session, live or past, into sessionRecords for the detail view.
     */
    fun loadSessionDetail(session: Session) {
        Timber.d("getSessionDetail() ${JsonHelper.getInstance().toJson(session)}")
        callAsyncFunc(onRequest = { repository.getSessionWithRecord(session) }, onSuccess = { response ->
            Timber.d("getSessionDetail() Response ${JsonHelper.getInstance().toJson(response)}")
            if (response is List<*>) {
                sessionRecords.value = response as List<Record>
            }
        })
    }

    /**
     * Passes the open session and its running totals to the repository together with the user.
     */
    fun loadUserHistory(user: User?) {
        callAsyncFunc(onRequest = {
            repository.getUserHistory(user, currentSession.value, scores.value)
        }, onSuccess = { response ->
            Timber.d("loadUserHistory() Response ${JsonHelper.getInstance().toJson(response)}")
            if (response is List<*>) {
                userHistory.value = response as List<Session>
            }
        })
    }
    /**
     * Closes the open round and opens the next one. Unset points become 0 and are saved. Then a
     * new round is inserted with one score per player, and the round list is rebuilt with the new
     * round last.
     */
    fun moveNextRecord() {
        Timber.d("Old Record: ${JsonHelper.getInstance().toJson(currentRecord.value)}")
        launch {
            loading.value = true

            // set unset data to 0
            currentRecord.value?.getScoreList()?.forEach {
                // Filling nulls before saving lets every player's score be stored as a number.
                if(it._point == null) {
                    it._point = 0
                }
            }

            // update current record with user score
            repository.updateScores(currentRecord.value?._scoreList ?: emptyList())

            // create new record for new round
            val record = RecordEntity(
                sessionId = currentSession.value?._id ?: 0
            )
            // On failure the previous round stays current and only the loading flag is cleared.
            when(val insertRecord = repository.insertRecord(record)) {
                is BaseResult.Success -> {
                    currentRecord.value = insertRecord.data
                    // With two rounds already listed, the new round gets order 3.
                    currentRecord.value?.setOrder((recordList.value?.size ?: 0) + 1)
                    currentRecord.value?.setPlayerList(currentSession.value?.getUserList() ?: emptyList())

                    // create new score for each user
                    val scoreList = mutableListOf<Score>()
                    val userList = currentSession.value?.getUserList()
                    if(currentSession.value != null && userList != null) {
                        userList.forEach {
                            val score = ScoreEntity(
                                recordId = insertRecord.data._id,
                                userId = it._id
                            )
                            // Scores are inserted one by one; a failed insert leaves that player
                            // out of the new round's score list.
                            val insertScore = repository.insertScore(score)

                            // add score entity to domain score
                            if(insertScore is BaseResult.Success) {
                                // The returned id is copied onto the entity before mapping, so
                                // later updateScores calls can address this row.
                                score.id = insertScore.data
                                val domainScore = ScoreEntityToDomain().map(score)
                                scoreList.add(domainScore)
                            }
                        }
                    }

                    // save score
                    currentRecord.value?.setScoreList(scoreList)
                    Timber.d("New Record: ${JsonHelper.getInstance().toJson(currentRecord.value)}")

                    // update record list
                    val newList = mutableListOf<Record>()
                    // Earlier rounds are copied and all marked closed, and a new list is published
                    // so observers see a changed value.
                    newList.addAll(recordList.value!!.map { it.copy() })
                    newList.forEach {
                        it.setStatus(1)
                    }
                    newList.add(currentRecord.value!!)
                    recordList.value = newList

                    Timber.d("Record List: ${JsonHelper.getInstance().toJson(recordList.value)}")

                    // stop loading
                    loading.value = false
                }
                else -> loading.value = false
            }
        }
    }

    /**
     * With no device id, the message goes under a unique key generated by push(). Otherwise it is
     * written at the device-id child, and a later message from the same device replaces it. The
     * input is cleared either way.
     */
    fun sendFeedback(deviceId: String) {
        if(TextUtils.isEmpty(deviceId)) {
            val push = fbFeedback.push()
            val key = push.key

            if(key != null) fbFeedback.child(key).setValue(feedbackMessage.value)
        } else {
            fbFeedback.child(deviceId).setValue(feedbackMessage.value)
        }

        feedbackMessage.value = ""
    }

    /**
     * Saves the open session; the result is ignored.
     */
    fun updateCurrentSession() {
        currentSession.value?.let {
            callAsyncFunc(onRequest = { repository.updateSession(it) }, onSuccess = { })
        }
    }

    /**
     * The success text is shown through errorMessage, which also carries warnings.
     */
    fun updateUser(user: User) = callAsyncFunc(onRequest = { repository.updateUser(user) }, onSuccess = {
        errorMessage.value = context.getString(R.string.update_info_success)
    })

    /**
     * Starts a game at the entered address with the selected users. Steps run in order: session,
     * players, first round, score collection, first round's scores, round list, counter. Each
     * failed insert stops the chain and clears loading.
     */
    fun addSession() {
        Timber.d("addSession()")
        // validate address
        if(address.value.isNullOrEmpty()) {
            errorMessage.value = context.getString(R.string.warn_address)
            return
        }

        // select all players from user list
        val selectUser = users.value?.filter { user -> user.hasSelect }
        // Selections are cleared even if the insert later fails, so the user list is ready for the
        // next game.
        users.value?.forEach { user -> user.hasSelect = false }
        // selectUser is null only when users itself is null; an empty selection still creates a
        // session.
        if(selectUser == null) return

        // create new session
        val session = SessionEntity(0, address.value, today())
        // loading is set before the coroutine starts, unlike the other loaders.
        loading.value = true
        launch {
            val insertSession = repository.insertSession(session)
            Timber.d("insertSession(): ${JsonHelper.getInstance().toJson(insertSession)}")
            when (insertSession) {
                is BaseResult.Success -> {
                    currentSession.value = insertSession.data
                    currentSession.value?.setUserList(selectUser)

                    // create player for each user
                    val insertPlayer = repository.insertMultiplePlayer(insertSession.data._id, selectUser)
                    if(insertPlayer is BaseResult.Success) {
                        currentSession.value?._playerList = insertPlayer.data
                    }

                    // create records
                    var activeRecord =
                        repository.insertRecord(RecordEntity(sessionId = insertSession.data._id))
                    when (activeRecord) {
                        is BaseResult.Success -> {
                            // Score collection starts once the session id and user list are set,
                            // because the collector reads them for every emission.
                            loadSessionWithRecord()
                            Timber.d("Session: ${JsonHelper.getInstance().toJson(currentSession.value)}")
                            currentRecord.value = activeRecord.data
                            currentRecord.value?.setPlayerList(selectUser)

                            // create score for each user
                            val insertScores =
                                repository.insertMultipleScores(activeRecord.data._id, selectUser)
                            // The first round's order is set to 1 only when its scores were
                            // created.
                            if (insertScores is BaseResult.Success) {
                                currentRecord.value?.setScoreList(insertScores.data)
                                currentRecord.value?.setOrder(1)
                            }
                            Timber.d("Record: ${JsonHelper.getInstance().toJson(currentRecord.value)}")

                            // update record list value
                            recordList.value = currentRecord.value?.let { listOf(it) }
                                ?: emptyList()

                            Timber.d("Record List: ${JsonHelper.getInstance().toJson(recordList.value)}")

                            // start counter
                            startCounter()

                            // stop loading
                            loading.value = false
                        }
                        else -> loading.value = false
                    }
                }
                else -> loading.value = false
            }
        }
    }

    /**
     * Adds a user after checking that the name and avatar are set and the name is free.
     */
    fun addUser() {
        // validate name
        if(userName.value.isNullOrEmpty()) {
            errorMessage.value = context.getString(R.string.warn_name)
            return
        }

        // validate avatar
        if(avatar.value.isNullOrEmpty()) {
            errorMessage.value = context.getString(R.string.warn_avatar)
            return
        }

        // add new user
        launch {
            loading.value = true
            // The !! holds because the empty check above returned early for a null name.
            val isUnique = repository.isUserNameAvailable(userName.value!!)
            // Only a successful check reporting the name as taken stops the insert; a failed check
            // lets it go ahead.
            if(isUnique is BaseResult.Success && !isUnique.data) {
                errorMessage.value = context.getString(R.string.name_duplicate)
                loading.value = false
                return@launch
            }
            val result = repository.insertUser(UserEntity(
                name = userName.value ?: "",
                avatar = avatar.value ?: "",
                note = userExtra.value
            ))
            Timber.d("addUser(): ${JsonHelper.getInstance().toJson(result)}")
            // loading is cleared whether or not the insert succeeded; the fields are reset only on
            // success.
            loading.value = false

            if(result is BaseResult.Success) {
                // notify success message
                errorMessage.value = context.getString(R.string.create_user_success)

                // reset view
                avatar.value = null
                userName.value = null
                userExtra.value = null
            }
        }
    }

    /**
     * Ends the game. It stops the counter and collectors and saves or discards the last round.
     * Then it fixes totals, sorts and ranks the players, stores players and session, and clears
     * all game state.
     */
    fun finishGame() {
         launch {
             // stop counter
             counterJob?.cancel()
             pendingJob?.cancel()
             // Cancelling the score collector first means saving the last round below does not
             // change scores. totalsWithOpenRound can then add that round without counting it
             // twice.
             sessionJob?.cancel()

             loading.value = true

             // remove score list
             mPref.edit().remove("score_list").apply()

             // With no open session or round, the round handling is skipped and only the closing
             // steps run.
             if (currentSession.value != null && currentRecord.value != null) {
                 // check is last round is empty
                 if (hasPoints(currentRecord.value)) {
                     // set unset data to 0
                     currentRecord.value?.getScoreList()?.forEach {
                         if(it._point == null) {
                             it._point = 0
                         }
                     }

                     // update current record with user score
                     repository.updateScores(currentRecord.value?._scoreList ?: emptyList())
                 } else {
                     // this is the first round which is empty
                     // means that the session has no points
                     // this session should be removed
                     // delete current session with the original empty score
                     if (recordList.value?.size == 1) {
                         // A single round with no points means the game never started, so the
                         // whole session and that round are deleted.
                         repository.deleteSession(currentSession.value!!, currentRecord.value!!)
                     } else {
                         // delete only last empty record
                         currentRecord.value?.let {
                             repository.deleteRecord(it)
                         }
                     }
                 }
             }

             // update end time
             Timber.d("finishGame() Update last record")
             // The end time is set even on the deleted-session path, where the closing updates
             // below still run.
             currentSession.value?._endTime = Calendar.getInstance().time

             // update total score, the last round's points included
             val totals = totalsWithOpenRound()
             // Totals are read by position. For example, scores [5, 2] plus a last round of 3 and
             // unset give [8, 2]. A missing total becomes 0.
             currentSession.value?._playerList?.forEachIndexed { i, player ->
                 player._totalScore = totals?.get(i) ?: 0
             }

             // sort player list by total score
             currentSession.value?._playerList = currentSession.value?._playerList?.sortedByDescending {
                 it.getTotalScore()
             } ?: emptyList()

             // update rank for each player
             Timber.d("finishGame() ${JsonHelper.getInstance().toJson(currentSession.value?._playerList)}")
             // After sorting, places 1 to 3 get ranks 3, 2 and 1 and the rest 0. Totals [12, 7, 7,
             // 3] give 3, 2, 1, 0. Equal totals still get different ranks.
             currentSession.value?._playerList?.forEachIndexed { i, player ->
                 when(i) {
                     0 -> {
                         // A leader with a total of 0 or less keeps whatever rank it already had.
                         if(player._totalScore > 0) {
                             player._rank = 3
                         }
                     }
                     1 -> {
                         player._rank = 2
                     }
                     2 -> {
                         player._rank = 1
                     }
                     else -> {
                         player._rank = 0
                     }
                 }
             }

             // update player
             repository.updatePlayers(currentSession.value?._playerList ?: emptyList())

             // close session
             currentSession.value?.let { repository.updateSession(it) }

             // Clearing the session and round here returns the screen to the no-game state that
             // addSession starts from.
             currentSession.value = null
             currentRecord.value = null
             scores.value = emptyList()
             recordList.value = emptyList()
             elapsedSeconds.value = 0
             loading.value = false
         }
    }

}
