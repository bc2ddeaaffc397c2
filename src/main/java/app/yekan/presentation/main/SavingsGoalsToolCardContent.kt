package app.yekan.presentation.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.yekan.R

/**
 * Savings Goals tool card content
 */
@Composable
private fun SavingsGoalsToolCardContent(
    badgeCount: Int
) {

    Row(
        modifier = Modifier
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Icon
        Surface(
            modifier = Modifier.size(48.dp),
            shape = CircleShape,
            color = MaterialTheme.colors.primary.copy(alpha = 0.1f)
        ) {
            // The tint switches to a lighter shade in dark theme so the icon keeps contrast
            // against the faint primary-tinted circle behind it.
            Icon(
                modifier = Modifier.padding(10.dp),
                tint = if (MaterialTheme.colors.isLight) Color(0xFF0D9488) else Color(0xFF2DD4BF),
                painter = painterResource(R.drawable.ic_target_new),
                contentDescription = null
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        // Title and info
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.somethingSnkh),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.subtitle1,
            )

            Spacer(modifier = Modifier.height(5.dp))

            // A count of zero or below shows the "no active goals" text, so negative values never
            // reach the pluralised string.
            Text(
                text = if (badgeCount > 0)
                    stringResource(R.string.savings_goals_active, badgeCount)
                else
                    stringResource(R.string.savings_goals_no_active),
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
            )

        }

        // The chevron points toward the reading direction's "forward" side: left in RTL layouts,
        // right in LTR, so the card always shows where tapping leads.
        val chevronIcon =
            if (LocalLayoutDirection.current == LayoutDirection.Rtl) Icons.Rounded.ChevronLeft
            else Icons.Rounded.ChevronRight
        Icon(
            imageVector = chevronIcon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f)
        )
    }
}
