@file:JvmName("YekanBottomSheetManagerKt")

package app.yekan.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.yekan.LocalSnackbarManager
import dagger.hilt.android.EntryPointAccessors

@Composable
fun rememberYekanBottomSheetManager(): YekanBottomSheetManager {
    val context = LocalContext.current
    // The manager is resolved once per composition position and reused across recompositions.
    return remember {
        val appContext = context.applicationContext
        EntryPointAccessors.fromApplication<YekanBottomSheetManagerEntryPoint>(appContext).getBottomSheetManager()
    }
}

@Composable
fun GlobalYekanBottomSheetHost(
    bottomSheetManager: YekanBottomSheetManager,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val sheetContent by bottomSheetManager.content.collectAsState()
    val isVisible by bottomSheetManager.visible.collectAsState()
    val setModalSheetVisible = LocalSnackbarManager.current

    // Returning true always lets the change through; moving to Hidden runs the sheet's onDismiss
    // and clears the manager so its flags match a swiped-away sheet.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { newValue ->
            // A swipe-to-dismiss also clears the manager's state
            if (newValue == ModalBottomSheetValue.Hidden) {
                bottomSheetManager.dismissFlow.value?.invoke()
                bottomSheetManager.hide()
            }
            true
        },
        skipHalfExpanded = true
    )

    // Keyed on both flows, so replacing content while visible reruns the sync; the sheet opens
    // only if it is visible and has content.
    LaunchedEffect(isVisible, sheetContent) {
        if (isVisible && sheetContent != null) {
            setModalSheetVisible(true)
            if (!sheetState.isVisible) {
                sheetState.show()
            }
        } else {
            setModalSheetVisible(false)
            if (sheetState.isVisible) {
                sheetState.hide()
            }
        }
    }

    // Follows the sheet's settled value, so the snackbar flag also drops after a swipe or a scrim
    // tap.
    LaunchedEffect(sheetState.currentValue) {
        when (sheetState.currentValue) {
            ModalBottomSheetValue.Hidden -> {
                setModalSheetVisible(false)
            }

            ModalBottomSheetValue.Expanded, ModalBottomSheetValue.HalfExpanded -> {
                // An expand is reported only while the manager still wants the sheet, so a late
                // animation cannot re-raise the flag.
                if (isVisible) {
                    setModalSheetVisible(true)
                }
            }
        }
    }

    // Back is intercepted only while the sheet is visible; otherwise it passes to outer handlers.
    // It dismisses the sheet: the onDismiss given to show runs first.
    if (isVisible) {
        BackHandler {
            bottomSheetManager.dismissFlow.value?.invoke()
            bottomSheetManager.hide()
            setModalSheetVisible(false)
        }
    }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        modifier = modifier,
        sheetContent = {
            sheetContent?.invoke() ?: Box(modifier = Modifier.size(1.dp))
        },
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetElevation = 16.dp,
        scrimColor = MaterialTheme.colors.onSurface.copy(alpha = 0.32f)
    ) {
        content()
    }
}

/**
 * [GlobalYekanBottomSheetHost] in the positional form its first-commit restart lambda calls, with
 * the content as the compiled lambda that lambda holds.
 */
@Composable
fun GlobalYekanBottomSheetHost(bottomSheetManager: YekanBottomSheetManager, modifier: Modifier, content: ComposableLambda) {
    GlobalYekanBottomSheetHost(bottomSheetManager, modifier) { content.invoke(currentComposer, 0) }
}
