/*
 * Shows a bottom sheet with a single text field for adding or renaming an account, and passes the
 * trimmed name plus the given account type to onConfirm. The typed text is held in remembered
 * state seeded from name. A duplicate flag, a changed flag and canSave are all derived from that
 * text on each recomposition. The same canSave && !isSaving guard applies to both the sheet's
 * confirm action and the keyboard Done action, so either path accepts or rejects the same input.
 */
package app.yekan.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.AccountType
import app.yekan.ui.theme.YekanUiContract

// ── Add / Edit Account ────────────────────────────────────────

/**
 * Add/Edit bottom sheet for an account name.
 *
 * @param name        Initial value in edit mode; empty/"" in add mode.
 * @param items       Existing items for duplicate checking.
 * @param enabled     Whether this is edit mode.
 * @param selected    The account type passed to [onConfirm].
 * @param isSaving    Disables input and confirmation while saving.
 */
@Composable
internal fun AddEditAccountView(
    title: String,
    name: String = "",
    items: List<String>,
    originalName: String? = null,
    enabled: Boolean = false,
    selected: AccountType = AccountType.PERSONAL,
    onDismiss: () -> Unit,
    onConfirm: (String, AccountType) -> Unit,
    isSaving: Boolean,
) {
    // remember has no key here, so a later change to name does not reset what the user has typed.
    var text by remember { mutableStateOf(name) }
    val trimmed = text.trim()

    // Duplicate check is case-insensitive and ignores surrounding spaces on both sides.
    // The account's own current name (originalName, or name in edit mode) is not counted.
    val isDuplicate = remember(trimmed, items, originalName, name) {
        // originalName takes priority as the account's own name; otherwise name is used only in
        // edit mode. In add mode with no originalName, own is null, so every case-insensitive
        // match counts as a duplicate.
        val own = (originalName ?: if (enabled) name else null)?.trim()
        // Blank input is never flagged as a duplicate. Example: items ["Cash"], edit mode, name
        // "Cash", input " cash " trims to "cash", which matches "Cash" but also equals own, so
        // isDuplicate is false.
        trimmed.isNotBlank() && items.any {
            it.trim().equals(trimmed, ignoreCase = true) &&
                !(own != null && it.trim().equals(own, ignoreCase = true))
        }
    }
    // In edit mode, disable save if unchanged
    val hasChanged = remember(text, name) {
        // Add mode always counts as changed. Edit mode compares trimmed values, so input "Cash "
        // against name "Cash" counts as unchanged and saving stays off.
        !enabled || text.trim() != name.trim()
    }
    // Saving needs non-empty trimmed text, no duplicate and a real change.
    val canSave = text.trim().isNotEmpty() && !isDuplicate && hasChanged

    // A system back press dismisses the sheet rather than leaving the screen.
    BackHandler { onDismiss() }

    // The button label reads update in edit mode and create otherwise. The confirm button is
    // hidden while input is invalid or a save is running, and shows loading during the save.
    val config = YekanBottomSheetConfig.create(
        stringResource(if (enabled) R.string.update else R.string.create),
    ).copy(
        showConfirmButton = canSave && !isSaving,
        confirmButtonLoading = isSaving,
    )

    YekanBottomSheet(
        title = title,
        onDismiss = onDismiss,
        config = config,
        onConfirm = {
            if (canSave && !isSaving) {
                // The guard is checked again at tap time, and only the trimmed text is passed on.
                onConfirm(text.trim(), selected)
            }
        },
    ) { onConfirmSlut ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Column {
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 65.dp),
                    enabled = !isSaving,
                    label = { Text(stringResource(R.string.account_name)) },
                    placeholder = { Text(stringResource(R.string.account_name_hint)) },
                    isError = isDuplicate,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (canSave && !isSaving) {
                                // This mirrors the sheet's confirm guard, so pressing Done on the
                                // keyboard cannot submit input that the button would refuse.
                                onConfirm(text.trim(), selected)
                            }
                        },
                    ),
                    singleLine = true,
                    shape = YekanUiContract.Shapes.cardShape,
                    colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors(),
                )
                // The error line appears only for duplicates and quotes the trimmed name.
                if (isDuplicate) {
                    Text(
                        text = stringResource(R.string.account_name_already_exists, trimmed),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                        color = MaterialTheme.colors.error,
                        style = MaterialTheme.typography.caption,
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The onConfirmSlut slot supplied by YekanBottomSheet is placed between two 8dp
            // spacers inside the scrolling column.
            onConfirmSlut()

            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
