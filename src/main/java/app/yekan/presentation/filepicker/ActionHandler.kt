/*
 * Handles three unrelated UI callbacks in one class, chosen by kind: confirming a pending Uri,
 * checking and submitting a PIN, and filling a lazy list with wallet rows. The six untyped fields
 * change role for each kind and are cast back inside invoke. A field holding the wrong type for
 * its kind throws ClassCastException at the cast. The secondary constructor builds only the PIN
 * handler, mapping its named arguments onto those fields.
 */
package app.yekan.presentation.filepicker

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.yekan.R
import app.yekan.data.preferences.ConfigManager
import app.yekan.data.preferences.FileSizeManager
import app.yekan.ui.components.YekanSnackbarManager

class ActionHandler(
    private val state: Any?,
    private val confirmState: Any?,
    private val context: Any?,
    private val onSubmit: Any?,
    private val androidContext: Any?,
    private val errorState: Any?,
    private val kind: Int,
) : (Any?) -> Unit {
    constructor(
        focusManager: FocusManager,
        context: Context,
        onSubmit: (String) -> Unit,
        pin: MutableState<String>,
        confirmPin: MutableState<String>,
        error: MutableState<String?>,
    ) : this(pin, confirmPin, focusManager, onSubmit, context, error, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 acts only on true and only when a Uri is pending. That Uri is sent alone
                // through filterUrisBySize with the index, snackbar manager, context and size
                // manager held in the other fields.
                val confirmed = it as Boolean
                if (confirmed) {
                    (state as MutableState<Uri?>).value?.let { pendingUri ->
                        filterUrisBySize(
                            confirmState as MutableState<List<Uri>>,
                            context as Int?,
                            onSubmit as YekanSnackbarManager,
                            androidContext as Context,
                            errorState as FileSizeManager,
                            listOf(pendingUri),
                        )
                    }
                }
            }

            1 -> {
                val focusManager = context as FocusManager
                val onPinSubmit = onSubmit as (String) -> Unit
                val pinState = state as MutableState<String>
                val confirmPinState = confirmState as MutableState<String>
                val error = errorState as MutableState<String?>
                val appContext = androidContext as Context

                // Focus is cleared on every submit, before any check, so this happens even when
                // validation fails.
                focusManager.clearFocus()

                // Either entry shorter than 4 characters sets the digit-count error and returns.
                if (pinState.value.length < 4) {
                    error.value = appContext.getString(R.string.pin_digits_error)
                    return
                }
                if (confirmPinState.value.length < 4) {
                    error.value = appContext.getString(R.string.pin_digits_error)
                    return
                }

                when {
                    pinState.value.length < 4 -> {
                        error.value = appContext.getString(R.string.pin_digits_error)
                    }

                    // Reached only when both entries are at least 4 characters long. Equality is
                    // exact, so "1234" against "1243" sets the mismatch error, while equal entries
                    // go to onPinSubmit.
                    pinState.value != confirmPinState.value -> {
                        error.value = appContext.getString(R.string.pin_mismatch_error)
                    }

                    else -> {
                        onPinSubmit(pinState.value)
                    }
                }
            }

            else -> {
                val scope = it as LazyListScope
                val wallets = state as List<Any?>
                val onCalendarClick = confirmState as List<Any?>
                val onEdit = context as ConfigManager
                val onDelete = onSubmit as List<Any?>
                val relatedItems = androidContext as List<Any?>
                val onAddIncome = errorState as (Any?) -> Unit
                // key = null keys rows by position, so state kept inside a row follows its index,
                // not its wallet, when wallets are reordered.
                scope.items(
                    items = wallets,
                    key = null,
                ) { wallet ->
                    WalletItemContent(
                        wallet,
                        onCalendarClick,
                        onEdit,
                        onDelete,
                        relatedItems,
                        onAddIncome,
                    )
                }
            }
        }
    }
}
