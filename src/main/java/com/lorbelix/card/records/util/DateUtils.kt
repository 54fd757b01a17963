/*
 * Converts between dd-MM-yyyy day strings and Calendar or Date values, renders HH:mm times, and
 * turns second counts or the gap between two Dates into clock-style text. formatDateDifference
 * feeds whole seconds into formatSeconds. formatDuration differs from formatSeconds only under a
 * minute, where it gives 00:SS rather than SSs. Each date-pattern function builds its own
 * SimpleDateFormat per call with the default locale.
 */
@file:JvmName("DateUtils")

package com.lorbelix.card.records.util

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
fun parseDate(date: String) : Calendar? {
    val calendar = Calendar.getInstance()
    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    // When the text does not fit dd-MM-yyyy, parse either yields null or throws ParseException,
    // and both cases return null to the caller.
    return try {
        val d: Date = sdf.parse(date)?: return null
        calendar.time = d
        calendar
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}

fun formatDuration(seconds: Long?) : String {
    if(seconds == null)
        return ""

    timber.log.Timber.d("formatDuration $seconds")
    // Worked examples: 3725 gives 01:02:05, 125 gives 02:05 and 45 gives 00:45.
    return if (seconds >= 3600) {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60
        String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, remainingSeconds)
    } else if (seconds >= 60) {
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        String.format(Locale.getDefault(), "%02d:%02d", minutes, remainingSeconds)
    } else {
        String.format(Locale.getDefault(), "00:%02d", seconds)
    }
}

fun formatDateDifference(startDate : Date?, endDate : Date?) : String {
    timber.log.Timber.d("formatDateDifference $startDate $endDate")
    if(startDate != null && endDate != null) {
        val dif = endDate.time - startDate.time
        // Integer division drops leftover milliseconds, so 1999 ms counts as 1 second; an end
        // before the start gives a negative value that lands in the seconds-only branch.
        val seconds = dif / 1000
        return formatSeconds(seconds)
    }
    return ""
}

fun formatSeconds(seconds: Long?) : String {
    if(seconds == null)
        return ""

    timber.log.Timber.d("formatSeconds $seconds")
    return when {
        seconds >= 3600 -> {
            val hours = seconds / 3600
            val minutes = (seconds % 3600) / 60
            val remainingSeconds = seconds % 60
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, remainingSeconds)
        }
        seconds >= 60 -> {
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            String.format(Locale.getDefault(), "%02d:%02d", minutes, remainingSeconds)
        }
        else -> {
            // Under a minute the text ends in s, e.g. 45 gives 45s.
            String.format(Locale.getDefault(), "%02ds", seconds)
        }
    }
}

@SuppressLint("SimpleDateFormat")
fun today(): String {
    val date = Date()
    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    return sdf.format(date)
}

fun formatDate(day: Date): String {
    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    return sdf.format(day)
}

fun formatTime(day: Date?): String {
    if(day != null) {
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        return sdf.format(day) ?: ""
    }
    return ""
}
