/*
 * Routes one callback argument by kind: 0 prepares an import from a Uri, 1 selects a tab, and any
 * other kind calls owner as a no-argument function.
 */
package app.yekan.presentation.importexport

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ImportExportCallback(
    private val owner: Any,
    private val kind: Int,
) : ((Any?) -> Unit) {
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                val uri = p1 as? Uri ?: return
                val vm = this.owner as ImportExportViewModel
                if (vm.state.value.busy) return
                // A busy state or a non-Uri argument leaves everything as it was; otherwise the
                // earlier pending import's file is deleted before the new one is prepared.
                vm.state.value.pendingImport?.file?.delete()
                vm.viewModelScope.launch { vm.prepareImport(uri) }
            }

            1 -> {
                val index = p1 as Int
                val vm = this.owner as ImportExportViewModel
                vm.selectTab(index)
            }

            else -> {
                @Suppress("UNUSED_EXPRESSION")
                p1 as Boolean
                @Suppress("UNCHECKED_CAST")
                (this.owner as () -> Unit).invoke()
            }
        }
    }
}
