/*
 * Describes one recorded round of a session: its id, session, start and end times, status, the
 * users taking part, their scores and a display order. Status, order, player list and score list
 * are bindable, so their setters notify observing views, while the ids and times change without
 * notice. The class flattens itself, including both nested lists, into a Parcel and rebuilds
 * itself from one in the same order.
 */
package com.lorbelix.card.records.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.lorbelix.card.records.BR

import java.util.Date

@Keep
data class Record(
        var _id: Long = 0,
        var _sessionId: Long,
        var _startTime: Date,
        var _endTime: Date,
        var _status: Int = 0,
        var _playerList: List<User> = emptyList(),
        var _scoreList: List<Score> = emptyList(),
        var _order: Int = 0
) : BaseObservable(), Parcelable {
    @Bindable
    fun getOrder(): Int {
        return this._order
    }
    fun setOrder(order: Int) {
        this._order = order
        notifyPropertyChanged(BR.order)
    }

    @Bindable
    fun getPlayerList(): List<User> {
        return this._playerList
    }
    fun setPlayerList(playerList: List<User>) {
        this._playerList = playerList
        notifyPropertyChanged(BR.playerList)
    }

    @Bindable
    fun getScoreList(): List<Score> {
        return this._scoreList
    }
    fun setScoreList(scoreList: List<Score>) {
        this._scoreList = scoreList
        notifyPropertyChanged(BR.scoreList)
    }

    @Bindable
    fun getStatus(): Int {
        return this._status
    }
    fun setStatus(status: Int) {
        this._status = status
        notifyPropertyChanged(BR.status)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(_id)
        parcel.writeLong(_sessionId)
        // Dates are written as Serializable objects and come back through a cast to Date in
        // createFromParcel.
        parcel.writeSerializable(_startTime)
        parcel.writeSerializable(_endTime)
        parcel.writeInt(_status)
        // Each list is written as its size followed by each element's own parcel form, so two
        // players and three scores give the int 2, two user blocks, the int 3 and three score
        // blocks.
        parcel.writeInt(_playerList.size)
        _playerList.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(_scoreList.size)
        _scoreList.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(_order)
    }

    companion object CREATOR : Parcelable.Creator<Record> {
        override fun createFromParcel(parcel: Parcel): Record {
            return Record(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date,
                    parcel.readInt(),
                    mutableListOf<User>().apply {
                        // The count read here sets how many users are parsed, so each element's
                        // writer and reader must use exactly the same fields, or every later value
                        // is misread.
                        repeat(parcel.readInt()) {
                            add(User.CREATOR.createFromParcel(parcel))
                        }
                    },
                    mutableListOf<Score>().apply {
                        repeat(parcel.readInt()) {
                            add(Score.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Record?> {
            return arrayOfNulls(size)
        }
    }
}
