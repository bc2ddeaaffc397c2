/*
 * Renders a tag editor that collects a name and an optional palette color, in two forms:
 * AddEditTagView inside a YekanBottomSheet, and AddEditTagContent as a plain scrolling column with
 * its own button. Each form keeps the typed name and the chosen color in local remembered state.
 * From that state it derives a duplicate flag and a canSave flag on every recomposition, and it
 * hands the trimmed name and the color (or null) to onConfirm only when canSave holds. ColorOption
 * draws one round swatch and is shared by both forms; the palette row puts a null swatch first,
 * then the fixed hex list.
 */
package app.yekan.presentation.tags

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.components.YekanBottomSheet
import app.yekan.ui.components.YekanBottomSheetConfig
import app.yekan.ui.theme.yekanButton
import app.yekan.utils.toEnglishDigitsFromPersian

/**
 * Add / Edit tag bottom sheet:
 *  - Confirm label switches (`Add tag` / `Save`); confirm is enabled only when the name is not blank,
 *    not a duplicate of an existing tag, and (in edit mode) something actually changed.
 *  - Name field with a live duplicate error line.
 *  - A "Color (optional)" section with an "×" option for no color followed by a horizontal palette.
 *
 * @param initialName   Initial name (empty for add mode).
 * @param selectedColor Initial color hex or null.
 * @param items         Existing tag names, used for duplicate detection.
 * @param isEditMode    True for edit mode (Confirm is disabled until something changed).
 * @param onConfirm     Called with (name, colorHex?) when Confirm is tapped.
 */
@Composable
fun AddEditTagView(
    title: String,
    initialName: String = "",
    selectedColor: String? = null,
    items: List<String>,
    subtitle: String? = null,
    isEditMode: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: (String, String?) -> Unit,
    isLoading: Boolean,
) {
    // Remembered without a key, so the field is seeded from initialName only on first composition;
    // a later initialName from the caller does not overwrite what the user has typed.
    var name by remember { mutableStateOf(initialName) }
    // Also seeded once; null means no color and selects the × swatch.
    var color by remember { mutableStateOf(selectedColor) }

    // The trimmed form is what gets checked for duplicates and what onConfirm receives, so leading
    // and trailing spaces never reach the caller.
    val trimmed = name.trim()
    // Recomputed only when the trimmed text or the items list changes. The match ignores case,
    // both sides pass through toEnglishDigitsFromPersian, and each item is also trimmed. For
    // example, typing "  Work " against an existing "work" trims to "Work", which equals it
    // ignoring case, so the flag is true. A blank entry is never a duplicate.
    val nameIsDuplicate = remember(trimmed, items) {
        trimmed.isNotBlank() && items.any {
            it.toEnglishDigitsFromPersian().trim().equals(trimmed.toEnglishDigitsFromPersian(), ignoreCase = true)
        }
    }
    // In add mode this is always true. In edit mode it needs a different trimmed name or a
    // different color. For example, an initial "Home" with a null color, retyped as "Home " with
    // no color picked, trims back to "Home" while color stays null, so changed is false and
    // Confirm stays off.
    val changed = remember(name, color, initialName, selectedColor) {
        !isEditMode ||
            name.trim() != initialName.trim() ||
            color != selectedColor
    }
    // All three must hold; isNotBlank also rejects whitespace-only input.
    val canSave = name.isNotBlank() && !nameIsDuplicate && changed
    // The palette holds 18 hex strings in display order; each is parsed by ColorOption, and the
    // chosen entry is passed to onConfirm exactly as written here.
    val tagColors = listOf(
        "#FF5722",
        "#E91E63",
        "#9C27B0",
        "#673AB7",
        "#3F51B5",
        "#2196F3",
        "#03A9F4",
        "#00BCD4",
        "#009688",
        "#4CAF50",
        "#8BC34A",
        "#CDDC39",
        "#FFEB3B",
        "#FFC107",
        "#FF9800",
        "#795548",
        "#607D8B",
        "#9E9E9E",
    )

    // Routes a system back press to onDismiss while this sheet is in the composition.
    BackHandler { onDismiss() }

    // The confirm button is configured through create().copy: its label follows isEditMode, its
    // enabled state tracks canSave and its loading state mirrors isLoading. The onConfirm lambda
    // re-checks canSave before calling out.
    YekanBottomSheet(
        title = title,
        onDismiss = onDismiss,
        config = YekanBottomSheetConfig
            .create(
                confirmButtonText = stringResource(if (isEditMode) R.string.save else R.string.fa_add_tag),
            )
            .copy(
                showNetworkStatus = false,
                confirmButtonEnabled = canSave,
                confirmButtonLoading = isLoading,
            ),
        onConfirm = { if (canSave) onConfirm(trimmed, color) },
        content = { confirmButtonSlot ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 0.dp)
                    .imePadding(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Name field
                Column(modifier = Modifier.padding(horizontal = 24.dp)) {
                    // Every keystroke updates name, which re-derives trimmed, the duplicate flag
                    // and canSave on the next recomposition; isError marks the field while the
                    // name collides.
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.fa_tag_name)) },
                        placeholder = { Text(stringResource(R.string.fa_tag_name_hint)) },
                        isError = nameIsDuplicate,
                        singleLine = true,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            focusedBorderColor = MaterialTheme.colors.primary,
                            focusedLabelColor = MaterialTheme.colors.primary,
                        ),
                    )
                    // The error line shows the trimmed name, so the message matches the value that
                    // was compared.
                    if (nameIsDuplicate) {
                        Text(
                            text = stringResource(R.string.the_name_s_already_exists, trimmed),
                            modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                            color = MaterialTheme.colors.error,
                            style = MaterialTheme.typography.caption,
                        )
                    }
                }

                // Color section
                Column {
                    Row(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.fa_color),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle2,
                        )
                        Text(
                            text = " (${stringResource(R.string.optional)})",
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                            style = MaterialTheme.typography.caption,
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                    // The null swatch is the first item, so the row holds 19 swatches in all,
                    // spaced 10dp apart.
                    LazyRow(
                        contentPadding = PaddingValues(start = 24.dp, end = 35.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // "×" option to remove the color
                        item {
                            // Selected whenever color is null, including the initial state when
                            // selectedColor was null; tapping it clears any pick.
                            ColorOption(
                                color = null,
                                selected = color == null,
                                onClick = { color = null },
                            )
                        }
                        // Selection compares exact strings, so a selectedColor written differently
                        // (for example "#ff5722" in lower case) matches no swatch, and neither the
                        // palette nor the null swatch shows as selected.
                        items(tagColors) { colorHex ->
                            ColorOption(
                                color = colorHex,
                                selected = color == colorHex,
                                onClick = { color = colorHex },
                            )
                        }
                    }
                }

                Column(modifier = Modifier.padding(horizontal = 24.dp)) {
                    // The sheet supplies its confirm button as a slot, and calling it here places
                    // the button inside the scrolling column, below the palette.
                    confirmButtonSlot()
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        },
    )
}

/**
 * A simple color-swatch button. Selected color shows a checkmark; a null color shows "×".
 */
@Composable
fun ColorOption(
    color: String?,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // A string that parseColor rejects falls back to the theme primary color instead of throwing;
    // a null color paints the surface color behind the × mark.
    val c = if (color != null) {
        try {
            Color(android.graphics.Color.parseColor(color))
        } catch (e: Exception) {
            MaterialTheme.colors.primary
        }
    } else {
        MaterialTheme.colors.surface
    }
    // A 40dp circle: a selected swatch gets a 3dp primary border, others a 1dp faint onSurface
    // border. For example, "#4CAF50" when selected gets that fill, a thick primary ring and a
    // white check.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(c)
            .border(
                width = if (selected) 3.dp else 1.dp,
                color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                shape = CircleShape,
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The null swatch always shows × and never a check, so its selection shows only through
        // the thicker border.
        if (color == null) {
            Text("×", color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f), style = MaterialTheme.typography.h6)
        } else if (selected) {
            Icon(Icons.Rounded.Check, contentDescription = null, tint = Color.White)
        }
    }
}

/**
 * This is the inline form of the same editor, without a sheet or back handling. Unlike
 * AddEditTagView, it ignores subtitle.
 */
@Composable
fun AddEditTagContent(
    title: String,
    initialName: String,
    selectedColor: String?,
    items: List<String>,
    subtitle: String?,
    isLoading: Boolean,
    onConfirm: (String, String?) -> Unit,
    isEditMode: Boolean,
    modifier: Modifier = Modifier,
) {
    // The field is seeded once from initialName, so an edit begins from the tag's current name.
    var name by remember { mutableStateOf(initialName) }
    // The color is seeded once from selectedColor, so "×" is preselected only when it is null.
    var color by remember { mutableStateOf(selectedColor) }

    // Same trimming and duplicate rule as the sheet form: case-insensitive, blank never matches.
    val trimmed = name.trim()
    val nameIsDuplicate = remember(trimmed, items) {
        trimmed.isNotBlank() && items.any {
            it.toEnglishDigitsFromPersian().trim().equals(trimmed.toEnglishDigitsFromPersian(), ignoreCase = true)
        }
    }
    // Keyed like the sheet form but always true, so Confirm here depends only on a nonblank,
    // non-duplicate name, in edit mode as well.
    val changed = remember(name, color, initialName, selectedColor) { true }
    val canSave = name.isNotBlank() && !nameIsDuplicate && changed
    // Same 18-entry palette as the sheet form, in the same order.
    val tagColors = listOf(
        "#FF5722",
        "#E91E63",
        "#9C27B0",
        "#673AB7",
        "#3F51B5",
        "#2196F3",
        "#03A9F4",
        "#00BCD4",
        "#009688",
        "#4CAF50",
        "#8BC34A",
        "#CDDC39",
        "#FFEB3B",
        "#FFC107",
        "#FF9800",
        "#795548",
        "#607D8B",
        "#9E9E9E",
    )

    // The caller's modifier comes first, then full width, vertical scroll and padding for the
    // on-screen keyboard.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 0.dp)
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Name field
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Typing updates name, which re-derives the duplicate flag and canSave; isError marks
            // the field while the name collides.
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.fa_tag_name)) },
                placeholder = { Text(stringResource(R.string.fa_tag_name_hint)) },
                isError = nameIsDuplicate,
                singleLine = true,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = MaterialTheme.colors.primary,
                    focusedLabelColor = MaterialTheme.colors.primary,
                ),
            )
            if (nameIsDuplicate) {
                Text(
                    text = stringResource(R.string.the_name_s_already_exists, trimmed),
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
                )
            }
        }

        // Color section
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.fa_color),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2,
                )
                Text(
                    text = " (${stringResource(R.string.optional)})",
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.caption,
                )
            }
            Spacer(Modifier.height(16.dp))
            LazyRow(
                contentPadding = PaddingValues(start = 24.dp, end = 35.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // "×" option to remove the color
                item {
                    // Selected while color is null; tapping it clears any palette pick.
                    ColorOption(
                        color = null,
                        selected = color == null,
                        onClick = { color = null },
                    )
                }
                // Exact string comparison decides which palette swatch shows the check.
                items(tagColors) { colorHex ->
                    ColorOption(
                        color = colorHex,
                        selected = color == colorHex,
                        onClick = { color = colorHex },
                    )
                }
            }
        }

        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The button is disabled while isLoading, and the click handler checks the same
            // condition again, so onConfirm does not fire while a save is pending.
            yekanButton(
                onClick = { if (canSave && !isLoading) onConfirm(trimmed, color) },
                enabled = canSave && !isLoading,
                content = {
                    if (isLoading) {
                        // While loading, a 16dp spinner sits before the label, separated by an 8dp
                        // spacer.
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = MaterialTheme.colors.onPrimary,
                            strokeWidth = 2.dp,
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                    }
                    Text(
                        text = stringResource(if (isEditMode) R.string.save else R.string.fa_add_tag),
                    )
                },
            )
            // Leaves 8dp below the button at the end of the scrolling column.
            Spacer(Modifier.height(8.dp))
        }
    }
}
