package app.yekan.utils

import android.content.Context
import com.ixdara.smsparser.ParsedSmsTransaction
import com.ixdara.smsparser.SmsParser
import com.ixdara.smsparser.SmsPatternManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hands bank messages to the SMS parser, with the config saved from the server (the file
 * SmsParserConfigManager writes) or else the bundled one.
 */
@Singleton
class AndroidSmsParserAdapter @Inject constructor(
    @ApplicationContext private val context: Context
) : SmsPatternManager.StorageProvider {

    private val patternManager = SmsPatternManager(this)

    override fun readConfig(): String? =
        File(context.filesDir, "sms_parser_config.json").takeIf { it.exists() }?.readText()

    fun parse(smsBody: String, senderNumber: String?): ParsedSmsTransaction? =
        SmsParser(patternManager.getConfig()).parse(smsBody, senderNumber)
}
