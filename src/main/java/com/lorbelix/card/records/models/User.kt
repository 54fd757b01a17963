/*
 * Holds a user's profile and match statistics as an observable, parcelable model for Android data
 * binding. Each setter updates its backing value and calls notifyPropertyChanged with the matching
 * BR id, so bound views refresh. The statistics are recomputed on every read from the
 * constructor's player list and record count. writeToParcel and CREATOR must keep the same field
 * order, with the players written as a count followed by each Player.
 */
package com.lorbelix.card.records.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.lorbelix.card.records.BR

@Keep
data class User(
    var _id: Long = 0,
    var _name: String,
    var _avatar: String,
    var _note: String? = null,
    var _hasSelect: Boolean = false,
    var _totalRank: Int = 0,
    var _playerList: List<Player> = listOf(),
    var _numRecord: Int = 0,
    var _boardRank: Int = 0,
    var _itMe: Boolean = false
) : BaseObservable(), Parcelable {

    /**
     * Unlike name or totalRank, this keeps its own field, copied from _hasSelect at construction.
     * Setting it later leaves _hasSelect unchanged, and the data class equals, hashCode and copy
     * read _hasSelect.
     */
    var hasSelect: Boolean = _hasSelect
        @Bindable get
        set(value) {
            field = value
            notifyPropertyChanged(BR.hasSelect)
        }

    var name: String
        @Bindable get() = _name
        set(value) {
            _name = value
            notifyPropertyChanged(BR.name)
        }

    var totalRank: Int
        @Bindable get() = _totalRank
        set(value) {
            _totalRank = value
            notifyPropertyChanged(BR.totalRank)
        }

    var numRecord: Int
        @Bindable get() = _numRecord
        set(value) {
            _numRecord = value
            notifyPropertyChanged(BR.numRecord)
        }

    var note: String?
        @Bindable get() = _note
        set(value) {
            _note = value
            notifyPropertyChanged(BR.note)
        }

    var avatar: String
        @Bindable get() = _avatar
        set(value) {
            _avatar = value
            notifyPropertyChanged(BR.avatar)
        }

    /**
     * This also has its own field, copied once from _playerList. The statistics below read
     * _playerList and do not read this property.
     */
    var playerList: List<Player> = _playerList
        @Bindable get
        set(value) {
            field = value
            notifyPropertyChanged(BR.playerList)
        }

    /**
     * Mean of the players' _rank to two decimals, formatted in the default locale. For example,
     * ranks 3, 2 and 1 give 6/3 = "2.00". An empty list returns "0.0", with one decimal.
     */
    val averageMatch: String
        @Bindable
        get() {
            if (_playerList.isEmpty()) return "0.0"
            var average: Float = 0f
            for(player in _playerList) {
                average += player._rank.toFloat()
            }
            return String.format("%.2f", average/_playerList.size)
        }

    /**
     * Sums every player's _totalScore and divides by _numRecord, not by the list size. For
     * example, scores 10 and 5 with 3 records give "5.00". When _numRecord is zero it returns
     * "0.0", so it never divides by zero.
     */
    val averageRecord: String
        @Bindable
        get() {
            if (_playerList.isEmpty() || _numRecord == 0) return "0.0"
            var average: Float = 0f
            for(player in _playerList) {
                average += player._totalScore.toFloat()
            }
            return String.format("%.2f", average/_numRecord)
        }

    val numWin: Int
        @Bindable
        get() {
            if (_playerList.isEmpty()) return 0
            // Rank 3 counts as a win. numSecond and numThird count ranks 2 and 1 the same way.
            return _playerList.filter { it._rank == 3 }.size
        }

    val numSecond: Int
        @Bindable
        get() {
            if (_playerList.isEmpty()) return 0
            return _playerList.filter { it._rank == 2 }.size
        }

    val numThird: Int
        @Bindable
        get() {
            if (_playerList.isEmpty()) return 0
            return _playerList.filter { it._rank == 1 }.size
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(p: Parcel): User {
                // Reads fields in exactly the order writeToParcel writes them. The !! on name and
                // avatar throws if either was written as null.
                val id: Long = p.readLong()
                val name: String = p.readString()!!
                val avatar: String = p.readString()!!
                val note: String? = p.readString()
                // Booleans travel as ints, and any nonzero value reads as true.
                val hasSelect: Boolean = p.readInt() != 0
                val totalRank: Int = p.readInt()
                // The count comes before the players and sets how many Player records are read.
                val numPlayer: Int = p.readInt()
                val playerList: MutableList<Player> = ArrayList(numPlayer)
                for(i in 0 until numPlayer) {
                    val player = Player.CREATOR.createFromParcel(p)
                    playerList.add(player)
                }
                val numRecord: Int = p.readInt()
                val boardRank: Int = p.readInt()
                val itMe: Boolean = p.readInt() != 0
                return User(id, name, avatar, note, hasSelect, totalRank, playerList, numRecord, boardRank, itMe)
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeLong(_id)
        p.writeString(_name)
        p.writeString(_avatar)
        p.writeString(_note)
        // Writes the hasSelect property rather than _hasSelect, so a value set through the setter
        // survives parcelling.
        p.writeInt(if (hasSelect) 1 else 0)
        p.writeInt(_totalRank)
        // The size goes first so createFromParcel knows how many Player entries follow.
        p.writeInt(_playerList.size)
        for(player in _playerList) {
            player.writeToParcel(p, 0)
        }
        p.writeInt(_numRecord)
        p.writeInt(_boardRank)
        p.writeInt(if (_itMe) 1 else 0)
    }
}
