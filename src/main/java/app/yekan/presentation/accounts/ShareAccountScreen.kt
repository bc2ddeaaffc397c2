/*
 * Builds a screen for sharing an account with another user. It loads the permissions the account
 * can grant, lets the user type and check a username, pick permissions, and submit the share.
 * ShareAccountScreen reads ShareAccountViewModel's uiState and keeps the typed username and the
 * chosen permission names as local state. It then shows a spinner, a retry screen or the form. The
 * form's sections get values as parameters and report edits only through callbacks, so the
 * screen's set of names is the one source of the selection.
 */
package app.yekan.presentation.accounts

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.text.KeyboardOptions

import app.yekan.R
import app.yekan.data.models.Permission
import app.yekan.ui.components.edgeToEdgeScaffold
import app.yekan.ui.components.GlobalYekanSnackbarHost
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.ui.theme.yekanButton
import app.yekan.ui.utils.forceLTR

import java.util.Locale

/**
 * Selection is kept as permission names rather than Permission objects, so every check below
 * compares by name. The view model receives the selection only when the share button is pressed.
 */
@Composable
fun ShareAccountScreen(
    accountId: String?,
    accountName: String?,
    onBackPressed: () -> Unit,
    onShareSuccess: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ShareAccountViewModel = hiltViewModel(),
) {
    // Each new uiState emission recomposes the screen, which re-evaluates the success and error
    // effects and the branch chosen below.
    val uiState by viewModel.uiState.collectAsState()
    // The same manager is passed to GlobalYekanSnackbarHost at the end of the Box, so messages
    // shown from the effects appear in that host.
    val sm = rememberYekanSnackbarManager()

    // Held with remember, so the text lives only while this composable stays in composition; the
    // view model is told of each edit through onUsernameChanged.
    var username by remember { mutableStateOf("") }
    // Names of the picked permissions, starting empty. Each change assigns a new set, so Compose
    // sees the write and recomposes the form.
    var selectedPermissions by remember { mutableStateOf(setOf<String>()) }

    // Load permissions on mount
    LaunchedEffect(accountId) {
        // Keyed on accountId, so loading runs on first composition and again only if a different
        // id is passed in.
        viewModel.loadPermissions(accountId)
    }

    // Handle success
    uiState.successMessage?.let { message ->
        LaunchedEffect(message) {
            // Keyed on the message text, so a message does not fire twice while it stays in
            // uiState. Clearing it drops this effect, so a later success can run again.
            sm.showSuccess(message)
            viewModel.clearMessages()
            // Called last, after the snackbar call and the clearing, so the messages are already
            // reset when the caller navigates away.
            onShareSuccess()
        }
    }

    // Handle error
    uiState.error?.let { error ->
        LaunchedEffect(error) {
            // Keyed on the error text, so each distinct error shows one snackbar.
            sm.showError(error)
            // The error is kept while no permissions are loaded, because the retry screen below is
            // chosen by error != null together with an empty list. Clearing it there would swap
            // the retry screen for an empty form.
            if (uiState.permissions.isNotEmpty()) viewModel.clearMessages()
        }
    }

    // System back goes to the same callback as the top bar arrow.
    BackHandler { onBackPressed() }

    // The caller's modifier applies to this outer Box, while the form below gets a fresh Modifier
    // plus the scaffold's padding.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        edgeToEdgeScaffold(
            topBar = {
                AppTopAppBar(
                    title = stringResource(R.string.share_account),
                    navigationIcon = Icons.AutoMirrored.Rounded.ArrowBack,
                    onNavigationClick = onBackPressed,
                    actions = {},
                )
            }
        ) { paddingValues ->
            when {
                // Checked first, so while a load runs with nothing loaded the spinner wins even if
                // an older error is still set. Once permissions exist, a reload keeps the form on
                // screen.
                uiState.isLoadingPermissions && uiState.permissions.isEmpty() -> {
                    // Not given paddingValues, so the spinner centers in the whole content area.
                    LoadingPermissionsContent()
                }
                // When nothing could be loaded, show a retry screen
                // instead of the generic form.
                uiState.error != null && uiState.permissions.isEmpty() -> {
                    // Retry reruns the same load with the same accountId.
                    ErrorLoadingPermissionsContent(onRetry = {
                        viewModel.loadPermissions(accountId)
                    })
                }
                else -> {
                    // Reached when permissions are loaded, or when nothing is loading and no error
                    // is set.
                    ShareAccountContent(
                        modifier = Modifier.padding(paddingValues),
                        username = username,
                        onUsernameChange = { username = it; viewModel.onUsernameChanged(it) },
                        selectedPermissions = selectedPermissions,
                        onTogglePermission = { permName ->
                            selectedPermissions = if (selectedPermissions.contains(permName)) {
                                // Each toggle reads the current state value and writes a new set,
                                // so several toggles inside one callback build on each other.
                                // Toggling "a" then "b" from an empty set gives {"a", "b"}. The
                                // category toggle relies on this.
                                selectedPermissions - permName
                            } else {
                                selectedPermissions + permName
                            }
                        },
                        onSelectAllPermissions = {
                            selectedPermissions = uiState.permissions.map { it.name }.toSet()
                        },
                        onClearAllPermissions = {
                            selectedPermissions = emptySet()
                        },
                        permissions = uiState.permissions,
                        isLoading = uiState.isSharing,
                        isCheckingUsername = uiState.isCheckingUsername,
                        usernameCheckResult = uiState.usernameCheckResult,
                        accountName = accountName.orEmpty(),
                        onCheckUsername = { viewModel.checkUsername(username) },
                        onShareClick = {
                            // Skip the call when nothing is selected.
                            if (selectedPermissions.isNotEmpty()) {
                                // The set is turned into a list for the call; this is the only
                                // path that hands the chosen names to the view model.
                                viewModel.shareAccount(
                                    accountId = accountId.orEmpty(),
                                    username = username,
                                    permissions = selectedPermissions.toList(),
                                )
                            }
                        },
                    )
                }
            }
        }
        // Added after the scaffold inside the Box, so snackbars are drawn above the form.
        GlobalYekanSnackbarHost(sm)
    }
}

/**
 * Stateless form: every value comes in as a parameter and every edit goes out through a callback,
 * so it holds no state of its own apart from the scroll position.
 */
@Composable
private fun ShareAccountContent(
    accountName: String,
    username: String,
    onUsernameChange: (String) -> Unit,
    selectedPermissions: Set<String>,
    onTogglePermission: (String) -> Unit,
    onSelectAllPermissions: () -> Unit,
    onClearAllPermissions: () -> Unit,
    permissions: List<Permission>,
    isLoading: Boolean,
    isCheckingUsername: Boolean,
    usernameCheckResult: UsernameCheckResult?,
    onCheckUsername: () -> Unit,
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Sharing is allowed unless the check found no such user; a null result (no check yet),
    // Exists and Error all leave this true.
    val showUsernameCheck = usernameCheckResult !is UsernameCheckResult.NotFound
    // The whole form scrolls vertically, so the submit button stays reachable below a long
    // permission list.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()),
    ) {
        AccountInfoSection(accountName = accountName)

        Spacer(Modifier.height(24.dp))

        // isCheckingUsername is passed both as isLoading and as isCheckingUsername. The field
        // reads one and the check button the other, while enabled follows the sharing flag.
        UserIdentifierSection(
            username = username,
            onUsernameChange = onUsernameChange,
            enabled = !isLoading,
            isLoading = isCheckingUsername,
            result = usernameCheckResult,
            onCheckUsername = onCheckUsername,
            isCheckingUsername = isCheckingUsername,
        )

        Spacer(Modifier.height(24.dp))

        // The section works with Permission objects; the wrapper lambda reduces each one to its
        // name for the screen's set.
        PermissionsSelectionSection(
            permissions = permissions,
            selectedNames = selectedPermissions,
            onPermissionToggle = { permission -> onTogglePermission(permission.name) },
            onSelectAll = onSelectAllPermissions,
            onClearAll = onClearAllPermissions,
            enabled = !isLoading,
        )

        Spacer(Modifier.height(24.dp))

        // Every condition must hold. With "user1" typed, two permissions picked, no share running
        // and a null check result, the button is enabled. A NotFound or CannotShareWithSelf
        // result, a blank name or an empty selection each disables it.
        SubmitButton(
            enabled = !isLoading &&
                username.isNotBlank() &&
                selectedPermissions.isNotEmpty() &&
                showUsernameCheck &&
                usernameCheckResult !is UsernameCheckResult.CannotShareWithSelf,
            isLoading = isLoading,
            onClick = onShareClick,
        )

        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Read-only card naming the account being shared, tinted with the primary color at 10% alpha.
 */
@Composable
internal fun AccountInfoSection(
    accountName: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colors.primary.copy(alpha = 0.1f))
            .padding(16.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Rounded.AccountBalance,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.primary,
            )
            Spacer(Modifier.width(12.dp))
            Column {
                Text(
                    text = stringResource(R.string.account),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = accountName,
                    style = MaterialTheme.typography.subtitle1,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colors.onSurface,
                )
            }
        }
    }
}

/**
 * Username field with a check button beside it, the check result under the field, and a fixed note
 * below the row.
 */
@Composable
internal fun UserIdentifierSection(
    username: String,
    onUsernameChange: (String) -> Unit,
    enabled: Boolean,
    isLoading: Boolean,
    result: UsernameCheckResult?,
    isCheckingUsername: Boolean,
    onCheckUsername: () -> Unit,
) {
    Column {
        // Username input
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            forceLTR {
                Column(modifier = Modifier.weight(1f)) {
                    // Disabled both while sharing and while a check runs, so the text cannot
                    // change under a running check. The ASCII keyboard type is only a hint to the
                    // keyboard and does not filter input.
                    AppOutlinedTextField(
                        value = username,
                        onValueChange = onUsernameChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = stringResource(R.string.username),
                        leadingIcon = Icons.Rounded.Person,
                        enabled = enabled && !isCheckingUsername,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                    )

                    // Username check result message
                    UsernameCheckResultMessage(result = result)
                }
            }
        // Enabled only when no share and no check is running and the text is not blank, so a check
        // never starts for an empty name.
        OutlinedButton(
            onClick = onCheckUsername,
            modifier = Modifier.height(56.dp),
            enabled = enabled && !isLoading && username.isNotBlank(),
        ) {
            // While a check runs, the spinner replaces the icon and label inside the button's
            // fixed 56 dp height.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    strokeWidth = 2.dp,
                )
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Error,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                    )
                    Text(stringResource(R.string.check))
                }
            }
        }
        }

        Spacer(Modifier.height(8.dp))

        // Note about the username
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // The note is shown whatever the check result is.
            Icon(
                imageVector = Icons.Rounded.Info,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colors.primary.copy(alpha = 0.7f),
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.username_required_note),
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            )
        }
    }
}

/**
 * Shows nothing when result is null, that is, before any check. Otherwise it shows one
 * icon-and-text line whose icon, text and color come from the result type.
 */
@Composable
private fun UsernameCheckResultMessage(
    result: UsernameCheckResult?,
) {
    result?.let {
        // The when is used as an expression with no else, so the compiler requires a branch for
        // every UsernameCheckResult subtype. Error shows its own message text, Exists puts the
        // found user's name into a resource string, and the other two use fixed resources.
        val (icon, text, color) = when (it) {
            is UsernameCheckResult.Exists -> Triple(
                Icons.Rounded.CheckCircle,
                stringResource(R.string.username_exists_with_name, it.userName),
                MaterialTheme.colors.primary,
            )
            is UsernameCheckResult.NotFound -> Triple(
                Icons.Rounded.Warning,
                stringResource(R.string.username_not_found_friendly),
                MaterialTheme.colors.error,
            )
            is UsernameCheckResult.Error -> Triple(
                Icons.Rounded.Error,
                it.message,
                MaterialTheme.colors.error,
            )
            is UsernameCheckResult.CannotShareWithSelf -> Triple(
                Icons.Rounded.CheckCircle,
                stringResource(R.string.cannot_share_with_self),
                MaterialTheme.colors.error,
            )
        }

        // The spacer sits inside let, so no gap is added when there is no result.
        Spacer(Modifier.height(4.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = color,
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = text,
                style = MaterialTheme.typography.caption,
                color = color,
            )
        }
    }
}

/**
 * Header with select-all and clear actions, a count of chosen names, then the permissions grouped
 * by category.
 */
@Composable
internal fun PermissionsSelectionSection(
    permissions: List<Permission>,
    selectedNames: Set<String>,
    onPermissionToggle: (Permission) -> Unit,
    onSelectAll: () -> Unit,
    onClearAll: () -> Unit,
    enabled: Boolean,
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.permissions),
                style = MaterialTheme.typography.subtitle2,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colors.primary,
            )
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Enabled while fewer names are chosen than permissions exist: with 3 of 5 chosen
                // it is enabled, with 5 of 5 it is not.
                TextButton(
                    onClick = onSelectAll,
                    enabled = enabled && selectedNames.size < permissions.size,
                ) {
                    Text(stringResource(R.string.select_all))
                }
                // Enabled as soon as one name is chosen.
                TextButton(
                    onClick = onClearAll,
                    enabled = enabled && selectedNames.isNotEmpty(),
                ) {
                    Text(stringResource(R.string.clear))
                }
            }
        }

        Spacer(Modifier.height(8.dp))

        // The count is the size of the selection set, which holds names only.
        Text(
            text = stringResource(R.string.selected_permissions_count, selectedNames.size),
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        )

        Spacer(Modifier.height(12.dp))

        // Group permissions by category
        val permissionsByCategory = permissions.groupBy { permission -> permission.category }

        // All groups sit in one rounded surface card, with 8 dp between category groups.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface)
                .padding(8.dp),
        ) {
            // groupBy keeps categories in order of first appearance and items in list order. Items
            // A(x), B(y), C(x) give group x = [A, C] and then group y = [B].
            permissionsByCategory.forEach { (category, categoryPermissions) ->
                PermissionCategoryGroup(
                    category = category,
                    permissions = categoryPermissions,
                    selectedNames = selectedNames,
                    onCategoryToggle = { checked ->
                        if (!checked) {
                            // Deselect the whole category
                            categoryPermissions.forEach { onPermissionToggle(it) }
                        } else {
                            // Select the whole category
                            categoryPermissions.forEach { perm ->
                                if (!selectedNames.contains(perm.name)) {
                                    // The select branch adds only missing names, because toggling
                                    // an already chosen name would remove it. The deselect branch
                                    // toggles every item without checking. The group asks to
                                    // deselect only when all its items are chosen, so each toggle
                                    // removes one. Example: with [a, b, c] and only b chosen, a
                                    // header click toggles a and c, giving {a, b, c}.
                                    onPermissionToggle(perm)
                                }
                            }
                        }
                    },
                    onPermissionToggle = onPermissionToggle,
                    enabled = enabled,
                )
            }
        }
    }
}

/**
 * One category: a header row whose checkbox is checked only when every item is chosen, then one
 * row per permission, indented 16 dp.
 */
@Composable
internal fun PermissionCategoryGroup(
    category: String,
    permissions: List<Permission>,
    selectedNames: Set<String>,
    onCategoryToggle: (Boolean) -> Unit,
    onPermissionToggle: (Permission) -> Unit,
    enabled: Boolean,
) {
    // With 2 of 3 items chosen, allSelected is false, so the header shows unchecked and a click
    // selects the remaining one.
    val allSelected = permissions.all { selectedNames.contains(it.name) }
    val someSelected = permissions.any { selectedNames.contains(it.name) }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Category header with checkbox
        Row(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true, radius = 300.dp),
                    enabled = enabled,
                ) { onCategoryToggle(!allSelected) }.padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Clicking the header row or its checkbox both send !allSelected, since the checkbox's
            // new value is the negation of checked, so the two paths act the same.
            Checkbox(
                checked = allSelected,
                onCheckedChange = { onCategoryToggle(it) },
                enabled = enabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = MaterialTheme.colors.primary,
                    uncheckedColor = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                ),
            )
            // The header text comes from getCategoryDisplayName, so a raw key such as
            // "transactions" is shown through a string resource.
            Text(
                text = getCategoryDisplayName(category),
                style = MaterialTheme.typography.subtitle2,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colors.primary,
            )
        }

        // Permission checkboxes
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
        ) {
            // Each row's checked state is looked up by name in selectedNames.
            permissions.forEach { permission ->
                PermissionCheckboxItem(
                    permission = permission,
                    checked = selectedNames.contains(permission.name),
                    onClick = { onPermissionToggle(permission) },
                    enabled = enabled,
                )
            }
        }
    }
}

/**
 * One permission row. The whole row and the checkbox call the same onClick, so the checkbox's own
 * new value is ignored and the screen's toggle decides the result.
 */
@Composable
private fun PermissionCheckboxItem(
    permission: Permission,
    checked: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // The ripple is bounded and clipped to the 8 dp rounded shape; clicks are ignored while
    // disabled.
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true, radius = 300.dp),
                enabled = enabled,
                onClick = { onClick() },
            ).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = { onClick() },
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colors.primary,
                uncheckedColor = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            ),
        )
        // Permission names are shown in Persian when the active locale is fa
        Text(
            text = getPermissionDisplayName(permission.name),
            style = MaterialTheme.typography.body2,
            color = if (enabled) {
                MaterialTheme.colors.onSurface
            } else {
                // Dimmed to 40% alpha when disabled, which the form does while a share is running.
                MaterialTheme.colors.onSurface.copy(alpha = 0.4f)
            },
        )
    }
}

/**
 * Turns underscores into spaces, splits on single spaces and uppercases each word's first
 * character, leaving the rest as it is. "view transaction" becomes "View Transaction", and
 * "VIEW_tag" becomes "VIEW Tag". Repeated spaces give empty words, which stay empty, so the
 * spacing is kept.
 */
internal fun humanizeName(name: String): String =
    // "create_person" -> "Create Person"
    name.replace("_", " ").split(" ").joinToString(" ") { w ->
        w.replaceFirstChar { it.uppercase() }
    }

/**
 * Category headers arrive as English keys ("Transactions", "Category", ...).
 * Recognized keys are translated via string resources; anything else is
 * shown with its first letter capitalized.
 */
@Composable
private fun getCategoryDisplayName(category: String): String {
    // Lowercasing with Locale.ROOT makes the match independent of letter case and of the device
    // language, so "Transactions" and "transaction" hit the same branch. Singular and plural keys
    // share one resource, and an unknown key such as "budget" becomes "Budget".
    return when (category.lowercase(Locale.ROOT)) {
        "person", "persons" -> stringResource(R.string.persons)
        "wallet", "wallets" -> stringResource(R.string.wallets)
        "category", "categories" -> stringResource(R.string.category)
        "transaction", "transactions" -> stringResource(R.string.transactions)
        "tag", "tags" -> stringResource(R.string.tag)
        "attachment", "attachments" -> stringResource(R.string.attachment)
        else -> category.replaceFirstChar { it.uppercase() }
    }
}

/**
 * Permission names such as "view transaction" or "create category" are
 * translated to Persian for the fa locale; everything else is humanized.
 */
@Composable
private fun getPermissionDisplayName(name: String): String {
    // locales[0] is the first, highest-priority locale of the current resources configuration.
    val configuration = LocalContext.current.resources.configuration
    val isPersian = configuration.locales[0].language == "fa"
    // Any other language returns the humanized name without consulting the table below.
    if (!isPersian) return humanizeName(name)
    // The match is exact and case-sensitive on lowercase, space-separated names.
    // "view_transaction" or "View transaction" therefore falls through to humanizeName even in the
    // fa locale.
    return when (name) {
        // Transactions
        "view transaction"   -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u062a\u0631\u0627\u06a9\u0646\u0634\u200c\u0647\u0627"
        "create transaction" -> "\u0627\u06cc\u062c\u0627\u062f \u062a\u0631\u0627\u06a9\u0646\u0634"
        "update transaction" -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u062a\u0631\u0627\u06a9\u0646\u0634"
        "delete transaction" -> "\u062d\u0630\u0641 \u062a\u0631\u0627\u06a9\u0646\u0634"
        // Persons
        "view person"        -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u0634\u062e\u0627\u0635"
        "create person"      -> "\u0627\u06cc\u062c\u0627\u062f \u0634\u062e\u0635"
        "update person"      -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0634\u062e\u0635"
        "delete person"      -> "\u062d\u0630\u0641 \u0634\u062e\u0635"
        // Wallets
        "view wallet"        -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u06cc\u0641 \u067e\u0648\u0644\u200c\u0647\u0627"
        "create wallet"      -> "\u0627\u06cc\u062c\u0627\u062f \u06a9\u06cc\u0641 \u067e\u0648\u0644"
        "update wallet"      -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u06a9\u06cc\u0641 \u067e\u0648\u0644"
        "delete wallet"      -> "\u062d\u0630\u0641 \u06a9\u06cc\u0641 \u067e\u0648\u0644"
        // Tags
        "view tag"           -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u0628\u0631\u0686\u0633\u0628\u200c\u0647\u0627"
        "create tag"         -> "\u0627\u06cc\u062c\u0627\u062f \u0628\u0631\u0686\u0633\u0628"
        "update tag"         -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0628\u0631\u0686\u0633\u0628"
        "delete tag"         -> "\u062d\u0630\u0641 \u0628\u0631\u0686\u0633\u0628"
        // Categories
        "view category"      -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc\u200c\u0647\u0627"
        "create category"    -> "\u0627\u06cc\u062c\u0627\u062f \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc"
        "update category"    -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc"
        "delete category"    -> "\u062d\u0630\u0641 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc"
        // Attachments
        "view attachment"    -> "\u0645\u0634\u0627\u0647\u062f\u0647 \u067e\u06cc\u0648\u0633\u062a\u200c\u0647\u0627"
        "create attachment"  -> "\u0627\u06cc\u062c\u0627\u062f \u067e\u06cc\u0648\u0633\u062a"
        "update attachment"  -> "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u067e\u06cc\u0648\u0633\u062a"
        "delete attachment"  -> "\u062d\u0630\u0641 \u067e\u06cc\u0648\u0633\u062a"
        else                 -> humanizeName(name)
    }
}

/**
 * Loading state for permissions (container content is loading)
 */
@Composable
internal fun LoadingPermissionsContent() {
    // Fills the space it is given and centers one spinner. ShareAccountScreen uses it only while
    // nothing has loaded yet.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
}

/**
 * Error state while loading permissions (container content load failed).
 * Shows an error message + retry button instead of the generic form.
 */
@Composable
internal fun ErrorLoadingPermissionsContent(
    onRetry: () -> Unit,
) {
    // The button only invokes onRetry, and whether this screen goes away depends on the reloaded
    // uiState. In ShareAccountScreen, once the view model reports loading with the list still
    // empty, the spinner branch comes first and replaces this screen.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Rounded.Error,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = MaterialTheme.colors.error,
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.failed_to_load_container_content),
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = onRetry,
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
            ) {
                Text(stringResource(R.string.retry))
            }
        }
    }
}

/**
 * Full-width share button. ShareAccountContent passes an enabled flag that already includes the
 * sharing state, so the button cannot be pressed again during a running share.
 */
@Composable
internal fun SubmitButton(
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    yekanButton(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The label is swapped for a 20 dp spinner while the share runs, so the button keeps a
        // visible sign of the request in progress.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
                color = MaterialTheme.colors.onPrimary,
            )
        } else {
            Text(
                text = stringResource(R.string.share_container),
                style = MaterialTheme.typography.button,
            )
        }
    }
}
