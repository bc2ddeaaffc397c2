package com.ixdara.smsparser

class SmsPatternManager {
    interface StorageProvider
}
