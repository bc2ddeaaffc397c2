/*
 * Keeps the recording controller, the view model and every draft, field-change and recording
 * callback from one aiTransactionTab call, so Compose can run that composable again when its scope
 * is invalidated. invoke casts the first argument to the Composer, rebuilds both change masks and
 * forwards every stored value, in constructor order, to AiTransactionTabKt.aiTransactionTab.
 * Nothing here reads or changes the view model; it is only handed on.
 */
package app.yekan.presentation.transactions.ai;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AiTransactionTabContent implements Function2 {
  public final AiRecordingFabController recordingFabController;

  public final Function3 onConfirmDraft;

  public final Function3 onEditDraft;

  public final Function1 onRemoveRequest;

  public final Function2 onDraftChange;

  public final Function1 onWalletChange;

  public final Function1 onCategoryChange;

  public final Function1 onAmountChange;

  public final Function1 onNoteChange;

  public final Function1 onDateChange;

  public final Function1 onRecordingResult;

  public final AiTransactionViewModel viewModel;

  public final int changed;

  public final int changed1;

  public AiTransactionTabContent(final AiRecordingFabController recordingFabController,
      final Function3 onConfirmDraft,
      final Function3 onEditDraft,
      final Function1 onRemoveRequest,
      final Function2 onDraftChange,
      final Function1 onWalletChange,
      final Function1 onCategoryChange,
      final Function1 onAmountChange,
      final Function1 onNoteChange,
      final Function1 onDateChange,
      final Function1 onRecordingResult,
      final AiTransactionViewModel viewModel,
      final int $$changed,
      final int $$default) {
    this.recordingFabController = recordingFabController;
    this.onConfirmDraft = onConfirmDraft;
    this.onEditDraft = onEditDraft;
    this.onRemoveRequest = onRemoveRequest;
    this.onDraftChange = onDraftChange;
    this.onWalletChange = onWalletChange;
    this.onCategoryChange = onCategoryChange;
    this.onAmountChange = onAmountChange;
    this.onNoteChange = onNoteChange;
    this.onDateChange = onDateChange;
    this.onRecordingResult = onRecordingResult;
    this.viewModel = viewModel;
    // The constructor takes the masks under their call-site names and stores them as changed and
    // changed1.
    this.changed = $$changed;
    this.changed1 = $$default;
  }

  @Override
  public final Object invoke(final Object p0, final Object p1) {
    final Composer $composer = (Composer) p0;
    ((Integer) p1).intValue();
    // Setting bit 0 forces the rerun to recompose instead of skipping; for example 0 becomes 1
    // before normalization.
    final int $$changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    // changed1 only goes through updateChangedFlags; the force bit is carried by the first mask
    // alone.
    final int $$default = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
    // Copying these fields into locals changes nothing; each is the same reference stored at
    // construction.
    final Function1 onRecordingResult = this.onRecordingResult;
    final AiTransactionViewModel viewModel = this.viewModel;
    AiTransactionTabKt.aiTransactionTab(recordingFabController, onConfirmDraft, onEditDraft, onRemoveRequest, onDraftChange, onWalletChange, onCategoryChange, onAmountChange, onNoteChange, onDateChange, onRecordingResult, viewModel, $composer, $$changed, $$default);
    return Unit.INSTANCE;
  }
}
