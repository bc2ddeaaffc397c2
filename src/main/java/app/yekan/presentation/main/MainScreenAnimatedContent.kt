/*
 * Draws the main screen's bottom navigation bar and, layered above it, a centred floating action
 * button whose look and action depend on the editing state. Constructor values stay fixed for an
 * instance, while the State holders (capabilities, recorder, onCheck, customColor) are read during
 * composition, so changes to their values recompose the content. The button appears only when not
 * hidden and the capability call with "create " and "transaction" returns true. While editing, it
 * becomes a voice-recording button if a recorder is set, and a confirm button otherwise; outside
 * editing it is an add button.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import app.yekan.R
import app.yekan.data.repository.ActiveAccountCapabilities
import app.yekan.presentation.categories.CategoryNavigationAction
import app.yekan.presentation.transactions.ai.AiRecordingFabController
import app.yekan.ui.components.CenterFloatingActionButton
import app.yekan.ui.components.RecordingCenterFloatingActionButton
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.Highlight
import app.yekan.ui.theme.currentFlavour
import app.yekan.ui.theme.isDarkTheme

private class MainScreenAnimatedContent(
    private val navController: NavHostController,
    private val onClick: () -> Unit,
    private val tabIndex: Int,
    private val capabilities: State<ActiveAccountCapabilities?>,
    private val isHidden: Boolean,
    private val isEditing: Boolean,
    private val recorder: MutableState<AiRecordingFabController?>,
    private val onCheck: MutableState<(() -> Unit)?>,
    private val customColor: MutableState<Color?>
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Both children sit in one Box, so the later overlay box draws over the navigation bar
        // rather than being laid out below it.
        Box(Modifier, contentAlignment = Alignment.TopStart) {
            // This is re-evaluated from capabilities.value on each composition, so the flag passed
            // to the bar follows changes to that state.
            val canViewTransactions = androidx.fragment.app.k_2.E(capabilities.value, "view ", "transaction")
            BottomNavigationBarWithFab(
                navController = navController,
                onClick = onClick,
                tabIndex = tabIndex,
                canViewTransactions = canViewTransactions,
                selectionState = null
            )

            // The -28.dp offset lifts the button row so it overlaps the bar's top edge, and
            // zIndex(1f) keeps it drawn above the bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .offset(y = -28.dp)
                    .zIndex(1f)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // When this is false the row stays empty, so no button is shown at all, not
                    // even a disabled one.
                    if (!isHidden && androidx.fragment.app.k_2.E(capabilities.value, "create ", "transaction")) {
                        // A recorder is used only while editing; outside editing, a set recorder
                        // is ignored and the add button shows instead.
                        val recorderVal = if (isEditing) recorder.value else null
                        if (recorderVal != null) {
                            // A long press calls start and releasing calls finish on the same
                            // controller, while progress is read from its float state on each
                            // composition.
                            RecordingCenterFloatingActionButton(
                                isRecording = recorderVal.isRecording,
                                progress = recorderVal.progress.floatValue,
                                contentDescription = stringResource(R.string.cd_record_voice),
                                onLongPressStart = recorderVal::start,
                                onRelease = recorderVal::finish,
                                containerColor = MaterialTheme.colors.primary
                            ) {
                                Icon(Icons.Rounded.Mic, contentDescription = null)
                            }
                        } else {
                            // While editing with no onCheck set, the button still shows but
                            // clicking it does nothing; outside editing, the remembered
                            // CategoryNavigationAction is kept across recompositions until
                            // navController changes.
                            val onFabClick: () -> Unit = if (isEditing) {
                                onCheck.value ?: {}
                            } else {
                                remember(navController) { CategoryNavigationAction(navController, 2) }
                            }
                            val icon = if (isEditing) Icons.Rounded.Check else Icons.Rounded.Add
                            val description = if (isEditing) stringResource(R.string.action_confirm) else stringResource(R.string.action_add)
                            val containerColor = if (isEditing) {
                                // A null customColor falls back to Highlight; for example, if
                                // customColor.value is null while editing, the confirm button uses
                                // Highlight.
                                customColor.value.takeIf { it != null } ?: Highlight
                            } else {
                                MaterialTheme.colors.primary
                            }
                            // For example, when not editing, in a light theme, with a flavour
                            // other than WARM, the tint is MaterialTheme.colors.onPrimary.
                            val iconTint = if (isEditing || currentFlavour() == AppearanceFlavour.WARM || isDarkTheme()) {
                                Color.White
                            } else {
                                MaterialTheme.colors.onPrimary
                            }
                            CenterFloatingActionButton(
                                onClick = onFabClick,
                                containerColor = containerColor
                            ) {
                                Icon(
                                    imageVector = icon,
                                    contentDescription = description,
                                    tint = iconTint
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
