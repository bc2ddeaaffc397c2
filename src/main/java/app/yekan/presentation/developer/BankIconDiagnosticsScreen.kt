/*
 * Builds a diagnostics screen that checks bank icon downloads. It reads `results` and `isRunning`
 * from `BankIconDiagnosticsViewModel`, shows total, success and failed counts, and lists one card
 * per bank. Taps and retries go back to the view model through `runAll` and `retry`, and each
 * emitted results list recomposes the rows. Each card is drawn by `BankIconResultRow`, which uses
 * `BankIconPreview` for the thumbnail and `StatusBadge` for the state marker. Whether a card is
 * expanded is kept only in this composable, not in the view model.
 */
package app.yekan.presentation.developer

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.ui.components.TopBarScaffold
import com.caverock.androidsvg.SVG

@Composable
fun BankIconDiagnosticsScreen(
  onBackPressed: () -> Unit,
  modifier: Modifier = Modifier,
  model: BankIconDiagnosticsViewModel = hiltViewModel(),
) {
  // `collectAsState` makes the screen recompose whenever the view model emits a new list, so the
  // counts below always follow the latest results.
  val results by model.results.collectAsState()
  val isRunning by model.isRunning.collectAsState()
  // Holds the id of the one expanded card, or null when none is open. Because it uses `remember`
  // and not `rememberSaveable`, it resets when the activity is recreated.
  var expandedResultId by remember { mutableStateOf<Long?>(null) }

  // Both counts scan the whole list on every recomposition. PENDING and TESTING rows fall into
  // neither count. For example, 10 results with 6 SUCCESS, 2 FAILED and 2 still testing show 10, 6
  // and 2.
  val successCount = results.count { it.state == BankIconTestState.SUCCESS }
  val failedCount = results.count { it.state == BankIconTestState.FAILED }

  // The diagnostics output (URLs, sizes, logo names) is always laid out left-to-right
  CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
    TopBarScaffold(
      title = { Text("تست آیکون بانک‌ها") },
      navigationIcon = {
        IconButton(onClick = onBackPressed) {
          Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = stringResource(R.string.action_back))
        }
      },
      actions = {
        IconButton(
          onClick = model::runAll,
          enabled = !isRunning && results.isNotEmpty(),
        ) {
          if (isRunning) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
          else Icon(Icons.Rounded.PlayArrow, stringResource(R.string.email_sync_now))
        }
      },
    ) { paddingValues ->
      Column(modifier.fillMaxSize().padding(paddingValues)) {
        Row(
          modifier = Modifier.fillMaxWidth().padding(16.dp, 10.dp),
          horizontalArrangement = Arrangement.spacedBy(16.dp),
          verticalAlignment = Alignment.Top,
        ) {
          Text(stringResource(R.string.bank_icon_total_count, results.size), color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f), style = MaterialTheme.typography.caption)
          Text(stringResource(R.string.bank_icon_success_count, successCount), color = Color(0xFF2E7D32), style = MaterialTheme.typography.caption)
          Text(stringResource(R.string.bank_icon_failed_count, failedCount), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
        }

        LazyColumn(
          modifier = Modifier.fillMaxSize(),
          contentPadding = PaddingValues(12.dp, 4.dp),
          verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
          // Rows are keyed by `bank.id`, so a row keeps its identity as its state changes. Ids
          // must be unique in the list, because `LazyColumn` rejects duplicate keys. Tapping the
          // open card closes it, and tapping another card moves the expansion there.
          items(results, key = { it.bank.id }) { result ->
            BankIconResultRow(
              result = result,
              expanded = expandedResultId == result.bank.id,
              onClick = { expandedResultId = if (expandedResultId == result.bank.id) null else result.bank.id },
              onRetry = { model.retry(result.bank) },
            )
          }
        }
      }
    }
  }
}

@Composable
fun BankIconResultRow(
  result: BankIconTestResult,
  expanded: Boolean,
  onClick: () -> Unit,
  onRetry: () -> Unit,
) {
  // The whole card is clickable, and a click only toggles expansion. Retrying is done by the
  // button inside the expanded part.
  Surface(
    modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
    shape = RoundedCornerShape(10.dp),
    color = MaterialTheme.colors.surface,
    border = BorderStroke(1.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.12f)),
    elevation = 0.dp,
  ) {
    Column(Modifier.padding(12.dp)) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        BankIconPreview(result)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
          // If the native name is blank, the English name is shown instead.
          Text(
            text = result.bank.nativeName.ifBlank { result.bank.enName },
            style = MaterialTheme.typography.body1,
            fontWeight = FontWeight.Medium,
          )
          Text(
            text = "logo_name=${result.bank.logoName}",
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.55f),
            fontFamily = FontFamily.Monospace,
          )
        }
        StatusBadge(result)
      }

      // The info block appears only after a test has produced a duration or an error. Each metric
      // is appended only when it is non-null. For example, 200, "image/svg+xml", 1234 and 85 give
      // "HTTP 200  •  image/svg+xml  •  1234 bytes  •  85 ms".
      if (result.durationMs != null || result.errorMessage != null) {
        Spacer(Modifier.height(6.dp))
        val info = buildString {
          result.httpCode?.let { append("HTTP $it") }
          result.contentType?.let { append("  •  $it") }
          result.contentLength?.let { append("  •  $it bytes") }
          result.durationMs?.let { append("  •  $it ms") }
        }
        // If only `errorMessage` is set, all four metrics are null and `info` is empty, so no
        // blank line is drawn.
        if (info.isNotBlank()) Text(
          info,
          style = MaterialTheme.typography.caption,
          color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        )
        result.errorMessage?.let {
          Text(it, style = MaterialTheme.typography.caption, color = MaterialTheme.colors.error)
        }
      }

      // The expanded part shows the request line inside a `SelectionContainer`, so the URL can be
      // copied. Retry is disabled while this row is in TESTING, so one bank cannot be started
      // twice.
      if (expanded) {
        Spacer(Modifier.height(8.dp))
        Divider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.1f))
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.bank_icon_request), style = MaterialTheme.typography.caption, fontWeight = FontWeight.Bold, color = MaterialTheme.colors.primary)
        Spacer(Modifier.height(4.dp))
        SelectionContainer {
          Text("GET ${result.url}", style = MaterialTheme.typography.caption, fontFamily = FontFamily.Monospace)
        }
        Spacer(Modifier.height(8.dp))
        TextButton(onClick = onRetry, enabled = result.state != BankIconTestState.TESTING) {
          Text("تست مجدد")
        }
      }
    }
  }
}

@Composable
fun BankIconPreview(result: BankIconTestResult) {
  Box(
    modifier = Modifier
      .size(36.dp)
      .clip(RoundedCornerShape(8.dp))
      .background(MaterialTheme.colors.onSurface.copy(alpha = 0.05f)),
    contentAlignment = Alignment.Center,
  ) {
    // Copying `previewBytes` into a local val lets the null check smart-cast it for the SVG
    // branch.
    val bytes = result.previewBytes
    when {
      result.state == BankIconTestState.SUCCESS && bytes != null -> {
        // Render the downloaded SVG into a bitmap; null when it can't be parsed
        val bitmap = remember(result.bank.id, bytes) {
          runCatching {
            val svg = SVG.getFromInputStream(bytes.inputStream())
            // The SVG document size is set to the 72×72 bitmap so the drawing fills it, and the
            // bitmap is then shown at 28dp. Any exception while parsing or rendering is caught by
            // `runCatching`, and `getOrNull` turns it into null.
            Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888).also { bmp ->
              svg.documentWidth = 72f
              svg.documentHeight = 72f
              svg.renderToCanvas(Canvas(bmp))
            }
          }.getOrNull()
        }
        if (bitmap != null) Image(bitmap.asImageBitmap(), null, Modifier.size(28.dp))
        else Icon(Icons.Rounded.AccountBalance, null, Modifier.size(20.dp))
      }
      // TESTING shows a spinner. PENDING, FAILED and SUCCESS without bytes all fall to the dimmed
      // placeholder icon.
      result.state == BankIconTestState.TESTING -> CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
      else -> Icon(Icons.Rounded.AccountBalance, null, Modifier.size(20.dp), tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f))
    }
  }
}

@Composable
fun StatusBadge(result: BankIconTestResult) {
  // Each of the four test states maps to its own marker: a small dot for PENDING, a spinner for
  // TESTING, and content-described icons for SUCCESS and FAILED.
  when (result.state) {
    BankIconTestState.PENDING -> Box(
      Modifier.size(10.dp).clip(CircleShape).background(MaterialTheme.colors.onSurface.copy(alpha = 0.25f)),
    )
    BankIconTestState.TESTING -> CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
    BankIconTestState.SUCCESS -> Icon(Icons.Rounded.CheckCircle, "OK", Modifier.size(22.dp), tint = Color(0xFF2E7D32))
    BankIconTestState.FAILED -> Icon(Icons.Rounded.Error, "Failed", Modifier.size(22.dp), tint = MaterialTheme.colors.error)
  }
}

/**
 * Shows only the selectable monospace request line, formatted the same way as in the expanded
 * card.
 */
@Composable
fun BankIconResultDetails(result: BankIconTestResult) {
  SelectionContainer {
    Text("GET ${result.url}", style = MaterialTheme.typography.caption, fontFamily = FontFamily.Monospace)
  }
}
