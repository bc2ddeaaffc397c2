/*
 * Renders the editable card-details form for a bank wallet as a stateless section: each field
 * shows a value passed in by the caller and reports edits only through the matching change
 * callback, so the caller owns and must update the state. Three text fields offer a
 * copy-to-clipboard button once they hold non-blank text. The bank button and the date box edit
 * nothing here; they navigate through navController, and what they change reaches this form only
 * as new bankList, initialBank and selectedDate arguments on a later recomposition.
 */
package app.yekan.presentation.wallets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import app.yekan.R
import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager
import app.yekan.ui.theme.YekanUiContract
import app.yekan.ui.theme.yekanOutlinedButton

/**
 * selectedDate has no change callback, so this composable only displays it and only a new argument
 * from the caller changes it; initialBank may be null and is passed through unchanged.
 */
@Composable
fun BankWalletDetailContent(
    booklet: String,
    onBookletChange: (String) -> Unit,
    issueDate: String,
    onIssueDateChange: (String) -> Unit,
    navController: NavHostController,
    expiryDate: String,
    onExpiryDateChange: (String) -> Unit,
    secondPeriod: String,
    onSecondPeriodChange: (String) -> Unit,
    bankList: List<Bank>,
    configManager: ConfigManager,
    initialBank: Long?,
    selectedDate: String,
) {
    // Read once per composition; each copy button's click lambda captures this clipboard and
    // writes that field's current string.
    val clipboard = LocalClipboardManager.current
    // One shape is shared by every text field and by the clip of the date overlay, so the
    // overlay's touch ripple follows the same outline as the field beneath it.
    val textFieldShape = YekanUiContract.Shapes.textFieldShape

    // Padding and imePadding come after verticalScroll, so they apply to the scrolled content: the
    // side padding moves with the fields, and the keyboard-height bottom inset lets the last
    // fields scroll above an open keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Section header
        Text(
            text = stringResource(R.string.card_config),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
            modifier = Modifier.padding(bottom = 8.dp)
        )

        // The copy icon exists only while the booklet is non-blank, and null removes the trailing
        // slot entirely. The visual transformation changes only what is drawn, so the stored and
        // copied value stays the raw typed string.
        OutlinedTextField(
            value = booklet,
            onValueChange = onBookletChange,
            label = { Text(stringResource(R.string.booklet)) },
            trailingIcon = if (booklet.isNotBlank()) {
                {
                    IconButton(onClick = { clipboard.setText(AnnotatedString(booklet)) }) {
                        Icon(
                            Icons.Filled.ContentCopy,
                            contentDescription = stringResource(R.string.copy),
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            } else null,
            modifier = Modifier.fillMaxWidth(),
            shape = textFieldShape,
            singleLine = true,
            visualTransformation = CardNumberVisualTransformation(),
            textStyle = TextStyle(textAlign = TextAlign.Start, textDirection = TextDirection.Ltr),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors()
        )

        // Same copy pattern as the booklet field but with no visual transformation, so the issue
        // date shows exactly as typed; left-to-right text direction keeps digits in order inside a
        // right-to-left layout.
        OutlinedTextField(
            value = issueDate,
            onValueChange = onIssueDateChange,
            label = { Text(stringResource(R.string.issue_date)) },
            trailingIcon = if (issueDate.isNotBlank()) {
                {
                    IconButton(onClick = { clipboard.setText(AnnotatedString(issueDate)) }) {
                        Icon(
                            Icons.Filled.ContentCopy,
                            contentDescription = stringResource(R.string.copy),
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            } else null,
            modifier = Modifier.fillMaxWidth(),
            shape = textFieldShape,
            singleLine = true,
            textStyle = TextStyle(textAlign = TextAlign.Start, textDirection = TextDirection.Ltr),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors()
        )

        // The button frames BankWalletDetailBankRow and opens bank selection when tapped.
        // The remembered navigate lambda is rebuilt only when navController
        // changes.
        yekanOutlinedButton(
            onClick = remember(navController) { { navController.navigate("select_item_key_10") } },
            enabled = true,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Receives the whole bank list and the selected id as given, and redraws when the
            // caller passes a new initialBank.
            BankWalletDetailBankRow(
                banks = bankList,
                bankId = initialBank,
                configManager = configManager
            )
        }

        // The calendar icon is decoration only, with a null content description and no click
        // handler; the expiry date is still typed on a number keyboard and copied like the other
        // fields.
        OutlinedTextField(
            value = expiryDate,
            onValueChange = onExpiryDateChange,
            label = { Text(stringResource(R.string.expiry_date)) },
            leadingIcon = { Icon(Icons.Filled.DateRange, contentDescription = null) },
            trailingIcon = if (expiryDate.isNotBlank()) {
                {
                    IconButton(onClick = { clipboard.setText(AnnotatedString(expiryDate)) }) {
                        Icon(
                            Icons.Filled.ContentCopy,
                            contentDescription = stringResource(R.string.copy),
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            } else null,
            modifier = Modifier.fillMaxWidth(),
            shape = textFieldShape,
            singleLine = true,
            textStyle = TextStyle(textAlign = TextAlign.Start, textDirection = TextDirection.Ltr),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors()
        )

        // Row with two fields side by side
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Second period field
            OutlinedTextField(
                value = secondPeriod,
                onValueChange = onSecondPeriodChange,
                label = { Text(stringResource(R.string.second_period)) },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                shape = textFieldShape,
                singleLine = true,
                textStyle = TextStyle(textAlign = TextAlign.Start, textDirection = TextDirection.Ltr),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors()
            )

            // Clickable Date Field
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // Both halves take weight 1f inside the fixed 60dp row, so a 312dp row gives each
                // (312 - 12) / 2 = 150dp. This field is read-only with a no-op change lambda
                // remembered once, and a blank selectedDate shows the "--/--" placeholder. The
                // overlay Box is declared after it, so it is drawn on top and takes the taps,
                // which navigate to another destination rather than focusing the field.
                OutlinedTextField(
                    value = if (selectedDate.isBlank()) "--/--" else selectedDate,
                    onValueChange = remember { { } },
                    label = { Text(stringResource(R.string.selected_date)) },
                    textStyle = TextStyle(textAlign = TextAlign.Start, textDirection = TextDirection.Ltr),
                    modifier = Modifier.fillMaxSize(),
                    singleLine = true,
                    readOnly = true,
                    shape = textFieldShape,
                    colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors()
                )
                // Transparent clickable overlay
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(shape = textFieldShape)
                        .clickable(onClick = remember(navController) { { navController.navigate("select_item_key_11") } })
                )
            }
        }

        // Added to the 16dp arrangement gap, this leaves 32dp below the last row when scrolled
        // fully down.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
