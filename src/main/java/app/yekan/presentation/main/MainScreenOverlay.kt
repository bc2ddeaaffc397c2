/*
 * Wraps the overlay body in an animated visibility container that reads a shared visibility flag.
 * Every other constructor argument is forwarded unchanged to MainScreenOverlayBody. The visibility
 * and sheet flags are MutableState rather than plain values, so changes made to them after
 * construction still reach the composition.
 */
package app.yekan.presentation.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

/**
 * Overlay layer drawn above the main content. It slides in and out
 * vertically while [visible] is true.
 */
internal class MainScreenOverlay(
    private val visible: MutableState<Boolean>,
    private val navController: NavHostController,
    private val onClose: () -> Unit,
    private val mode: Int,
    private val uiState: State<MainActivityState>,
    private val showBanner: Boolean,
    private val showRail: Boolean,
    private val showSheet: MutableState<Boolean>,
    private val showTheme: MutableState<Boolean>,
    private val showLanguage: MutableState<Boolean>,
) {

    @Composable
    fun Content() {
        // Reading visible.value here ties the animation to that state, so flipping it from outside
        // starts the slide without rebuilding this object. Both transitions last 300 ms, and their
        // offset lambdas return the full height, so the overlay enters from and leaves toward its
        // own height below. For a height of 800 px, it moves between offsets 800 and 0.
        AnimatedVisibility(
            visible = visible.value,
            enter = slideInVertically(tween(300)) { it },
            exit = slideOutVertically(tween(300)) { it },
        ) {
            MainScreenOverlayBody(
                navController = navController,
                onClose = onClose,
                mode = mode,
                uiState = uiState,
                showBanner = showBanner,
                showRail = showRail,
                showSheet = showSheet,
                showTheme = showTheme,
                showLanguage = showLanguage,
            )
        }
    }
}
