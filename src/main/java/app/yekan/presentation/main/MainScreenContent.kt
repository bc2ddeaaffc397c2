/*
 * Hosts the main navigation graph in a full-size box and, when asked, draws a fading strip near
 * the bottom bar. The callbacks, managers and shared MutableState holders are handed to
 * MainNavGraphBuilder, which yields the builder lambda that NavHost uses for its graph, starting
 * at the Home route. The state holders are passed as objects rather than values, so writes made
 * through them are seen by the caller that owns them. When showBottomGradient is true, a 120 dp
 * gradient from transparent to the surface colour is drawn above every sibling.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

/**
 * None of the MutableState parameters are created here; they are only read or passed on, so their
 * lifetime belongs to the caller.
 */
@Composable
internal fun MainScreenContent(
    paddingValues: PaddingValues,
    navController: NavHostController,
    onAddClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onSnackbarAction: (String) -> Unit,
    bottomSheetManager: YekanBottomSheetManager,
    snackbarManager: YekanSnackbarManager,
    onBackClick: () -> Unit,
    onShareClick: () -> Unit,
    onSearchClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onFilterClick: () -> Unit,
    onDismissClick: () -> Unit,
    onSyncClick: () -> Unit,
    viewModel: MainViewModel,
    title: String,
    dialogContent: () -> Unit,
    bottomBarHeight: Dp,
    showSheet: MutableState<Boolean>,
    searchQuery: MutableState<String>,
    selectedTab: MutableState<Int>,
    isMenuOpen: MutableState<Boolean>,
    showSnackbar: MutableState<Boolean>,
    dialogText: MutableState<String?>,
    openModal: MutableState<String?>,
    modalData: MutableState<Any?>,
    isRefreshing: MutableState<Boolean>,
    isSecondarySheetOpen: MutableState<Boolean>,
    isConfirmDialogOpen: MutableState<Boolean>,
    isDetailDialogOpen: MutableState<Boolean>,
    isInfoDialogOpen: MutableState<Boolean>,
    isOverlayVisible: MutableState<Boolean>,
    showBottomGradient: MutableState<Boolean>
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Context is read here because it is both a remember key and an argument of
        // MainNavGraphBuilder.
        val context = LocalContext.current
        // The builder lambda is rebuilt only when one of these keys changes. The state holders are
        // not keys, so if the caller passes new holder objects while every key is unchanged, the
        // builder keeps the holders it captured first.
        val mainNavGraphBuilder: NavGraphBuilder.() -> Unit =
            remember(
                onAddClick,
                onSettingsClick,
                onSnackbarAction,
                bottomSheetManager,
                context,
                snackbarManager,
                onBackClick,
                onShareClick,
                onSearchClick,
                onRefreshClick,
                onFilterClick,
                onDismissClick,
                onSyncClick,
                navController,
                viewModel,
                title,
                dialogContent
            ) {
                // Every callback, manager and state holder reaches the graph through this call,
                // which returns the NavGraphBuilder extension that NavHost runs.
                MainNavGraphBuilder(
                    onAddClick,
                    onSettingsClick,
                    onSnackbarAction,
                    bottomSheetManager,
                    context,
                    snackbarManager,
                    onBackClick,
                    onShareClick,
                    onSearchClick,
                    onRefreshClick,
                    onFilterClick,
                    onDismissClick,
                    onSyncClick,
                    showSheet,
                    searchQuery,
                    selectedTab,
                    isMenuOpen,
                    showSnackbar,
                    dialogText,
                    openModal,
                    modalData,
                    navController,
                    isRefreshing,
                    isSecondarySheetOpen,
                    isConfirmDialogOpen,
                    isDetailDialogOpen,
                    isInfoDialogOpen,
                    isOverlayVisible,
                    viewModel,
                    title,
                    dialogContent
                )
            }

        // The scaffold padding is applied to the host only; the gradient box below is placed
        // against the outer Box and ignores it.
        NavHost(
            navController = navController,
            startDestination = MainDestinations.Home.route,
            modifier = Modifier.padding(paddingValues),
            builder = mainNavGraphBuilder
        )

        // The strip is drawn only while showBottomGradient is true; reading .value here recomposes
        // this block whenever the flag changes.
        if (showBottomGradient.value) {
            // Alpha steps 0, 0.3, 0.6, 0.8, 0.95, 1 from top to bottom, so the strip ends in the
            // theme's surface colour.
            val surfaceColor = MaterialTheme.colors.surface
            // The offset is the bar height minus half of it. A 56 dp bar lifts the strip by 28 dp
            // from the bottom edge. zIndex Float.MAX_VALUE draws it above the NavHost, and because
            // background comes after offset, the painted area moves with it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .align(Alignment.BottomCenter)
                    .offset(y = -(bottomBarHeight - (bottomBarHeight / 2)))
                    .zIndex(Float.MAX_VALUE)
                    .background(
                        brush =
                            Brush.verticalGradient(
                                colors =
                                    listOf(
                                        Color.Transparent,
                                        surfaceColor.copy(alpha = 0.3f),
                                        surfaceColor.copy(alpha = 0.6f),
                                        surfaceColor.copy(alpha = 0.8f),
                                        surfaceColor.copy(alpha = 0.95f),
                                        surfaceColor
                                    )
                            )
                    )
            )
        }
    }
}
