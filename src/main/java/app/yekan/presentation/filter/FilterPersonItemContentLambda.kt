/*
 * Draws one person row for a filter list: an icon, the person's full name and at most one contact
 * line. The caller owns the selection and passes only isSelected, which sets the name's color and
 * weight, the contact alpha and whether the trailing badge shows. This composable keeps no state
 * of its own. The badge scales up from 0 over 200 ms when the row is selected and shrinks back to
 * 0 over 150 ms when it is deselected, with a fade each way.
 */
package app.yekan.presentation.filter

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.data.models.Person
import app.yekan.ui.components.EnhancedIcon
import app.yekan.ui.components.EnhancedIconGradients

@Composable
internal fun FilterPersonItemContentLambda(
    isSelected: Boolean,
    person: Person
) {
    Row(
        modifier = Modifier.Companion.padding(
            horizontal = 12.dp,
            vertical = 8.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        Box(contentAlignment = Alignment.Companion.TopStart) {
            EnhancedIcon(
                icon = Icons.Rounded.Person,
                gradient = EnhancedIconGradients.blueGradient,
                size = 44.dp
            )
        }
        Spacer(modifier = Modifier.Companion.width(16.dp))
        // Weight 1f gives the text column all the width left after the icon and spacer, which
        // pushes the badge to the end of the row.
        Column(
            modifier = Modifier.Companion.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start
        ) {
            // A selected row uses the primary color and SemiBold so the choice stands out; other
            // rows use onSurface with Medium.
            Text(
                text = person.full_name,
                color = if (isSelected) {
                    MaterialTheme.colors.primary
                } else {
                    MaterialTheme.colors.onSurface
                },
                fontWeight = if (isSelected) FontWeight.Companion.SemiBold else FontWeight.Companion.Medium,
                style = MaterialTheme.typography.subtitle1
            )
            // Takes the first non-null of mobile_number and then email, so a person with both
            // shows only the mobile number, and a person with neither gets no spacer and no second
            // line.
            listOf(
                person.mobile_number,
                person.email
            ).filterNotNull().firstOrNull()?.let {
                Spacer(modifier = Modifier.Companion.height(2.dp))
                // The contact text alpha is 0.7 when selected and 0.6 otherwise, so it is a little
                // stronger on a chosen row.
                Text(
                    text = it,
                    color = MaterialTheme.colors.onSurface.copy(if (isSelected) 0.7f else 0.6f),
                    style = MaterialTheme.typography.body2,
                )
            }
        }

        // انیمیشن تیک انتخاب
        androidx.compose.animation.AnimatedVisibility(
            visible = isSelected,
            enter = scaleIn(animationSpec = tween(200), initialScale = 0f) + fadeIn(),
            exit = scaleOut(animationSpec = tween(150), targetScale = 0f) + fadeOut(),
            content = AnimatedCheckBadgeLambdaAlt.instance
        )
    }
}
