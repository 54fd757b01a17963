/*
 * Implements the session data-access operations over a Room database: writing, updating and
 * deleting session rows, reading single sessions, and assembling sessions together with their
 * player or record rows. Write methods and one-shot reads wrap their work in
 * CoroutinesRoom.execute so Kotlin callers can suspend on them. Two methods return Flows that
 * re-query whenever the watched tables change, and two others run synchronously on the calling
 * thread. The relation reads follow one pattern: a first cursor pass gathers session ids into a
 * LongSparseArray of empty lists, loadPlayers or loadRecords fills those lists, and a second pass
 * pairs each session row with its list. The adapters and the shared delete statement are built
 * once in the constructor and reused by every call.
 */
package com.lorbelix.card.records.repository.local.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.lorbelix.card.records.repository.local.db.converter.DateConverter;
import com.lorbelix.card.records.repository.local.db.entity.PlayerEntity;
import com.lorbelix.card.records.repository.local.db.entity.RecordEntity;
import com.lorbelix.card.records.repository.local.db.entity.SessionEntity;
import com.lorbelix.card.records.repository.local.db.join_entity.SessionWithPlayer;
import com.lorbelix.card.records.repository.local.db.join_entity.SessionWithRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class SessionDaoImpl extends SessionDao {
    /**
     * The database that every query and transaction in this class runs against; the adapters and
     * the shared statement below are built on it.
     */
    private final RoomDatabase database;
    /**
     * Prepared INSERT OR REPLACE used by insert; it binds all six session columns in the order of
     * the query's column list.
     */
    private final EntityInsertionAdapter<SessionEntity> insertionAdapter;
    /**
     * Reusable DELETE-by-id statement; deleteById acquires it, binds the id and must release it so
     * later calls can use it again.
     */
    private final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Prepared UPDATE that rewrites every column of the row whose id matches the entity; used by
     * update and insertAll.
     */
    private final EntityDeletionOrUpdateAdapter<SessionEntity> updateAdapter;

    /**
     * Builds the SQL adapters once per DAO instance; none of them touch the database until a
     * method executes them.
     */
    public SessionDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SessionEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an entity whose id is 0 is never
                // written with key 0; OR REPLACE makes an existing row with the same id be
                // replaced instead of the insert failing.
                return "INSERT OR REPLACE INTO `session` (`id`,`address`,`date`,`startTime`,`endTime`,`note`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SessionEntity value) {
                // Parameter positions follow the column list in the query: 1 id, 2 address, 3
                // date, 4 startTime, 5 endTime, 6 note.
                statement.bindLong(1, value.getId());
                // An absent text value is sent to the database as SQL NULL through an explicit
                // bindNull.
                if (value.getAddress() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAddress());
                }
                if (value.getDate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDate());
                }
                // Dates are stored as Long values via DateConverter; a null conversion result is
                // written as SQL NULL rather than as a number.
                Long _tmp = DateConverter.toTimestamp(value.getStartTime());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                Long _tmp_1 = DateConverter.toTimestamp(value.getEndTime());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                if (value.getNote() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getNote());
                }
            }
        };
        // Deletion adapter is built but never kept
        new EntityDeletionOrUpdateAdapter<SessionEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `session` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SessionEntity value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SessionEntity>(__db) {
            @Override
            public String createQuery() {
                // The id is both set and matched: parameter 1 writes it and parameter 7 selects
                // the row, so the row keeps its key. OR ABORT stops the statement on a constraint
                // failure.
                return "UPDATE OR ABORT `session` SET `id` = ?,`address` = ?,`date` = ?,`startTime` = ?,`endTime` = ?,`note` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SessionEntity value) {
                statement.bindLong(1, value.getId());
                if (value.getAddress() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAddress());
                }
                if (value.getDate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDate());
                }
                Long _tmp = DateConverter.toTimestamp(value.getStartTime());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                Long _tmp_1 = DateConverter.toTimestamp(value.getEndTime());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                if (value.getNote() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getNote());
                }
                // The same id as parameter 1, filling the WHERE clause, so an entity with no
                // stored row updates nothing.
                statement.bindLong(7, value.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Single placeholder for the id; because the statement is shared, each caller
                // binds it fresh after acquire.
                return "DELETE FROM session WHERE id = ?";
            }
        };
    }

    /**
     * Fills each list in map with the player rows whose sessionId equals that list's key; callers
     * seed map with one empty list per session id. Keys with no players keep their empty list, and
     * rows whose sessionId is not a key are dropped.
     */
    private void loadPlayers(LongSparseArray<ArrayList<PlayerEntity>> map) {
        if (map.isEmpty()) {
            return;
        }
        // Too many keys for one query: load in batches of 999
        if (map.size() > 999) {
            // Each batch copies the keys and the same list objects from map, so players loaded by
            // the recursive call land in the caller's lists. For 2500 keys the loop issues batches
            // of 999, 999 and 502; for exactly 1998 keys the restart after the second full batch
            // finds nothing left, count stays 0, and no empty batch is sent.
            LongSparseArray<ArrayList<PlayerEntity>> batch = new LongSparseArray<>(999);
            int size = map.size();
            int index = 0;
            loop0: while (true) {
                int count = 0;
                while (index < size) {
                    batch.put(map.keyAt(index), map.valueAt(index));
                    index++;
                    // The pre-increment counts the entry just added; at 999 the full batch is
                    // loaded, a fresh one is begun, and the outer loop restarts to reset count.
                    if (++count == 999) {
                        loadPlayers(batch);
                        batch = new LongSparseArray<>(999);
                        continue loop0;
                    }
                }
                if (count > 0) {
                    loadPlayers(batch);
                }
                return;
            }
        }
        // Builds one IN list with a placeholder per key, so three keys give three placeholders,
        // and then binds the keys from parameter 1 upward.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`userId`,`sessionId`,`rank`,`totalScore` FROM `player` WHERE `sessionId` IN (");
        int _inputSize = map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
        int _argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            _stmt.bindLong(_argIndex, map.keyAt(i));
            _argIndex++;
        }
        // The cursor is closed in finally, including on the early return when a column is missing.
        Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            int _cursorIndexOfItemKey = CursorUtil.getColumnIndex(_cursor, "sessionId");
            // Without a sessionId column no row can be matched to a list, so every list stays as
            // seeded.
            if (_cursorIndexOfItemKey == -1) {
                return;
            }
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
            int _cursorIndexOfItemKey_1 = CursorUtil.getColumnIndex(_cursor, "sessionId");
            int _cursorIndexOfRank = CursorUtil.getColumnIndex(_cursor, "rank");
            int _cursorIndexOfTotalScore = CursorUtil.getColumnIndex(_cursor, "totalScore");
            while (_cursor.moveToNext()) {
                long _tmpKey = _cursor.getLong(_cursorIndexOfItemKey);
                // map.get returns null for a sessionId that is not a key of this map or batch, and
                // that row is skipped.
                ArrayList<PlayerEntity> _tmpRelation = map.get(_tmpKey);
                if (_tmpRelation != null) {
                    // getColumnIndex returns -1 for an absent column instead of throwing, and each
                    // absent column then yields 0 for its field.
                    PlayerEntity _item = new PlayerEntity(_cursorIndexOfId == -1 ? 0L : _cursor.getLong(_cursorIndexOfId), _cursorIndexOfUserId == -1 ? 0L : _cursor.getLong(_cursorIndexOfUserId), _cursorIndexOfItemKey_1 == -1 ? 0L : _cursor.getLong(_cursorIndexOfItemKey_1), _cursorIndexOfRank == -1 ? 0 : _cursor.getInt(_cursorIndexOfRank), _cursorIndexOfTotalScore == -1 ? 0 : _cursor.getInt(_cursorIndexOfTotalScore));
                    _tmpRelation.add(_item);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Uses the same batching and key matching as loadPlayers, but builds record rows keyed by
     * sessionId.
     */
    private void loadRecords(LongSparseArray<ArrayList<RecordEntity>> map) {
        if (map.isEmpty()) {
            return;
        }
        // Too many keys for one query: load in batches of 999
        if (map.size() > 999) {
            LongSparseArray<ArrayList<RecordEntity>> batch = new LongSparseArray<>(999);
            int size = map.size();
            int index = 0;
            loop0: while (true) {
                int count = 0;
                while (index < size) {
                    batch.put(map.keyAt(index), map.valueAt(index));
                    index++;
                    if (++count == 999) {
                        loadRecords(batch);
                        batch = new LongSparseArray<>(999);
                        continue loop0;
                    }
                }
                if (count > 0) {
                    loadRecords(batch);
                }
                return;
            }
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`sessionId`,`startTime`,`endTime` FROM `record` WHERE `sessionId` IN (");
        int _inputSize = map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
        int _argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            _stmt.bindLong(_argIndex, map.keyAt(i));
            _argIndex++;
        }
        Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            int _cursorIndexOfItemKey = CursorUtil.getColumnIndex(_cursor, "sessionId");
            if (_cursorIndexOfItemKey == -1) {
                return;
            }
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfItemKey_1 = CursorUtil.getColumnIndex(_cursor, "sessionId");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndex(_cursor, "startTime");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndex(_cursor, "endTime");
            while (_cursor.moveToNext()) {
                // Rows with a NULL sessionId belong to no session and are skipped before the
                // lookup.
                if (!_cursor.isNull(_cursorIndexOfItemKey)) {
                    long _tmpKey = _cursor.getLong(_cursorIndexOfItemKey);
                    ArrayList<RecordEntity> _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        // Absent time columns produce null Dates; present but NULL cells pass null
                        // into DateConverter.toDate.
                        RecordEntity _item = new RecordEntity(_cursorIndexOfId == -1 ? 0L : _cursor.getLong(_cursorIndexOfId), _cursorIndexOfItemKey_1 == -1 ? 0L : _cursor.getLong(_cursorIndexOfItemKey_1), _cursorIndexOfStartTime == -1 ? null : DateConverter.toDate(_cursor.isNull(_cursorIndexOfStartTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartTime))), _cursorIndexOfEndTime == -1 ? null : DateConverter.toDate(_cursor.isNull(_cursorIndexOfEndTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndTime))));
                        _tmpRelation.add(_item);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public Object insert(final SessionEntity session, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // setTransactionSuccessful is reached only if the insert did not throw;
                // endTransaction in finally then commits, or rolls back after an exception.
                SessionDaoImpl.this.database.beginTransaction();
                try {
                    long _result = SessionDaoImpl.this.insertionAdapter.insertAndReturnId(session);
                    SessionDaoImpl.this.database.setTransactionSuccessful();
                    return Long.valueOf(_result);
                } finally {
                    SessionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final SessionEntity session, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SessionDaoImpl.this.database.beginTransaction();
                try {
                    SessionDaoImpl.this.updateAdapter.handle(session);
                    SessionDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SessionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<? extends SessionEntity> sessions, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SessionDaoImpl.this.database.beginTransaction();
                try {
                    SessionDaoImpl.this.updateAdapter.handleMultiple(sessions);
                    SessionDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SessionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired and bound before the transaction begins and released
                // only after endTransaction, so it is not handed to another caller while still in
                // use.
                SupportSQLiteStatement _stmt = SessionDaoImpl.this.deleteByIdStatement.acquire();
                _stmt.bindLong(1, id);
                SessionDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    SessionDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SessionDaoImpl.this.database.endTransaction();
                    SessionDaoImpl.this.deleteByIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getLatest(Continuation<? super SessionEntity> continuation) {
        // The query is acquired outside the callable and released in its finally, so it serves
        // exactly one execution.
        final RoomSQLiteQuery __sql = RoomSQLiteQuery.acquire("SELECT * FROM session ORDER BY id DESC LIMIT 1", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<SessionEntity>() {
            @Override
            public SessionEntity call() throws Exception {
                SessionEntity _result = null;
                Long _tmp;
                Cursor _cursor = DBUtil.query(SessionDaoImpl.this.database, __sql, false, null);
                try {
                    // getColumnIndexOrThrow fails at once if an expected session column is
                    // missing, unlike the lenient lookups in loadPlayers and loadRecords.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                    int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        String _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        // A NULL timestamp becomes a null Long before conversion, so getLong is
                        // never read for a NULL cell.
                        Long _tmp2 = _cursor.isNull(_cursorIndexOfStartTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartTime));
                        Date _tmpStartTime = DateConverter.toDate(_tmp2);
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmp = null;
                        } else {
                            _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfEndTime));
                        }
                        Date _tmpEndTime = DateConverter.toDate(_tmp);
                        String _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        _result = new SessionEntity(_tmpId, _tmpAddress, _tmpDate, _tmpStartTime, _tmpEndTime, _tmpNote);
                    }
                    // Still null here when moveToFirst found no row.
                    return _result;
                } finally {
                    _cursor.close();
                    __sql.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getById(long id, Continuation<? super SessionEntity> continuation) {
        final RoomSQLiteQuery __sql = RoomSQLiteQuery.acquire("SELECT * FROM session WHERE id = ?", 1);
        // The id is bound before the callable is scheduled, so the query already carries it when
        // the coroutine runs.
        __sql.bindLong(1, id);
        return CoroutinesRoom.execute(this.database, false, new Callable<SessionEntity>() {
            @Override
            public SessionEntity call() throws Exception {
                SessionEntity _result = null;
                Long _tmp;
                Cursor _cursor = DBUtil.query(SessionDaoImpl.this.database, __sql, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                    int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        String _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        Long _tmp2 = _cursor.isNull(_cursorIndexOfStartTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartTime));
                        Date _tmpStartTime = DateConverter.toDate(_tmp2);
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmp = null;
                        } else {
                            _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfEndTime));
                        }
                        Date _tmpEndTime = DateConverter.toDate(_tmp);
                        String _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        _result = new SessionEntity(_tmpId, _tmpAddress, _tmpDate, _tmpStartTime, _tmpEndTime, _tmpNote);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    __sql.release();
                }
            }
        }, continuation);
    }

    @Override
    public SessionWithPlayer getSessionWithPlayer(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM session WHERE id =?", 1);
        _statement.bindLong(1, id);
        // Room rejects this blocking read when the current thread is inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        final LongSparseArray<ArrayList<PlayerEntity>> _collectionPlayerEntity = new LongSparseArray<>();
        SessionWithPlayer _result = null;
        Long _tmp = null;
        Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            // First pass: collect session ids, then load their players
            while (_cursor.moveToNext()) {
                long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                if (_collectionPlayerEntity.get(_tmpKey) == null) {
                    _collectionPlayerEntity.put(_tmpKey, new ArrayList<>());
                }
            }
            // Rewinds to before the first row so the reading pass starts at the beginning after
            // the id-gathering pass.
            _cursor.moveToPosition(-1);
            // Players are loaded before any entity is built, so the lists picked up below are
            // already filled.
            loadPlayers(_collectionPlayerEntity);
            if (_cursor.moveToFirst()) {
                SessionEntity _tmpSession = null;
                // A session object is built only if some column is non-null; a row with all six
                // columns NULL yields a SessionWithPlayer whose session is null.
                if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfAddress) || !_cursor.isNull(_cursorIndexOfDate) || !_cursor.isNull(_cursorIndexOfStartTime) || !_cursor.isNull(_cursorIndexOfEndTime) || !_cursor.isNull(_cursorIndexOfNote)) {
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                    String _tmpDate = _cursor.getString(_cursorIndexOfDate);
                    Date _tmpStartTime = DateConverter.toDate(_cursor.isNull(_cursorIndexOfStartTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartTime)));
                    // _tmp starts as null and is set only for a non-NULL end time, which holds
                    // here because only the first row is read.
                    if (!_cursor.isNull(_cursorIndexOfEndTime)) {
                        _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfEndTime));
                    }
                    Date _tmpEndTime = DateConverter.toDate(_tmp);
                    String _tmpNote = _cursor.getString(_cursorIndexOfNote);
                    _tmpSession = new SessionEntity(_tmpId, _tmpAddress, _tmpDate, _tmpStartTime, _tmpEndTime, _tmpNote);
                }
                // Looks up the players by the row's id; the empty-list fallback covers an id that
                // is absent from the map.
                long _tmpKey2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PlayerEntity> _tmpPlayerCollection = _collectionPlayerEntity.get(_tmpKey2);
                if (_tmpPlayerCollection == null) {
                    _tmpPlayerCollection = new ArrayList<>();
                }
                // The pair is created even when the session itself is null, so a matched row
                // always produces a non-null result.
                _result = new SessionWithPlayer(_tmpSession, _tmpPlayerCollection);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<SessionWithPlayer>> observeWithPlayers() {
        // The query outlives any single run because the Flow may call the callable many times; it
        // is released only in finalize.
        final RoomSQLiteQuery __sql = RoomSQLiteQuery.acquire("SELECT * FROM session ORDER BY session.startTime DESC", 0);
        // These table names decide which invalidations trigger a re-query; changes to tables not
        // listed here do not cause a new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"player", "session"}, new Callable<List<SessionWithPlayer>>() {
            @Override
            public List<SessionWithPlayer> call() throws Exception {
                Cursor _cursor = DBUtil.query(SessionDaoImpl.this.database, __sql, true, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                    int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    // A new map is built on every emission, so player lists from an earlier run
                    // are never reused in the next.
                    LongSparseArray<ArrayList<PlayerEntity>> _collectionPlayerEntity = new LongSparseArray<>();
                    // First pass: collect session ids, then load their players
                    while (_cursor.moveToNext()) {
                        long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        if (_collectionPlayerEntity.get(_tmpKey) == null) {
                            _collectionPlayerEntity.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    _cursor.moveToPosition(-1);
                    SessionDaoImpl.this.loadPlayers(_collectionPlayerEntity);
                    // The result list is sized to the row count, so 12 sessions give an initial
                    // capacity of 12.
                    int _cursorCount = _cursor.getCount();
                    List<SessionWithPlayer> _result = new ArrayList<>(_cursorCount);
                    while (_cursor.moveToNext()) {
                        SessionEntity _item_1;
                        // The inverse form of the check in getSessionWithPlayer: only a row whose
                        // six columns are all NULL maps to a null session.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfEndTime) && _cursor.isNull(_cursorIndexOfNote)) {
                            _item_1 = null;
                        } else {
                            long _tmpId = _cursor.getLong(_cursorIndexOfId);
                            String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                            String _tmpDate = _cursor.getString(_cursorIndexOfDate);
                            Long _tmp = _cursor.isNull(_cursorIndexOfStartTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartTime));
                            Date _tmpStartTime = DateConverter.toDate(_tmp);
                            Long _tmp_1 = _cursor.isNull(_cursorIndexOfEndTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndTime));
                            Date _tmpEndTime = DateConverter.toDate(_tmp_1);
                            String _tmpNote = _cursor.getString(_cursorIndexOfNote);
                            _item_1 = new SessionEntity(_tmpId, _tmpAddress, _tmpDate, _tmpStartTime, _tmpEndTime, _tmpNote);
                        }
                        long _tmpKey2 = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<PlayerEntity> _tmpPlayerCollection = _collectionPlayerEntity.get(_tmpKey2);
                        if (_tmpPlayerCollection == null) {
                            _tmpPlayerCollection = new ArrayList<>();
                        }
                        // Each session row yields one pair in cursor order, which keeps the
                        // startTime DESC ordering of the query.
                        SessionWithPlayer _item_2 = new SessionWithPlayer(_item_1, _tmpPlayerCollection);
                        _result.add(_item_2);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the query when the callable is garbage-collected, which ties the query's
            // lifetime to the Flow rather than to one run.
            @Override
            protected void finalize() {
                __sql.release();
            }
        });
    }

    @Override
    public List<SessionWithRecord> getWithRecords(long sessionId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM session WHERE id =?", 1);
        _statement.bindLong(1, sessionId);
        // The same guard as getSessionWithPlayer: a blocking read inside a suspending transaction
        // is rejected.
        this.database.assertNotSuspendingTransaction();
        final LongSparseArray<ArrayList<RecordEntity>> _collectionRecordEntity = new LongSparseArray<>();
        Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            // First pass: collect session ids, then load their records
            while (_cursor.moveToNext()) {
                // NULL ids are never used as map keys; rows with a NULL id later receive an empty
                // record list.
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (_collectionRecordEntity.get(_tmpKey) == null) {
                        _collectionRecordEntity.put(_tmpKey, new ArrayList<>());
                    }
                }
            }
            _cursor.moveToPosition(-1);
            // Records are loaded before the second pass, so the lists paired below already hold
            // their rows.
            loadRecords(_collectionRecordEntity);
            int _cursorCount = _cursor.getCount();
            List<SessionWithRecord> _result = new ArrayList<>(_cursorCount);
            while (_cursor.moveToNext()) {
                SessionEntity _item_1 = null;
                // Builds a session entity when at least one column is non-null and leaves it null
                // for an all-NULL row.
                if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfAddress) || !_cursor.isNull(_cursorIndexOfDate) || !_cursor.isNull(_cursorIndexOfStartTime) || !_cursor.isNull(_cursorIndexOfEndTime) || !_cursor.isNull(_cursorIndexOfNote)) {
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                    String _tmpDate = _cursor.getString(_cursorIndexOfDate);
                    Date _tmpStartTime = DateConverter.toDate(_cursor.isNull(_cursorIndexOfStartTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartTime)));
                    Date _tmpEndTime = DateConverter.toDate(_cursor.isNull(_cursorIndexOfEndTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndTime)));
                    String _tmpNote = _cursor.getString(_cursorIndexOfNote);
                    _item_1 = new SessionEntity(_tmpId, _tmpAddress, _tmpDate, _tmpStartTime, _tmpEndTime, _tmpNote);
                }
                // The lookup runs only for a non-NULL id; otherwise the fallback on the next line
                // supplies an empty list.
                ArrayList<RecordEntity> _tmpRecordCollection = null;
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    long _tmpKey2 = _cursor.getLong(_cursorIndexOfId);
                    _tmpRecordCollection = _collectionRecordEntity.get(_tmpKey2);
                }
                ArrayList<RecordEntity> _tmpRecordCollection2 = _tmpRecordCollection == null ? new ArrayList<>() : _tmpRecordCollection;
                SessionWithRecord _item_2 = new SessionWithRecord(_item_1, _tmpRecordCollection2);
                _result.add(_item_2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<SessionWithRecord>> observeWithRecords(long sessionId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM session WHERE id =?", 1);
        // The id is bound once here and each re-run of the callable reuses this binding, so the
        // Flow stays fixed to one session id.
        _statement.bindLong(1, sessionId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"record", "session"}, new Callable<List<SessionWithRecord>>() {
            @Override
            public List<SessionWithRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(SessionDaoImpl.this.database, _statement, true, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                    int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    // A fresh map for each emission keeps the record lists of different runs
                    // separate.
                    LongSparseArray<ArrayList<RecordEntity>> _collectionRecordEntity = new LongSparseArray<>();
                    // First pass: collect session ids, then load their records
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            if (_collectionRecordEntity.get(_tmpKey) == null) {
                                _collectionRecordEntity.put(_tmpKey, new ArrayList<>());
                            }
                        }
                    }
                    _cursor.moveToPosition(-1);
                    SessionDaoImpl.this.loadRecords(_collectionRecordEntity);
                    // The capacity equals the number of matched session rows.
                    List<SessionWithRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        SessionEntity _item_1;
                        // As in observeWithPlayers, only a row whose six columns are all NULL
                        // yields a null session.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfStartTime) && _cursor.isNull(_cursorIndexOfEndTime) && _cursor.isNull(_cursorIndexOfNote)) {
                            _item_1 = null;
                        } else {
                            long _tmpId = _cursor.getLong(_cursorIndexOfId);
                            String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                            String _tmpDate = _cursor.getString(_cursorIndexOfDate);
                            Date _tmpStartTime = DateConverter.toDate(_cursor.isNull(_cursorIndexOfStartTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartTime)));
                            Date _tmpEndTime = DateConverter.toDate(_cursor.isNull(_cursorIndexOfEndTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndTime)));
                            String _tmpNote = _cursor.getString(_cursorIndexOfNote);
                            _item_1 = new SessionEntity(_tmpId, _tmpAddress, _tmpDate, _tmpStartTime, _tmpEndTime, _tmpNote);
                        }
                        ArrayList<RecordEntity> _tmpRecordCollection = null;
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            long _tmpKey2 = _cursor.getLong(_cursorIndexOfId);
                            _tmpRecordCollection = _collectionRecordEntity.get(_tmpKey2);
                        }
                        // A row with a NULL id or an unmatched id still gets an empty, non-null
                        // record list.
                        ArrayList<RecordEntity> _tmpRecordCollection2 = _tmpRecordCollection == null ? new ArrayList<>() : _tmpRecordCollection;
                        SessionWithRecord _item_2 = new SessionWithRecord(_item_1, _tmpRecordCollection2);
                        _result.add(_item_2);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the bound statement when the callable is collected; it is not released
            // after each run because later emissions still need it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
