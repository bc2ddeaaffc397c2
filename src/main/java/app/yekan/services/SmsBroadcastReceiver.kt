/*
 * Receives incoming SMS broadcasts and hands each sender's reassembled text to
 * SmsTransactionRepository. onReceive first requires a non-null context, the RECEIVE_SMS
 * permission, the SMS-received action and at least one decoded message, in that order. It then
 * gets the repository through a Hilt entry point on the application's singleton graph. The rest of
 * the work runs in a coroutine on the IO dispatcher, kept alive by goAsync. Message parts are
 * grouped by sender, ordered, joined and processed one sender at a time, and the pending result is
 * finished once the loop ends.
 */
package app.yekan.services

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Telephony
import androidx.core.content.ContextCompat
import app.yekan.data.repository.SmsTransactionRepository
import app.yekan.utils.YekanLogger
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SmsBroadcastReceiver : BroadcastReceiver() {
    
    /**
     * The scope belongs to this receiver instance. SupervisorJob keeps one failed child from
     * cancelling the scope, and Dispatchers.IO keeps repository work off the main thread, where
     * onReceive runs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Lets the receiver pull SmsTransactionRepository from the singleton component, since it is
     * not constructed by Hilt itself.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SmsBroadcastReceiverEntryPoint {
        fun getRepository(): SmsTransactionRepository
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        YekanLogger.logInfo("SmsBroadcastReceiver: Intent action: ${intent?.action}")
        YekanLogger.logInfo("SmsBroadcastReceiver: Context: $context")
        YekanLogger.logInfo("SmsBroadcastReceiver: Intent extras: ${intent?.extras?.keySet()}")
        
        // Without a context, neither the permission check nor the entry-point lookup can run, so
        // the broadcast is dropped after the logging above.
        if (context == null) return
        
        val hasPermission = ContextCompat.checkSelfPermission(
            context, 
            Manifest.permission.RECEIVE_SMS
        ) == PackageManager.PERMISSION_GRANTED
        
        YekanLogger.logInfo("SmsBroadcastReceiver: RECEIVE_SMS permission: $hasPermission")
        
        if (!hasPermission) return
        
        // Any other action, including a null intent, is logged as an error and ignored.
        if (intent?.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) {
            YekanLogger.logError("SmsBroadcastReceiver: Action mismatch. Expected: ${Telephony.Sms.Intents.SMS_RECEIVED_ACTION}, Actual: ${intent?.action}")
            return
        }

        // Decodes the PDUs in the intent's extras into SmsMessage parts. One long SMS can arrive
        // as several parts in a single broadcast.
        val smsMessages = Telephony.Sms.Intents.getMessagesFromIntent(intent)
        // This returns before goAsync is called, so no pending result is left open.
        if (smsMessages.isNullOrEmpty()) return

        val appContext = context.applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(appContext, SmsBroadcastReceiverEntryPoint::class.java)
        val repository = entryPoint.getRepository()
        
        // Use goAsync() to extend the receiver's lifecycle for async work
        val pendingResult = goAsync()
        
        // This body runs after onReceive returns. The finally block finishes the pending result
        // even if grouping or ordering throws.
        scope.launch {
            try {
                // Group message parts by sender
                val messagesBySender = smsMessages.groupBy { it.originatingAddress }
                
                // Parts with a null originating address are skipped. For example, parts A1 and A2
                // from one number plus B1 from another give two entries and two repository calls.
                messagesBySender.forEach { (senderPhone, messageParts) ->
                    if (senderPhone == null) return@forEach
                    
                    // Combine all message parts for this sender
                    val fullMessage = messageParts
                        .sortedBy { it.indexOnIcc } // Ensure parts are in correct order
                        .joinToString(separator = "") { it.messageBody }
                    
                    YekanLogger.logInfo("SmsBroadcastReceiver: Processing combined SMS from $senderPhone (${fullMessage.length} characters)")
                    
                    // Process the combined message
                    processSmsMessage(senderPhone, fullMessage, repository)
                }
            } finally {
                // Always finish the pending result
                pendingResult.finish()
            }
        }
    }

    private suspend fun processSmsMessage(
        sender: String,
        message: String,
        repository: SmsTransactionRepository
    ) {
        // Exceptions are caught per sender, so a failing message is logged and the loop moves on
        // to the next sender.
        try {
            // Use the SmsTransactionRepository directly
            repository.processSmsMessage(sender, message)
        } catch (e: Exception) {
            YekanLogger.logError("SmsBroadcastReceiver: Error processing SMS message from $sender")
        }
    }
}
