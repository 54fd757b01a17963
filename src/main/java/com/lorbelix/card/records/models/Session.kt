package com.lorbelix.card.records.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.lorbelix.card.records.BR
import java.util.Calendar
import java.util.Date

/**
 * 게임 세션 (기록 세트)
 *
 * @property _id 세션 ID
 * @property _address 세션 장소
 * @property _date 세션 날짜
 * @property _startTime 세션 시작 시간
 * @property _endTime 세션 종료 시간
 * @property _note 세션 메모
 * @property _userList 세션 유저 목록
 * @property _playerList 플레이어 목록
 * @property _isHeader 헤더 표시 여부
 */
@Keep
data class Session(
    var _id: Long = 0,

    // 세션 정보
    var _address: String? = null,  // 세션 장소

    var _date: String = "",  // 세션 날짜

    var _startTime: Date = Calendar.getInstance().time,

    var _endTime: Date? = Calendar.getInstance().time,

    var _note: String? = null,  // 세션 메모

    // 유저/플레이어 관계
    var _userList: List<User> = emptyList(),  // 세션 유저

    var _playerList: List<Player> = emptyList(),

    var _isHeader: Boolean = false,

    // 현재 유저의 세션 통계
    var _currentUserScore: Int = 0,  // 현재 유저의 세션 점수

    var _currentUserRank: Int? = 0,  // 현재 유저의 세션 내 순위

    var _currentUserMatchScore: Int = 0,  // 현재 유저의 매치 점수

    var numRecord: Int = 0,  // 세션 내 Record 개수

    var _isLive: Boolean = false  // 실시간 세션 여부
) : BaseObservable(), Parcelable {

    @Bindable
    fun getAddress() = _address

    @Bindable
    fun getDate() = _date

    @Bindable
    fun getNote() = _note

    @Bindable
    fun getUserList() = _userList

    @Bindable
    fun getPlayerList() = _playerList

    fun setAddress(address: String?) {
        _address = address
        notifyPropertyChanged(BR.address)
    }

    fun setDate(date: String) {
        _date = date
        notifyPropertyChanged(BR.date)
    }

    fun setNote(note: String?) {
        _note = note
        notifyPropertyChanged(BR.note)
    }

    fun setUserList(userList: List<User>) {
        _userList = userList
        notifyPropertyChanged(BR.userList)
    }

    fun setPlayerList(playerList: List<Player>) {
        _playerList = playerList
        notifyPropertyChanged(BR.playerList)
    }

    // Parcelable 구현
    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format. SessionCreator.createFromParcel reads fields in exactly
     * this order, so any change must be made in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(_id)
            writeString(_address)
            writeString(_date)
            writeSerializable(_startTime)
            writeSerializable(_endTime)
            writeString(_note)
            // Each list is written as its size followed by its elements. The reader uses that size
            // as its repeat count.
            writeInt(_userList.size)
            _userList.forEach { it.writeToParcel(dest, 0) }
            writeInt(_playerList.size)
            _playerList.forEach { it.writeToParcel(dest, 0) }
            // Booleans are written as ints, 1 for true and 0 for false.
            writeInt(if (_isHeader) 1 else 0)
            writeInt(_currentUserScore)
            // The nullable rank is written as a presence flag: 1 followed by the value, or a lone
            // 0 for null.
            _currentUserRank?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeInt(_currentUserMatchScore)
            writeInt(numRecord)
            writeInt(if (_isLive) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = SessionCreator()
    }
}
