/*
 * Wraps GlobalYekanBottomSheetHost and edgeToEdgeScaffold in the app theme and feeds the
 * scaffold's snackbar slot from YekanSnackbarManager's state flow. The test then drives both
 * managers from outside the composition. It checks that the warm light theme's primary colour
 * reaches MaterialTheme. It checks that a success snackbar appears after one frame and is gone
 * after five seconds of test clock. It also checks that a sheet shown through
 * YekanBottomSheetManager appears and then disappears.
 */
package app.yekan.ui.components

import android.app.Application
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.yekan.ui.theme.AppTheme
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.FontSizeScale
import app.yekan.ui.theme.ThemeMode
import app.yekan.ui.theme.WarmPrimary
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's scaffold, under the app's theme, shows and drops the app's snackbar and its shared bottom sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScaffoldSheetSnackbarTest {
    @get:Rule val compose = createComposeRule()

    @Test fun snackbarAndSheetOpenAndClose() {
        val sheets = YekanBottomSheetManager()
        val snackbars = YekanSnackbarManager()
        // This is assigned inside the composition, so it holds the theme's primary colour only
        // once setContent has composed.
        var primary = Color.Unspecified
        compose.setContent {
            AppTheme(ThemeMode.LIGHT, AppearanceFlavour.WARM, "en", null, FontSizeScale.NORMAL) {
                primary = MaterialTheme.colors.primary
                GlobalYekanBottomSheetHost(sheets) {
                    val snackbar by snackbars.state.collectAsState()
                    edgeToEdgeScaffold(
                        topBar = { edgeToEdgeTopAppBar(title = { Text("Home") }) },
                        snackbarHost = { snackbar?.let { YekanSnackbar(it, snackbars::dismiss, Modifier) } },
                    ) { Text("Body") }
                }
            }
        }
        assertEquals(WarmPrimary, primary)
        compose.onNodeWithText("Home").assertIsDisplayed()

        // The snackbar times itself out, so the clock only moves when told to.
        compose.mainClock.autoAdvance = false
        compose.runOnIdle { snackbars.showSuccess("Saved") }
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("Saved").assertIsDisplayed()
        // Five seconds of virtual time must outlast the snackbar's own timeout; a longer timeout
        // would leave "Saved" on screen and fail the next line.
        compose.mainClock.advanceTimeBy(5_000)
        compose.onNodeWithText("Saved").assertDoesNotExist()
        // The clock is turned back on so the sheet steps below settle without frames being
        // advanced by hand.
        compose.mainClock.autoAdvance = true

        compose.runOnIdle { sheets.show { Text("Sheet body") } }
        compose.onNodeWithText("Sheet body").assertIsDisplayed()
        compose.runOnIdle { sheets.hide() }
        compose.onNodeWithText("Sheet body").assertDoesNotExist()
    }
}
