package app.yekan.ui.components

import android.app.Application
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.yekan.ui.theme.AppTheme
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.FontSizeScale
import app.yekan.ui.theme.ThemeMode
import app.yekan.ui.theme.WarmPrimary
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's scaffold, under the app's theme, shows and drops a snackbar and the shared bottom sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScaffoldSheetSnackbarTest {
    @get:Rule val compose = createComposeRule()

    @Test fun snackbarAndSheetOpenAndClose() {
        val sheets = YekanBottomSheetManager()
        var primary = Color.Unspecified
        compose.setContent {
            AppTheme(ThemeMode.LIGHT, AppearanceFlavour.WARM, "en", null, FontSizeScale.NORMAL) {
                primary = MaterialTheme.colors.primary
                GlobalYekanBottomSheetHost(sheets) {
                    val state = rememberScaffoldState()
                    val scope = rememberCoroutineScope()
                    topBarScaffold(title = { Text("Home") }, scaffoldState = state) {
                        TextButton(onClick = { scope.launch { state.snackbarHostState.showSnackbar("Saved") } }) {
                            Text("Save")
                        }
                    }
                }
            }
        }
        assertEquals(WarmPrimary, primary)
        compose.onNodeWithText("Home").assertIsDisplayed()

        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Saved").assertIsDisplayed()
        compose.mainClock.advanceTimeBy(10_000)
        compose.onNodeWithText("Saved").assertDoesNotExist()

        compose.runOnIdle { sheets.show { Text("Sheet body") } }
        compose.onNodeWithText("Sheet body").assertIsDisplayed()
        compose.runOnIdle { sheets.hide() }
        compose.onNodeWithText("Sheet body").assertDoesNotExist()
    }
}
