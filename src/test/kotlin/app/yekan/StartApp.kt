/*
 * Launches MainActivity under Robolectric against a stub server that is started once for the
 * class. Its URL is written to BuildConfig before the activity rule starts the app. The single
 * test waits for idle, gathers every text of the semantics tree depth first and prints it, then
 * saves a PNG of the root.
 */
package app.yekan

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import app.yekan.stubs.server.StubServer
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric against the replacement server: prints the first screen's text
 * and saves it to maven/app/target/screenshots/start.png. `mvn -B test -Dtest=StartApp`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server take a free port, and baseUrl then reports the port it chose.
            server = StubServer.start(0)
            BuildConfig.API_BASE_URL = server.baseUrl()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        // The unmerged tree keeps each text node apart, so texts sees every string rather than
        // only the merged parents.
        val root = rule.onRoot(useUnmergedTree = true)
        println(texts(root.fetchSemanticsNode()).joinToString("\n"))
        // The path is relative to the working directory, and its parent directories are created
        // before the file is written.
        val file = File("target/screenshots/start.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { root.captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
