package com.google.firebase.sessions

import kotlinx.serialization.Serializable

/**
 * Data model defining a [Time], in milliseconds.
 *
 * A [Time] has the following properties:
 * - [ms]: defining a [Long] number of milliseconds
 * - [us]: defining a [Long] number of microseconds, derived from [ms]
 * - [seconds]: defining a [Long] number of seconds, derived from [ms]
 */
@Serializable internal class Time(val ms: Long) {
    val us: Long = ms * 1000
    val seconds: Long = ms / 1000

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Time) return false
        return ms == other.ms
    }

    override fun hashCode(): Int = ms.hashCode()

    override fun toString(): String = "Time(ms=$ms)"
}
