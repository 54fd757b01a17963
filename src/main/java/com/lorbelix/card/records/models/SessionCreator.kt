/*
 * Rebuilds a Session from a Parcel and serves as Session's CREATOR. It reads each field in exactly
 * the order Session.writeToParcel writes them, so adding, removing or reordering a field in one
 * place must be mirrored in the other.
 */
package com.lorbelix.card.records.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class SessionCreator : Parcelable.Creator<Session> {
    override fun createFromParcel(source: Parcel): Session {
        var sessionId = source.readLong()
        var address = source.readString()
        var date = source.readString()
        var startTime = source.readSerializable() as Date
        var endTime = source.readSerializable() as Date?
        var note = source.readString()

        // Lists arrive as a count followed by that many records; a count of 0 yields an empty
        // list.
        var numUsers = source.readInt()
        var userList = mutableListOf<User>()
        repeat(numUsers) {
            userList.add(User.CREATOR.createFromParcel(source))
        }

        var numPlayers = source.readInt()
        var playerList = mutableListOf<Player>()
        repeat(numPlayers) {
            playerList.add(Player.CREATOR.createFromParcel(source))
        }

        var isHeader = source.readInt() != 0
        var currentUserScore = source.readInt()
        // Rank is a presence flag then the value: written 1,5 reads back as 5, while a lone 0
        // gives null.
        var currentUserRank = if (source.readInt() != 0) source.readInt() else null
        var currentUserMatchScore = source.readInt()
        var numRecord = source.readInt()
        var isLive = source.readInt() != 0

        // The date must not be null, or the !! throws.
        return Session(
            sessionId, address, date!!, startTime, endTime, note,
            userList, playerList, isHeader, currentUserScore, currentUserRank, currentUserMatchScore,
            numRecord, isLive
        )
    }

    override fun newArray(size: Int): Array<Session?> = arrayOfNulls(size)
}
