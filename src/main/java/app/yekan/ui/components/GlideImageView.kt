package app.yekan.ui.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A raster image from imageUrl loaded through Glide at size dp square, tinted when tint is set. */
@Composable
@JvmName("GlideImageView")
fun GlideImageView(
    imageUrl: String,
    modifier: Modifier?,
    size: Int,
    tint: Color?,
    placeholder: @Composable (() -> Unit)?,
    error: @Composable (() -> Unit)?,
) {
    val context = LocalContext.current
    val pixelSize = with(LocalDensity.current) { size.dp.toPx().toInt() }
    var state by remember { mutableStateOf(LoadingState.LOADING) }
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(imageUrl) {
        state = LoadingState.LOADING
        val glide = Glide.with(context)
        val target = glide.asBitmap().load(imageUrl).submit(pixelSize, pixelSize)
        bitmap = runCatching {
            withContext(Dispatchers.IO) { target.get().let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) } }
        }.getOrNull()
        glide.clear(target)
        state = if (bitmap != null) LoadingState.SUCCESS else LoadingState.ERROR
    }
    val loaded = bitmap
    when {
        state == LoadingState.LOADING -> placeholder?.invoke()
        loaded != null -> Image(
            loaded.asImageBitmap(), null, (modifier ?: Modifier).size(size.dp),
            colorFilter = tint?.let { ColorFilter.tint(it) },
        )
        else -> error?.invoke()
    }
}
