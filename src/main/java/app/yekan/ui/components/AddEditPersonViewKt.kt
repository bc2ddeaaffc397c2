/*
 * Two composables show the same six-field contact form (name, landline phones, mobiles, email,
 * address, description), each keeping its own remembered text state seeded from its arguments.
 * Both flag a name that equals any entry of existingNames after trimming, ignoring case, and pass
 * the six current strings to onConfirm. AddEditPersonContent draws its own confirm button at the
 * end of a scrolling column. AddEditPersonView puts the form in YekanBottomSheet, passes the
 * confirm state through the sheet config, and places the sheet-supplied button after the fields.
 * Only the sheet version also requires an edit to change something before it can be confirmed.
 */
@file:JvmName("AddEditPersonViewKt")

package app.yekan.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.theme.yekanButton

@Composable
fun AddEditPersonContent(
    title: String,
    onConfirm: (
        name: String,
        phones: String,
        mobiles: String,
        email: String,
        address: String,
        description: String
    ) -> Unit,
    name: String = "",
    phones: String? = null,
    mobiles: String? = null,
    email: String? = null,
    address: String? = null,
    description: String? = null,
    isEditing: Boolean = false,
    isSaving: Boolean = false,
    existingNames: List<String>,
    editingId: String? = null,
    modifier: Modifier = Modifier
) {
    // These locals shadow the parameters of the same names. The fields start from the values the
    // caller passes.
    var name by remember { mutableStateOf(name) }
    // Null arguments become empty strings, so the fields and onConfirm always get non-null text.
    // remember has no keys, so if the caller later passes different values they do not reset
    // fields that have already been composed.
    var phones by remember { mutableStateOf(phones ?: "") }
    var mobiles by remember { mutableStateOf(mobiles ?: "") }
    var email by remember { mutableStateOf(email ?: "") }
    var address by remember { mutableStateOf(address ?: "") }
    var description by remember { mutableStateOf(description ?: "") }

    // A blank or whitespace-only name is never a duplicate. Otherwise both sides are trimmed and
    // compared case-insensitively, so " ABC " typed against an existing "abc" sets the error.
    val nameError = name.trim().isNotBlank() && existingNames.any {
        it.trim().equals(name.trim(), ignoreCase = true)
    }
    // The button needs a non-blank, non-duplicate name. There is no check here that an edit
    // changed anything.
    val canConfirm = name.isNotBlank() && !nameError && true
    // Read once from the theme and used for the duplicate-name caption.
    val errorColor = MaterialTheme.colors.error

    val fieldColors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = MaterialTheme.colors.primary,
        focusedLabelColor = MaterialTheme.colors.primary
    )
    // Forces left-to-right, start-aligned text for the phone and email fields, so digits and
    // addresses keep their order inside a right-to-left layout.
    val ltrStyle = TextStyle(textAlign = TextAlign.Start, textDirection = TextDirection.Ltr)
    // Phone keyboard with a Done action, shared by both number fields.
    val numberKeyboard = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done)

    // verticalScroll comes before the padding, so the padded content scrolls. imePadding at the
    // end adds bottom space for the on-screen keyboard, so the lower fields can still be reached.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        // The inner column keeps the error caption right under the name field instead of 16dp
        // away, which the outer spacedBy would add.
        Column {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text(stringResource(R.string.contact_name)) },
                singleLine = true,
                isError = nameError,
                modifier = Modifier.fillMaxWidth(),
                colors = fieldColors
            )
            // The caption is shown only while nameError holds, and it puts the trimmed name into
            // the string resource.
            if (nameError) {
                Text(
                    text = stringResource(R.string.contact_name_duplicate, name.trim()),
                    style = MaterialTheme.typography.caption,
                    color = errorColor,
                    modifier = Modifier.padding(start = 8.dp, top = 4.dp)
                )
            }
        }

        // Landline field: single line, LTR text, phone keyboard. The text is not filtered, so any
        // characters are kept.
        OutlinedTextField(
            value = phones,
            onValueChange = { phones = it },
            label = { Text(stringResource(R.string.contact_phones)) },
            singleLine = true,
            textStyle = ltrStyle,
            keyboardOptions = numberKeyboard,
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors
        )

        // Mobile field, set up the same way as the landline field.
        OutlinedTextField(
            value = mobiles,
            onValueChange = { mobiles = it },
            label = { Text(stringResource(R.string.contact_mobile)) },
            singleLine = true,
            textStyle = ltrStyle,
            keyboardOptions = numberKeyboard,
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors
        )

        // Email keeps the LTR style but uses the default keyboard, not the phone one.
        OutlinedTextField(
            value = email,
            onValueChange = { email = it },
            label = { Text(stringResource(R.string.contact_email)) },
            singleLine = true,
            textStyle = ltrStyle,
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors
        )

        // Address can wrap and shows up to two lines.
        OutlinedTextField(
            value = address,
            onValueChange = { address = it },
            label = { Text(stringResource(R.string.contact_address)) },
            singleLine = false,
            maxLines = 2,
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors
        )

        // Description can wrap and shows up to three lines.
        OutlinedTextField(
            value = description,
            onValueChange = { description = it },
            label = { Text(stringResource(R.string.contact_description)) },
            singleLine = false,
            maxLines = 3,
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors
        )

        // The raw, untrimmed strings are passed on, so any trimming is left to the callback.
        // isSaving does not disable the button here, only canConfirm does.
        yekanButton(
            onClick = { onConfirm(name, phones, mobiles, email, address, description) },
            enabled = canConfirm
        ) {
            // While saving, a small spinner and an 8dp gap come before the label.
            if (isSaving) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = MaterialTheme.colors.onPrimary,
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            // The label switches between save-changes and add according to isEditing.
            Text(stringResource(if (isEditing) R.string.save_changes else R.string.add))
        }

        // Extra 8dp at the bottom, after the 16dp spacing before it.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Sheet-hosted form. Its initial values are kept so it can tell whether an edit changed anything.
 */
@Composable
fun AddEditPersonView(
    title: String,
    onDismiss: () -> Unit,
    onConfirm: (
        name: String,
        phones: String,
        mobiles: String,
        email: String,
        address: String,
        description: String
    ) -> Unit,
    initialName: String = "",
    initialPhones: String? = null,
    initialMobiles: String? = null,
    initialEmail: String? = null,
    initialAddress: String? = null,
    initialDescription: String? = null,
    isEditing: Boolean = false,
    isSaving: Boolean,
    existingNames: List<String>,
    editingId: String? = null
) {
    // Seeded once from the initial values. Recomposing with new initial values does not reset
    // fields that have already been composed.
    var name by remember { mutableStateOf(initialName) }
    var phones by remember { mutableStateOf(initialPhones ?: "") }
    var mobiles by remember { mutableStateOf(initialMobiles ?: "") }
    var email by remember { mutableStateOf(initialEmail ?: "") }
    var address by remember { mutableStateOf(initialAddress ?: "") }
    var description by remember { mutableStateOf(initialDescription ?: "") }

    val nameError = name.trim().isNotBlank() && existingNames.any {
        it.trim().equals(name.trim(), ignoreCase = true)
    }
    // In edit mode, each field is compared with its initial value after trimming, with null
    // treated as empty. For example, initialPhones null and phones "  " both become "", so there
    // is no change, while typing "12" counts as a change. In add mode it is always true.
    val hasChanges = if (isEditing) {
        name.trim() != initialName.trim() ||
                phones.trim() != (initialPhones ?: "").trim() ||
                mobiles.trim() != (initialMobiles ?: "").trim() ||
                email.trim() != (initialEmail ?: "").trim() ||
                address.trim() != (initialAddress ?: "").trim() ||
                description.trim() != (initialDescription ?: "").trim()
    } else true
    // This decides whether the sheet shows the confirm button at all (see showConfirmButton
    // below), not whether the button is enabled.
    val canConfirm = name.isNotBlank() && !nameError && hasChanges
    // Theme error color for the duplicate-name caption.
    val errorColor = MaterialTheme.colors.error

    // Same field colors as the content version: primary color for the focused border and label.
    val fieldColors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = MaterialTheme.colors.primary,
        focusedLabelColor = MaterialTheme.colors.primary
    )
    // LTR text for the phone and email fields, as in AddEditPersonContent.
    val ltrStyle = TextStyle(textAlign = TextAlign.Start, textDirection = TextDirection.Ltr)
    // Shared phone keyboard with a Done action.
    val numberKeyboard = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done)

    // Registered with enabled = false, so this handler never intercepts back presses. Dismissal
    // goes through the sheet's onDismiss.
    BackHandler(enabled = false, onBack = onDismiss)

    // The button label comes from isEditing. The network status row is hidden. The button is shown
    // only when canConfirm holds and is passed as disabled while isSaving. onConfirm reads the
    // state values at click time, so it sends the current text.
    YekanBottomSheet(
        title = title,
        onDismiss = onDismiss,
        config = YekanBottomSheetConfig.create(
            stringResource(if (isEditing) R.string.save_changes else R.string.add)
        ).copy(
            showNetworkStatus = false,
            showConfirmButton = canConfirm,
            confirmButtonEnabled = !isSaving
        ),
        onConfirm = { onConfirm(name, phones, mobiles, email, address, description) }
    ) { confirmButton ->

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // نام مخاطب
            Column {
                // Name field, flagged with the same nameError as the content version.
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = { Text(stringResource(R.string.contact_name)) },
                    singleLine = true,
                    isError = nameError,
                    modifier = Modifier.fillMaxWidth(),
                    colors = fieldColors
                )
                // The duplicate caption appears only while nameError holds, and it shows the
                // trimmed name.
                if (nameError) {
                    Text(
                        text = stringResource(R.string.contact_name_duplicate, name.trim()),
                        style = MaterialTheme.typography.caption,
                        color = errorColor,
                        modifier = Modifier.padding(start = 8.dp, top = 4.dp)
                    )
                }
            }

            // تلفن ثابت
            OutlinedTextField(
                value = phones,
                onValueChange = { phones = it },
                label = { Text(stringResource(R.string.contact_phones)) },
                singleLine = true,
                textStyle = ltrStyle,
                keyboardOptions = numberKeyboard,
                modifier = Modifier.fillMaxWidth(),
                colors = fieldColors
            )

            // تلفن همراه
            OutlinedTextField(
                value = mobiles,
                onValueChange = { mobiles = it },
                label = { Text(stringResource(R.string.contact_mobile)) },
                singleLine = true,
                textStyle = ltrStyle,
                keyboardOptions = numberKeyboard,
                modifier = Modifier.fillMaxWidth(),
                colors = fieldColors
            )

            // ایمیل
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                label = { Text(stringResource(R.string.contact_email)) },
                singleLine = true,
                textStyle = ltrStyle,
                modifier = Modifier.fillMaxWidth(),
                colors = fieldColors
            )

            // آدرس
            OutlinedTextField(
                value = address,
                onValueChange = { address = it },
                label = { Text(stringResource(R.string.contact_address)) },
                minLines = 1,
                maxLines = 2,
                singleLine = false,
                modifier = Modifier.fillMaxWidth(),
                colors = fieldColors
            )

            // توضیحات
            OutlinedTextField(
                value = description,
                onValueChange = { description = it },
                label = { Text(stringResource(R.string.contact_description)) },
                maxLines = 3,
                singleLine = false,
                modifier = Modifier.fillMaxWidth(),
                colors = fieldColors
            )

            // A width-only spacer has no height inside a Column, but as a child it still gets the
            // 16dp spacedBy gap around it.
            Spacer(modifier = Modifier.width(8.dp))

            // دکمه‌ها
            confirmButton()

            // Trailing 8dp below the sheet's confirm button.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
