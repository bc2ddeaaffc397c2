package app.yekan.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.BottomNavigation
import androidx.compose.material.DrawerDefaults
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * The app's Scaffold, drawn edge to edge: the window does not pad it for the system bars, so the
 * bars given here pad themselves (see [edgeToEdgeTopAppBar] and [EdgeToEdgeBottomNavigation]).
 */
@JvmName("edgeToEdgeScaffold")
@Composable
fun edgeToEdgeScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = EdgeToEdgeEmptyTopBarLambda.instance,
    bottomBar: @Composable () -> Unit = EdgeToEdgeEmptyBottomBarLambda.instance,
    snackbarHost: @Composable (SnackbarHostState) -> Unit = EdgeToEdgeSnackbarHostLambda.instance,
    floatingActionButton: @Composable () -> Unit = EdgeToEdgeEmptyFabLambda.instance,
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    isFloatingActionButtonDocked: Boolean = false,
    drawerContent: @Composable (ColumnScope.() -> Unit)? = null,
    drawerGesturesEnabled: Boolean = true,
    drawerShape: Shape = MaterialTheme.shapes.large,
    drawerElevation: Dp = DrawerDefaults.Elevation,
    drawerBackgroundColor: Color = MaterialTheme.colors.surface,
    drawerContentColor: Color = contentColorFor(drawerBackgroundColor),
    drawerScrimColor: Color = DrawerDefaults.scrimColor,
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = contentColorFor(backgroundColor),
    content: @Composable (PaddingValues) -> Unit,
) = Scaffold(
    modifier = modifier,
    scaffoldState = scaffoldState,
    topBar = topBar,
    bottomBar = bottomBar,
    snackbarHost = snackbarHost,
    floatingActionButton = floatingActionButton,
    floatingActionButtonPosition = floatingActionButtonPosition,
    isFloatingActionButtonDocked = isFloatingActionButtonDocked,
    drawerContent = drawerContent,
    drawerGesturesEnabled = drawerGesturesEnabled,
    drawerShape = drawerShape,
    drawerElevation = drawerElevation,
    drawerBackgroundColor = drawerBackgroundColor,
    drawerContentColor = drawerContentColor,
    drawerScrimColor = drawerScrimColor,
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    content = content,
)

/** An [edgeToEdgeScaffold] with no bars: the content draws its own on [backgroundColor]. */
@JvmName("simpleScaffold")
@Composable
fun simpleScaffold(
    modifier: Modifier,
    scaffoldState: ScaffoldState,
    backgroundColor: Color,
    content: @Composable (PaddingValues) -> Any?,
) = edgeToEdgeScaffold(modifier = modifier, scaffoldState = scaffoldState, backgroundColor = backgroundColor) { content(it) }

@Composable
fun EdgeToEdgeScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = EdgeToEdgeEmptyTopBarLambda.instance,
    bottomBar: @Composable () -> Unit = EdgeToEdgeEmptyBottomBarLambda.instance,
    floatingActionButton: @Composable () -> Unit = EdgeToEdgeEmptyFabLambda.instance,
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    content: @Composable (PaddingValues) -> Unit,
) = edgeToEdgeScaffold(
    modifier = modifier,
    topBar = topBar,
    bottomBar = bottomBar,
    floatingActionButton = floatingActionButton,
    floatingActionButtonPosition = floatingActionButtonPosition,
    content = content,
)

/** A top app bar whose background runs up under the status bar. */
@JvmName("edgeToEdgeTopAppBar")
@Composable
fun edgeToEdgeTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = EdgeToEdgeEmptyTopAppBarActionsLambda.instance,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
) = TopAppBar(
    title = title,
    windowInsets = WindowInsets.statusBars,
    modifier = modifier,
    navigationIcon = navigationIcon,
    actions = actions,
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    elevation = elevation,
)

/** A bottom navigation bar without the navigation-bar inset padding; the caller places it. */
@JvmName("edgeToEdgeBottomNavigation")
@Composable
fun EdgeToEdgeBottomNavigation(
    modifier: Modifier,
    containerColor: Color,
    contentColor: Color,
    elevation: Dp,
    content: @Composable RowScope.() -> Unit,
) = BottomNavigation(
    windowInsets = WindowInsets(0),
    modifier = modifier,
    backgroundColor = containerColor,
    contentColor = contentColor,
    elevation = elevation,
    content = content,
)

/**
 * An [edgeToEdgeScaffold] under an [edgeToEdgeTopAppBar]. The bar takes [topBarColor], or
 * [backgroundColor] when that is null.
 */
@JvmName("topBarScaffold")
@Composable
fun topBarScaffold(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = EdgeToEdgeEmptyTopBarScaffoldActionsLambda.instance,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    backgroundColor: Color = MaterialTheme.colors.background,
    topBarColor: Color? = null,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    content: @Composable (PaddingValues) -> Unit,
) = edgeToEdgeScaffold(
    modifier = modifier,
    scaffoldState = scaffoldState,
    topBar = {
        edgeToEdgeTopAppBar(
            title = title,
            navigationIcon = navigationIcon,
            actions = actions,
            backgroundColor = topBarColor ?: backgroundColor,
            contentColor = contentColor,
            elevation = elevation,
        )
    },
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    content = content,
)

@Composable
fun TopBarScaffold(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = EdgeToEdgeEmptyTopBarScaffoldActionsLambda.instance,
    content: @Composable (PaddingValues) -> Unit,
) = topBarScaffold(title, modifier, navigationIcon, actions, content = content)

@Composable
fun EdgeToEdgeTitleScaffold(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit,
) = topBarScaffold(title, modifier, navigationIcon, content = content)
