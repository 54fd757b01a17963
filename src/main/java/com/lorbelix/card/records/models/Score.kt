/*
 * Stores one user's points in one record and lets a text field edit them through data binding: the
 * bindable point string is parsed into the nullable _point number that the parcel carries. An
 * unset score is sent as a flag with no value, so createFromParcel rebuilds null rather than zero.
 */
package com.lorbelix.card.records.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.lorbelix.card.records.BR

@Keep
data class Score(
        var _id: Long = 0,
        val _recordId: Long = 0,
        val _userId: Long = 0,
        var _point: Int? = null
) : BaseObservable(), Parcelable {
        // "-" is kept as typed; any other text is shown from the parsed number
        @get:Bindable
        var point: String? = _point?.toString()
                get() = if (field == "-") field else _point?.toString()
                set(value) {
                        // Setting the same text again returns at once, with no log and no
                        // notification.
                        if (field != value) {
                                timber.log.Timber.d("Score: $value")
                                field = value
                                // A null value is stored as text but leaves _point unchanged and
                                // sends no notification; any other text is parsed, so "12" makes
                                // _point 12 and "07" makes _point 7, which the getter then shows
                                // as "7".
                                if (value != null) {
                                        try {
                                                // Text that isn't a number, such as a blank or a
                                                // lone "-", leaves the score unset.
                                                this._point = value.toIntOrNull()
                                                notifyPropertyChanged(BR.point)
                                        } catch (e: Exception) {
                                                e.printStackTrace()
                                                timber.log.Timber.d(e.localizedMessage)
                                        }
                                }
                        }
                }

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(_id)
                parcel.writeLong(_recordId)
                parcel.writeLong(_userId)
                val point = _point
                // A 1 before the value marks a set score and a lone 0 marks null, so 5 is written
                // as 1 then 5 and an unset score as just 0.
                if (point != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(point)
                } else {
                        parcel.writeInt(0)
                }
        }

        companion object CREATOR : Parcelable.Creator<Score> {
                override fun createFromParcel(parcel: Parcel): Score {
                        return Score(
                                parcel.readLong(),
                                parcel.readLong(),
                                parcel.readLong(),
                                if (parcel.readInt() != 0) parcel.readInt() else null
                        )
                }

                override fun newArray(size: Int): Array<Score?> {
                        return arrayOfNulls(size)
                }
        }
}
