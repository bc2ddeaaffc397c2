/*
 * Holds ready-made composable lambdas for the import/export screen, with every label read from
 * string resources when the lambda composes. Three lambdas take a LazyItemScope receiver, so they
 * can only be called inside a lazy list item. headerItemLambda shows the export title and
 * description, summaryItemLambda shows the import title and description, and captionLambda shows
 * the import caption. fileIconLambda has no receiver and lays out a download icon, an 8 dp gap and
 * the choose-file label. That suits a row-like slot such as button content.
 */
package app.yekan.presentation.importexport

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FileDownload
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R

/**
 * Shared composable lambdas used by the import/export screen.
 */
object ComposableSingletons {

    /**
     * Each lambda is a val on an object, so it is built once and the same instance is passed on
     * every recomposition. Descriptions draw onSurface at 0.68 alpha, while the caption is fainter
     * at 0.62.
     */
    object ImportExportScreenKt {
        /** List item with a semi-bold title and a dimmed description. */
        val headerItemLambda: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = stringResource(R.string.import_export_export_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.h6,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.import_export_export_description),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.68f),
                style = MaterialTheme.typography.body2,
            )
        }

        /** List item with a semi-bold title and a dimmed description. */
        val summaryItemLambda: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = stringResource(R.string.import_export_import_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.h6,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.import_export_import_description),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.68f),
                style = MaterialTheme.typography.body2,
            )
        }

        /** Button content: a download icon followed by a label. */
        val fileIconLambda: @Composable () -> Unit = {
            Icon(Icons.Rounded.FileDownload, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text(text = stringResource(R.string.import_export_choose_file))
        }

        /** List item with a dimmed caption text. */
        val captionLambda: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = stringResource(R.string.import_export_import_caption),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.62f),
                style = MaterialTheme.typography.caption,
            )
        }
    }
}
