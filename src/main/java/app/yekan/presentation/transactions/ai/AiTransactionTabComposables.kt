/*
 * Holds reusable Compose content slots for the AI transaction tab: fixed Persian text labels, a
 * question icon, a thinking indicator and a loading placeholder. Each value is a stored composable
 * lambda, not a function, so callers pass it straight into a slot parameter. The values share no
 * state and need no call order. Each one renders the same fixed content every time it is invoked.
 */
package app.yekan.presentation.transactions.ai

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QuestionAnswer
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.yekan.ui.theme.YekanUiContract

object AiTransactionTabComposables {
    /**
     * The RowScope-typed labels never use their argument, so they render the same text in any
     * row-based slot.
     */
    internal val userGuideLabel: @Composable (RowScope) -> Unit =
        @Composable { Text("راهنمای کاربری") }

    internal val reportIssueLabel: @Composable (RowScope) -> Unit =
        @Composable { Text("گزارش مشکل") }

    internal val invalidInputLabel: @Composable (RowScope) -> Unit =
        @Composable { Text("ورودی نامعتبر") }

    /**
     * The second argument is the icon's content description, read by accessibility services.
     */
    internal val questionIcon: @Composable () -> Unit = @Composable { Icon(Icons.Default.QuestionAnswer, "سؤال") }

    internal val thinkingLabel: @Composable () -> Unit = @Composable {
        Text("فکر میکند...")
    }

    internal val noLabel: @Composable (RowScope) -> Unit =
        @Composable { Text("خیر") }

    /**
     * The error color comes from the theme reached through androidx.compose.material's
     * MaterialTheme, while Text itself is the material3 version.
     */
    internal val confirmLabel: @Composable (RowScope) -> Unit = @Composable {
        Text(
            "تأیید",
            color = MaterialTheme.colors.error
        )
    }

    /**
     * Draws a 36dp circle, a 10dp gap, then a column of a 120x14dp bar over an 80x10dp bar spaced
     * 6dp apart, followed by a full-width 60dp block.
     */
    internal val loadingSkeleton: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier.padding(YekanUiContract.Spacing.contentSpacing),
            verticalArrangement = Arrangement.spacedBy(YekanUiContract.Spacing.mediumSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // Placeholder avatar followed by two text lines
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                SkeletonBox(Modifier.size(36.dp), CircleShape)
                Spacer(Modifier.width(10.dp))
                Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
                    SkeletonBox(Modifier.width(120.dp).height(14.dp))
                    SkeletonBox(Modifier.width(80.dp).height(10.dp))
                }
            }
            // Full-width placeholder block
            SkeletonBox(Modifier.fillMaxWidth().height(60.dp))
        }
    }
}
