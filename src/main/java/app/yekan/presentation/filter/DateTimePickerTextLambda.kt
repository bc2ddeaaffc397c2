/*
 * Builds a content lambda showing a labelled date range: a primary-coloured caption heading over
 * "start - end" in body text. It suits a slot that expects parameterless composable content. The
 * two strings are shown exactly as given, with no formatting here and no check that the start
 * comes before the end.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.ui.theme.YekanUiContract

/**
 * The returned lambda captures startText and endText when this is called, so new dates need a new
 * call to show up.
 */
@Composable
    internal fun DateTimePickerTextLambda(startText: String, endText: String): @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(YekanUiContract.Spacing.mediumSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(R.string.date_interval),
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.caption,
            )
            Spacer(Modifier.height(4.dp))
            // For example, startText "1 Jan" and endText "5 Jan" render as "1 Jan - 5 Jan".
            Text(
                "$startText - $endText",
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body1,
            )
        }
    }
