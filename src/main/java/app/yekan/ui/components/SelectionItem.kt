/*
 * Immutable data for one selectable entry; all fields except id and title default to null.
 */
package app.yekan.ui.components

import androidx.compose.ui.text.font.FontFamily

data class SelectionItem(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val fontFamily: FontFamily? = null,
    val iconType: SelectionItemIconType? = null,
    val iconColor: String? = null
)
