/*
 * Renders one entitlement evaluation as a padded column: the label in medium-weight monospace, a
 * faint divider, then six caption/value diagnostic lines. Nullable and boolean fields become
 * localized strings before they are passed to DiagnosticLine. invoke must run inside composition,
 * because stringResource and MaterialTheme read composition locals.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.EntitlementEvaluation

class EntitlementEvaluationRowContent(
    private val label: String,
    private val evaluation: EntitlementEvaluation,
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = label,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.Monospace,
                style = MaterialTheme.typography.body2,
            )
            Spacer(Modifier.height(6.dp))
            // The colour comes from onSurface at 8% alpha, so the divider follows the theme but
            // stays faint; the equal 6dp spacers around it centre it between the label and the
            // lines.
            Divider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.08f))
            Spacer(Modifier.height(6.dp))
            DiagnosticLine(stringResource(R.string.usage), evaluation.currentUsage.toString())
            DiagnosticLine(
                stringResource(R.string.limit),
                evaluation.limit?.toString() ?: stringResource(R.string.unlimited),
            )
            DiagnosticLine(
                stringResource(R.string.allowed),
                stringResource(if (evaluation.allowed) R.string.enabled else R.string.disabled),
            )
            DiagnosticLine(stringResource(R.string.effective_plan), evaluation.effectivePlan)
            DiagnosticLine(stringResource(R.string.scope), evaluation.scope)
            DiagnosticLine(
                stringResource(R.string.upgrade_eligible),
                stringResource(if (evaluation.upgradeEligible) R.string.enabled else R.string.disabled),
            )
        }
    }
}
