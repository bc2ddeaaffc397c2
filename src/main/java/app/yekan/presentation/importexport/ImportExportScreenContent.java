/*
 * Restart callback that calls ImportExportScreenKt.ExportSectionItem again with the title, enabled
 * flag, click action and secondary flag it holds. The Integer argument is unboxed but not used.
 * The stored changed flags get bit 0 set and pass through updateChangedFlags, while index goes
 * unchanged as the last argument.
 */
package app.yekan.presentation.importexport;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImportExportScreenContent implements Function2 {
    public final int changedFlags;
    public final boolean enabled;
    public final int index;
    public final boolean secondary;
    public final Function0 onClick;
    public final String title;

    /**
     * The last two ints are the changed flags and then index; swapping them would send index
     * through the flag update.
     */
    public ImportExportScreenContent(String str, boolean z, Function0 function0, boolean z2, int i, int i2) {
        this.title = str;
        this.enabled = z;
        this.onClick = function0;
        this.secondary = z2;
        this.changedFlags = i;
        this.index = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ImportExportScreenKt.ExportSectionItem(this.title, this.enabled, this.onClick, this.secondary, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.index);
        return Unit.INSTANCE;
    }
}
