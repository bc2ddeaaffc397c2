/*
 * Binds a Compose MutableState to a function object whose behaviour is fixed by an integer kind.
 * Most kinds write the incoming value into the state and return Unit, while others filter, append
 * or return an answer instead. The state casts are unchecked, so the caller must pair each kind
 * with a state and a value of the expected types.
 */
package app.yekan

import android.net.Uri
import android.webkit.WebView
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import app.yekan.data.models.CategoryType
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.persiancalendar.utils.updateJdnState
import app.yekan.presentation.blog.BlogWebViewDisposeEffect
import app.yekan.presentation.transactions.ai.AiRecordingFabController

internal class StateSetterAction<T>(
    private val state: MutableState<T>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // A value of the wrong type fails its checked cast and throws ClassCastException, but
            // the erased state cast does not fail here.
            0 -> (this.state as MutableState<Boolean>).value = value as Boolean
            1 -> (this.state as MutableState<Boolean>).value = value as Boolean
            // Writes nothing and returns the Boolean answer, so with the flag false every target,
            // Hidden included, is accepted.
            2 -> {
                val nextValue = value as ModalBottomSheetValue
                val isVisible = this.state.value as Boolean
                // While the flag is set, a change to Hidden is rejected.
                return if (isVisible && nextValue == ModalBottomSheetValue.Hidden) {
                    false
                } else {
                    true
                }
            }
            // Delegates the write to updateJdnState and hands back its result.
            3 -> return updateJdnState(this.state as MutableState<Jdn?>, value as Jdn?)
            4 -> return BlogWebViewDisposeEffect(this.state as MutableState<WebView?>)
            5 -> (this.state as MutableState<WebView?>).value = value as WebView
            6 -> (this.state as MutableState<Boolean>).value = value as Boolean
            7 -> (this.state as MutableState<String>).value = value as String
            8 -> (this.state as MutableState<String>).value = value as String
            9 -> (this.state as MutableState<String>).value = value as String
            // Maps an index to a type: 0 gives INCOME, and any other number, such as 1 or -1,
            // gives EXPENSE.
            10 -> (this.state as MutableState<CategoryType>).value = if (value as Int == 0) CategoryType.INCOME else CategoryType.EXPENSE
            11 -> (this.state as MutableState<String>).value = value as String
            12 -> (this.state as MutableState<(() -> Unit)?>).value = value as (() -> Unit)?
            13 -> (this.state as MutableState<AiRecordingFabController?>).value = value as AiRecordingFabController?
            14 -> {
                val nextValue = value as String
                // Keeps at most six digits. The empty string passes, so clearing is allowed, and
                // 123456 is stored, while 1234a or 1234567 leave the old value in place.
                if (nextValue.length <= 6 && nextValue.all { it.isDigit() }) {
                    (this.state as MutableState<String?>).value = nextValue
                }
            }
            15 -> {
                val nextValue = value as String
                if (nextValue.length <= 6 && nextValue.all { it.isDigit() }) {
                    (this.state as MutableState<String?>).value = nextValue
                }
            }
            // A null value fails the non-null cast even though the state allows null.
            16 -> (this.state as MutableState<String?>).value = value as String
            17 -> (this.state as MutableState<String?>).value = value as String
            // Appends to the current collection: a Set ignores a tag that is already present,
            // whereas the Uri lists below keep duplicates.
            18 -> (this.state as MutableState<Set<String>>).value = (this.state.value as Set<String>) + (value as String)
            19 -> (this.state as MutableState<Set<String>>).value = (this.state.value as Set<String>) + (value as String)
            20 -> (this.state as MutableState<List<Uri>>).value = (this.state.value as List<Uri>) + (value as Uri)
            21 -> (this.state as MutableState<List<Uri>>).value = (this.state.value as List<Uri>) + (value as Uri)
            22 -> (this.state as MutableState<Boolean>).value = value as Boolean
            23 -> (this.state as MutableState<(() -> Unit)?>).value = value as (() -> Unit)?
            24 -> (this.state as MutableState<String?>).value = value as String
            25 -> (this.state as MutableState<Set<*>?>).value = value as Set<*>
            26 -> (this.state as MutableState<Set<*>?>).value = value as Set<*>
            27 -> (this.state as MutableState<String?>).value = value as String
            else -> (this.state as MutableState<String?>).value = value as String
        }
        // Every kind that does not return early ends here with Unit.
        return Unit
    }
}
