package com.google.firebase.sessions

import java.util.UUID

// Source of fresh random UUIDs.
class UuidGenerator {
    fun next(): UUID = UUID.randomUUID()
}
