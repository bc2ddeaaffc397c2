/*
 * Callback that opens the obligation detail in the bottom sheet. On invoke it builds the sheet
 * content from the captured obligation, the view models and the managers, and hands that content
 * to YekanBottomSheetManager.show. No other state is changed.
 */
package app.yekan.presentation.obligations;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.repository.obligations.ObligationRecord;
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel;
import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowDetailSheetAction implements Function0<Object> {
    public final ActiveAccountCapabilitiesViewModel $capabilitiesViewModel;
    public final ObligationRecord $obligation;
    public final YekanSnackbarManager $snackbarManager;
    public final YekanBottomSheetManager $sheetManager;
    public final ObligationsViewModel $viewModel;

    public ShowDetailSheetAction(ObligationRecord obligationRecord, ObligationsViewModel obligationsViewModel, ActiveAccountCapabilitiesViewModel activeAccountCapabilitiesViewModel, YekanBottomSheetManager yekanBottomSheetManager, YekanSnackbarManager yekanSnackbarManager) {
        // Constructor parameter order (obligation, view model, capabilities, sheet manager,
        // snackbar) differs from the assignment order, so only the names tie each value to its
        // field.
        this.$sheetManager = yekanBottomSheetManager;
        this.$viewModel = obligationsViewModel;
        this.$capabilitiesViewModel = activeAccountCapabilitiesViewModel;
        this.$obligation = obligationRecord;
        this.$snackbarManager = yekanSnackbarManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ObligationsViewModel obligationsViewModel = this.$viewModel;
        ActiveAccountCapabilitiesViewModel capabilitiesViewModel = this.$capabilitiesViewModel;
        ObligationRecord obligationRecord = this.$obligation;
        YekanSnackbarManager snackbarManager = this.$snackbarManager;
        YekanBottomSheetManager sheetManager = this.$sheetManager;
        // A new tracked composable lambda is made on each invoke under a fixed key, wrapping
        // content that also receives the sheet manager; null is passed as show's first argument.
        sheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-516784563, true,
                new ObligationsScreenKt$ObligationDetailScreen$5$1$1$2$1$1$1(obligationRecord, obligationsViewModel, capabilitiesViewModel, sheetManager, snackbarManager)));
        return Unit.INSTANCE;
    }
}
