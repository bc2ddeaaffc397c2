/*
 * A single Function1 class dispatches on an integer kind, which is chosen by the secondary
 * constructor used. The list constructor stores a data list and two callbacks for kinds 0 or 1.
 * The submit constructor fixes kind 2 and stores a two-argument callback, an account type and an
 * input state. invoke casts its argument and the untyped fields back to the types each kind
 * expects, so a mismatch surfaces as a ClassCastException at call time.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.yekan.data.models.AccountType
import app.yekan.presentation.tags.TagsListItems3
import app.yekan.presentation.tags.TagsListItems4

/**
 * Shared lambda: kind 0 fills the subcategories list, kind 1 fills the tags list,
 * kind 2 submits the trimmed input from the keyboard action.
 */
@Suppress("UNCHECKED_CAST")
class ScreenLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val enabled: Boolean,
    val busy: Boolean
) : Function1<Any?, Unit> {

    /**
     * The caller supplies kind, and only the branches for 0 and 1 read these fields as a list and
     * two one-argument callbacks.
     */
    constructor(
        data: List<*>,
        onSelect: Function1<*, *>,
        onChange: Function1<*, *>,
        enabled: Boolean,
        busy: Boolean,
        kind: Int
    ) : this(kind, data, onSelect, onChange, enabled, busy)

    /**
     * Fixes kind at 2 and stores onSubmit, accountType and the input state as first, second and
     * third.
     */
    constructor(
        enabled: Boolean,
        busy: Boolean,
        onSubmit: Function2<*, *, *>,
        accountType: AccountType,
        input: MutableState<*>
    ) : this(2, onSubmit, accountType, input, enabled, busy)

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val scope = p as LazyListScope
                val data = first as List<Any?>
                // With key set to null, rows are identified by position, and every row's content
                // receives the enabled and busy flags given at construction.
                scope.items(
                    count = data.size,
                    key = null,
                    contentType = CategoriesListItems3(data),
                    itemContent = composableLambdaInstance(
                        -632812321, true,
                        CategoriesListItems4(
                            data,
                            second as Function1<Any?, Unit>,
                            third as Function1<Any?, Unit>,
                            enabled,
                            busy
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            // Same shape as kind 0, but the row content and content type come from the tags
            // classes.
            1 -> {
                val scope = p as LazyListScope
                val data = first as List<Any?>
                scope.items(
                    count = data.size,
                    key = null,
                    contentType = TagsListItems3(data),
                    itemContent = composableLambdaInstance(
                        -632812321, true,
                        TagsListItems4(
                            data,
                            second as Function1<Any?, Unit>,
                            third as Function1<Any?, Unit>,
                            enabled,
                            busy
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            else -> {
                // Submission is skipped while disabled or busy, so enabled true with busy true
                // does nothing.
                if (enabled && !busy) {
                    // Trimming strips surrounding whitespace, so input "  food " is submitted as
                    // "food"; the state must hold a String or the cast fails.
                    val text = ((third as MutableState<*>).value as String).trim()
                    (first as Function2<String, AccountType, Unit>).invoke(text, second as AccountType)
                }
            }
        }
    }
}
