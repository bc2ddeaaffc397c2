/*
 * Runs one of two actions when called with no arguments. In kind 0 the target is an
 * ImportExportViewModel and the argument is a Function0. It deletes the file of any pending
 * import, then publishes a copy of the state with the pending import set to null and the other
 * four fields kept, and finally runs the argument. Any other kind calls a Function1 target with
 * the argument cast to PortableDataSection.
 */
package app.yekan.presentation.importexport;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ImportExportClickAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ImportExportClickAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            // The argument runs only after the new state has been set on the flow.
            case 0:
                ImportExportViewModel importExportViewModel = (ImportExportViewModel) obj2;
                MutableStateFlow mutableStateFlow = importExportViewModel.mutableState;
                ImportExportState current = (ImportExportState) mutableStateFlow.getValue();
                PendingPortableImport pendingPortableImport = current.getPendingImport();
                // Discard the staged import file, if any
                if (pendingPortableImport != null) {
                    // The boolean returned by delete is not checked, so the pending import is
                    // cleared from the state either way.
                    pendingPortableImport.getFile().delete();
                }
                // The pending import is dropped after its file has been deleted.
                mutableStateFlow.setValue(new ImportExportState(current.getAccountName(), current.getSelectedTab(), current.getSelectedSections(), null, current.getBusy()));
                ((Function0) obj).invoke();
                return Unit.INSTANCE;
            default:
                ((Function1) obj2).invoke((PortableDataSection) obj);
                return Unit.INSTANCE;
        }
    }
}
