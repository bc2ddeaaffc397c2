/*
 * Builds a flow collector that turns each import/export event into a UI action. An exported file
 * opens a share chooser. A finished import shows a long toast with the task and category counts. A
 * failure shows a long toast with the caller's fixed message.
 */
package app.yekan.presentation.importexport

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import app.yekan.R
import kotlinx.coroutines.flow.FlowCollector

internal fun ImportExportEventCollector(
    context: Context,
    message: String
) = FlowCollector<ImportExportEvent> { event ->
    when (event) {
        is ImportExportEvent.ShareFile -> {
            // The authority must match a provider declared as package name plus ".fileprovider",
            // or getUriForFile throws.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                event.file
            )
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "application/json"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    context.getString(R.string.import_export_file_name)
                )
                // Clip data together with the read-grant flag lets the receiving app open the
                // content URI.
                clipData = ClipData.newRawUri(event.file.name, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Wrapping the intent in a chooser shows the app picker every time.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
        }

        is ImportExportEvent.ImportComplete ->
            Toast.makeText(
                context,
                context.getString(
                    R.string.import_export_restore_complete,
                    event.result.tasks,
                    event.result.categories
                ),
                Toast.LENGTH_LONG
            ).show()

        is ImportExportEvent.Failure -> Toast.makeText(
            context,
            message,
            Toast.LENGTH_LONG
        ).show()
    }
}
