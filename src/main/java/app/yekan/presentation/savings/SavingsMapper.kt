/*
 * Supplies many small unrelated single-argument functions from one class, choosing the behaviour
 * by the case index fixed when an instance is built. Most cases pull a key or a label out of a
 * model (an id, a name or an SMS body), some emit list items or build an animation, and the rest
 * return Unit, test for null or narrow a dispatcher. An argument of the wrong type for its case
 * fails with a ClassCastException from the cast.
 */
package app.yekan.presentation.savings

import android.telephony.SmsMessage
import android.util.Log

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyListScope
import androidx.datastore.core.CorruptionException

import app.yekan.data.models.Person
import app.yekan.data.models.PredefinedAvatar
import app.yekan.data.models.Tag
import app.yekan.data.models.TransactionItem
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.HomeWidgetConfig
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.presentation.sync.SyncItem
import app.yekan.presentation.tags.`ComposableSingletons$TagsScreenKt`
import app.yekan.presentation.transactions.ai.AiVoiceRequestItem
import app.yekan.ui.utils.`ComposableSingletons$DirectionExamplesKt`

import com.google.firebase.sessions.settings.SessionConfigsSerializer

import kotlin.collections.IndexedValue
import kotlin.jvm.functions.Function1

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * The instance's whole behaviour rests on caseIndex, so one instance always acts as the same
 * function, and any index above 28 falls through to the dispatcher cast.
 */
class SavingsMapper(val caseIndex: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> return (p1 as SavingsGoalRecord).goal.id
            // Cases 1, 9, 10, 14, 17 and 18 ignore the argument and return Unit.
            1 -> return Unit
            2 -> return (p1 as PredefinedAvatar).id
            3 -> return (p1 as HomeWidgetConfig).id
            4 -> return (p1 as SyncItem).id
            // Wraps the name in single quotes, so a tag named Food gives 'Food'.
            5 -> return "'${(p1 as Tag).name}'"
            6 -> {
                (p1 as LazyListScope).items(6, itemContent = `ComposableSingletons$TagsScreenKt`.a)
                return Unit
            }
            7 -> return (p1 as TransactionItem).transaction.id
            8 -> return "transaction"
            9 -> return Unit
            10 -> return Unit
            11 -> return (p1 as AiVoiceRequestItem).id
            12 -> {
                // Builds a content transform where the incoming content fades in and slides over
                // 260 ms while the outgoing content fades out in only 120 ms.
                return (fadeIn(animationSpec = tween(260)) +
                        slideInVertically(tween(260), SavingsMapper(13) as (Int) -> Int)) togetherWith
                        fadeOut(animationSpec = tween(120))
            }
            // Integer division truncates, so 7 gives 1 and 5 gives 0.
            13 -> return (p1 as Int) / 6
            14 -> return Unit
            15 -> return "'${(p1 as Wallet).name}'"
            // A missing message body becomes the empty string, never null.
            16 -> return (p1 as SmsMessage).messageBody ?: ""
            17 -> return Unit
            18 -> return Unit
            19 -> {
                (p1 as LazyListScope).items(10, itemContent = `ComposableSingletons$DirectionExamplesKt`.a)
                return Unit
            }
            20 -> return (p1 as Tag).name
            21 -> return (p1 as Person).full_name
            22 -> return (p1 as IndexedValue<*>).index
            23 -> return (p1 as Tag).name
            24 -> return (p1 as Person).full_name
            25 -> {
                // Logs the corruption and returns the serializer's default value in place of the
                // unreadable one.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", p1 as CorruptionException)
                return SessionConfigsSerializer.defaultValue
            }
            // Answers true only for a null argument.
            26 -> return (p1 == null)
            27 -> throw NullPointerException()
            // The safe cast yields null when the argument is not a CoroutineDispatcher.
            28 -> return p1 as? CoroutineDispatcher
            else -> return p1 as? ExecutorCoroutineDispatcher
        }
    }
}
