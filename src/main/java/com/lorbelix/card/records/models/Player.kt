/*
 * Holds a participant's ids, rank and running total, shows the total to data binding so views
 * refresh when it changes, and passes between Android components as a Parcelable. The parcel must
 * be written and read in the same field order.
 */
package com.lorbelix.card.records.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.lorbelix.card.records.BR

@Keep
data class Player(
        val _id: Long,
        val _userId: Long = 0,
        val _sessionId: Long = 0,
        var _rank: Int = 0,
        var _totalScore : Int = 0
) : BaseObservable(), Parcelable {

        @Bindable
        fun getTotalScore(): Int {
                return this._totalScore
        }
        /**
         * Use this setter rather than assigning _totalScore, so bound views learn of the new
         * total; changing _rank or _totalScore directly sends no notification.
         */
        fun setTotalScore(totalScore : Int) {
                this._totalScore = totalScore
                notifyPropertyChanged(BR.totalScore)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(_id)
                parcel.writeLong(_userId)
                parcel.writeLong(_sessionId)
                parcel.writeInt(_rank)
                parcel.writeInt(_totalScore)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Player> {
                override fun createFromParcel(parcel: Parcel): Player {
                        // Reads the five values in the order writeToParcel wrote them, three longs
                        // and then two ints; changing the order on either side shifts every later
                        // value.
                        return Player(
                                parcel.readLong(),
                                parcel.readLong(),
                                parcel.readLong(),
                                parcel.readInt(),
                                parcel.readInt()
                        )
                }

                override fun newArray(size: Int): Array<Player?> {
                        return arrayOfNulls(size)
                }
        }
}
