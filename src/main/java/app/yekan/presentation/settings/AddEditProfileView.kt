/*
 * Lays out an add or edit sheet as a padded column. The caller-built header gets the title, the
 * confirm-button slot and a dismiss callback. Below it sits a scrolling body that holds
 * contentSlot and adds space for the on-screen keyboard, so a long form stays reachable while
 * typing.
 */
package app.yekan.presentation.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AddEditProfileView(
    sheetHeader: @Composable (String, @Composable () -> Unit, () -> Unit) -> Unit,
    onDismiss: () -> Unit,
    title: String,
    confirmButtonSlot: @Composable () -> Unit,
    contentSlot: @Composable () -> Unit,
) {
    // The header sits 24dp in from each side, with 24dp above and 28dp below, and 24dp between the
    // header and the body.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 28.dp)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // The header receives confirmButtonSlot, and its dismiss lambda only forwards to
        // onDismiss.
        sheetHeader(title, confirmButtonSlot) {
            onDismiss()
        }

        // The second 24dp horizontal padding puts body content 48dp in from each side, while the
        // header is only 24dp in.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp)
                    .imePadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // contentSlot is the only thing placed in the scrollable body.
            contentSlot()
        }
    }
}
