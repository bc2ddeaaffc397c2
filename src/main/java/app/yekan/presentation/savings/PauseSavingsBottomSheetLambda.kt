/*
 * Draws the pause sheet body as a left-aligned column: one title line chosen by the paused flag,
 * then the caller's confirm control.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.yekan.R

internal class PauseSavingsBottomSheetLambda(
    private val paused: Boolean,
) {
    @Composable
    fun invoke(confirm: @Composable () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A paused goal shows resume_goal, otherwise pause_goal, so one sheet serves both
            // directions.
            Text(
                stringResource(if (paused) R.string.resume_goal else R.string.pause_goal),
            )
            // Drawn last, so the confirm control sits below the title.
            confirm()
        }
    }

}
