/*
 * Pairs a tab title with the composable content that belongs to that tab.
 */
package app.yekan.ui.components

import androidx.compose.runtime.Composable

data class YekanTabItem(
    val title: String,
    val content: @Composable () -> Unit
)
