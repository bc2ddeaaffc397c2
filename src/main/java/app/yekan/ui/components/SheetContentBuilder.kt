/*
 * Each sheet's inputs go into the same four untyped fields, and kind decides how invoke reads them
 * back. The first public constructor always sets kind 0, while the second takes kind from its
 * caller. invoke casts the receiver and every field to the types its branch expects. A caller must
 * therefore pass a LazyListScope for kind 0 and a NavGraphBuilder for any other kind, or the cast
 * throws.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.yekan.ui.theme.AppColorTheme

// One content builder for three sheets: kind 0 fills the colour theme list,
// kind 1 the person picker's nav graph and any other kind the tag picker's.

internal class SheetContentBuilder private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val action: Function<*>,
    private val onSelect: Function1<*, *>,
    private val extra: Any
) : (Any) -> Unit {

    constructor(
        title: String,
        selected: String,
        onCustomAccent: () -> Unit,
        onSelect: Function1<*, *>,
        callback: Function1<*, *>
    ) : this(0, title, selected, onCustomAccent, onSelect, callback)

    /**
     * kind is stored unchanged, so passing 0 here sends a list down the theme branch, where
     * casting it to String throws.
     */
    constructor(
        items: List<*>,
        selectedIds: Set<*>,
        onSelect: Function1<*, *>,
        onCreate: Function<*>,
        controller: NavHostController,
        kind: Int
    ) : this(kind, items, selectedIds, onCreate, onSelect, controller)

    /**
     * Casts to function types check arity but not parameter types, so a mismatched callback fails
     * only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                val scope = receiver as LazyListScope
                val onCustomAccent = action as () -> Unit
                val title = first as String
                val selected = second as String
                scope.item { ColorThemeSheetHeader(title, selected, onCustomAccent) }
                val themes = AppColorTheme.entries.toTypedArray()
                val onThemeSelected = onSelect as (AppColorTheme) -> Unit
                val callback = extra as (String) -> Unit
                scope.items(themes) { theme ->
                    ColorThemeRow(theme, selected, onThemeSelected, callback)
                }
            }
            1 -> {
                val builder = receiver as NavGraphBuilder
                val persons = first as List<*>
                val selectedIds = second as Set<*>
                // Only the arity is checked here, and the same six-argument callback goes to both
                // the list screen and the create screen.
                val onCreate = action as Function6<*, *, *, *, *, *, *>
                val controller = extra as NavHostController
                builder.composable("personList") {
                    PersonListScreen(controller, persons, selectedIds, onSelect, onCreate)
                }
                builder.composable("createPerson") {
                    CreatePersonScreen(onCreate, persons, controller)
                }
            }
            else -> {
                val builder = receiver as NavGraphBuilder
                // Unlike the person branch, tags must be an ArrayList, so any other List type
                // throws here.
                val tags = first as ArrayList<*>
                val controller = extra as NavHostController
                val selectedIds = second as Set<*>
                val onCreate = action as (String, String?) -> Unit
                // This route name matches the one CreateTagAndNavigate navigates back to after a
                // tag is made.
                builder.composable("tagList") {
                    TagListScreen(controller, tags, selectedIds, onSelect, onCreate)
                }
                builder.composable("createTag") {
                    CreateTagScreen(onCreate, tags, controller)
                }
            }
        }
    }
}
