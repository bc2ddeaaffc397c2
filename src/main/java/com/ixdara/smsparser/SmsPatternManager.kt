package com.ixdara.smsparser

/** Gives the parser config: the one the storage holds, else the bundled one. */
class SmsPatternManager(private val storage: StorageProvider) {
    interface StorageProvider {
        /** The saved config as JSON, or null when none was saved. */
        fun readConfig(): String?
    }

    fun getConfig(): SmsParserConfig =
        storage.readConfig()?.let { SmsParserConfigManager.parseConfig(it) } ?: SmsParserConfigManager.loadConfig()
}
