/*
 * Shows the simple app toolbar with the import/export title string and sends back navigation to
 * onBack.
 */
package app.yekan.presentation.importexport

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.YekanSimpleToolbar

@Composable
internal fun ImportExportToolbar(onBack: () -> Unit) =
    YekanSimpleToolbar(stringResource(R.string.import_export_title), onBack)
