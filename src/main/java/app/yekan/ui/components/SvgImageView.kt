/*
 * Shows a square SVG image fetched from a URL and sized in dp, with a placeholder while it loads
 * and a fallback if it fails. A LaunchedEffect keyed on the URL resets two remembered state
 * values. On the IO dispatcher it then either decodes a PNG cached earlier under the app cache
 * directory, or downloads the SVG, draws it at the target pixel size and saves that PNG for next
 * time. The when block at the end chooses what to draw from the loading state alone, so the effect
 * sets the bitmap before it marks success.
 */
package app.yekan.ui.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.caverock.androidsvg.SVG
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A composable function that displays an SVG image from a URL.
 * It handles loading (with a progress indicator), error states,
 * and caches the rendered SVG as a PNG to optimize subsequent loads.
 */
@Composable
@JvmName("SvgImageView")
fun SvgImageView(
    imageUrl: String,
    modifier: Modifier = Modifier,
    size: Int,
    tint: Color? = null,
    errorContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.AccountBalance,
            contentDescription = null,
            modifier = Modifier.size(size.dp),
            tint = MaterialTheme.colors.primary
        )
    },
    placeholderContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.size(size.dp),
            contentAlignment = Alignment.Center
        ) {
            // The spinner is 60% of the slot, for example 24 for a 40 dp image, and is centred in
            // a box of the full size.
            CircularProgressIndicator(
                modifier = Modifier.size((size * 0.6).dp),
                strokeWidth = 2.dp
            )
        }
    }
) {
    val context = LocalContext.current
    val density = LocalDensity.current

    // Both values survive recomposition and change only inside the effect below. Each change
    // causes a recomposition that runs the when block again.
    var loadingState by remember { mutableStateOf(LoadingState.LOADING) }
    var loadedBitmap by remember { mutableStateOf<Bitmap?>(null) }

    // The effect is keyed on imageUrl only. A new URL restarts the load and cancels the one in
    // progress, while a change of size or tint alone does not reload.
    LaunchedEffect(imageUrl) {
        // Resetting first means the previous URL's bitmap is never shown while the new one loads.
        loadingState = LoadingState.LOADING
        loadedBitmap = null

        // An empty URL goes straight to the error content without touching the cache or the
        // network.
        if (imageUrl.isEmpty()) {
            loadingState = LoadingState.ERROR
            return@LaunchedEffect
        }

        try {
            withContext(Dispatchers.IO) {
                val dpSize = size.dp
                // This is the size in physical pixels, for example 48 dp at density 2.0 gives 96.
                val pixelSize = with(density) { dpSize.toPx().toInt() }
                // The pixel size is part of the key, so the same URL drawn at two sizes gets two
                // cache files. Hashing the key to MD5 hex gives a fixed 32-character file name
                // with no URL characters in it.
                val cacheKey = "${imageUrl}_$pixelSize"
                val hashedKey = MessageDigest.getInstance("MD5")
                    .digest(cacheKey.toByteArray())
                    .joinToString("") { "%02x".format(it) }
                val cacheDir = File(context.cacheDir, "svg_cache")
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }

                val cachedFile = File(cacheDir, "$hashedKey.png")
                var bitmap: Bitmap? = null
                // A missing file, or one that cannot be decoded, leaves bitmap null and falls
                // through to a fresh download.
                if (cachedFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(cachedFile.absolutePath)
                }

                if (bitmap != null) {
                    loadedBitmap = bitmap
                    loadingState = LoadingState.SUCCESS
                    return@withContext
                }

                // Any network or parse failure throws out of withContext and is caught below,
                // which sets the error state.
                val svg = SVG.getFromInputStream(URL(imageUrl).openStream())
                val internalBitmap = Bitmap.createBitmap(
                    pixelSize,
                    pixelSize,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(internalBitmap)

                // Setting the document width and height to the bitmap size makes the SVG fill the
                // whole square bitmap.
                svg.documentWidth = pixelSize.toFloat()
                svg.documentHeight = pixelSize.toFloat()

                svg.renderToCanvas(canvas)

                // A failed cache write is only logged, and the rendered bitmap is still shown.
                try {
                    val fos = FileOutputStream(cachedFile)
                    internalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                loadedBitmap = internalBitmap
                loadingState = LoadingState.SUCCESS
            }
        } catch (e: Exception) {
            e.printStackTrace()
            loadingState = LoadingState.ERROR
        }
    }

    when (loadingState) {
        LoadingState.LOADING -> {
            placeholderContent()
        }
        LoadingState.SUCCESS -> {
            // If success was reached without a bitmap, the error content is shown instead.
            loadedBitmap?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    modifier = modifier.size(size.dp).padding(4.dp),
                    colorFilter = if (tint != null) ColorFilter.tint(tint) else null
                )
            } ?: errorContent()
        }
        LoadingState.ERROR -> {
            errorContent()
        }
    }
}
