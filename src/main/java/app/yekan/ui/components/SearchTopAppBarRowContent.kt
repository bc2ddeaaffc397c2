/*
 * Draws the inner row of a search toolbar: a back button showing the search icon, followed by a
 * single-line text field that fills the rest of the width. All inputs are fixed constructor
 * values. The row is drawn by calling the object with the enclosing RowScope, which the text field
 * needs for its weight modifier. The query is not stored here: each edit goes out through
 * onQueryChange, and a clear button appears in the trailing slot only while the query is
 * non-empty.
 */
package app.yekan.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SearchTopAppBarRowContent(
    private val onBack: () -> Unit,
    private val focusRequester: FocusRequester,
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val query: String,
    private val onQueryChange: (String) -> Unit,
    private val showIcon: Boolean,
    private val placeholder: String,
) {
    /**
     * Must be called from inside a Row's content with that row's scope, because weight(1f) exists
     * only in RowScope.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        IconButton(
            onClick = onBack,
            modifier = Modifier.size(YekanToolbarConfig.ActionTouchSize),
        ) {
            SearchIconLambda(contentColor, showIcon)()
        }
        // Weight 1 gives the field whatever width the back button leaves. The focusRequester lets
        // any code holding the same requester move the cursor here.
        TextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = with(scope) { Modifier.weight(1f) }
                .padding(start = 0.dp, end = YekanToolbarConfig.VerticalPadding)
                .focusRequester(focusRequester)
                .background(backgroundColor),
            singleLine = true,
            placeholder = { SearchPlaceholderLambda(placeholder, contentColor)() },
            trailingIcon = {
                Box(contentAlignment = Alignment.TopStart) {
                    // The target flips as the query goes from empty to non-empty and back. For
                    // example, typing "a" turns it true and animates the clear button in.
                    AnimatedContent(
                        targetState = query.isNotEmpty(),
                        transitionSpec = { NavigationTransitions(3)(this) as ContentTransform },
                        label = "clearAnim",
                    ) { visible ->
                        if (visible) {
                            // Clearing only sends an empty string through onQueryChange. The field
                            // empties once the caller passes the new query back in.
                            IconButton(
                                onClick = { onQueryChange("") },
                            ) {
                                SearchClearIconLambda(contentColor)()
                            }
                        } else {
                            // Reserves ActionTouchSize of space while there is nothing to clear.
                            Spacer(Modifier.size(YekanToolbarConfig.ActionTouchSize))
                        }
                    }
                }
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = contentColor,
                backgroundColor = Color.Transparent,
                cursorColor = contentColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                placeholderColor = contentColor.copy(alpha = 0.7f),
            ),
        )
    }
}
