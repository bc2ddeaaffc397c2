/*
 * Keeps the item, its draft and field callbacks, the currency label, the retry action and the
 * modifier from one voiceRequestItem call, so Compose can run that composable again with the same
 * inputs. invoke takes the Composer from its first argument, rebuilds the two change masks and
 * forwards everything, in constructor order, to AiTransactionTabKt.voiceRequestItem. The Integer
 * second argument is checked by the cast but otherwise ignored.
 */
package app.yekan.presentation.transactions.ai;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AiVoiceRequestItemContent implements Function2 {
  public final AiVoiceRequestItem item;

  public final Function3 onConfirmDraft;

  public final Function3 onEditDraft;

  public final Function1 onRemoveRequest;

  public final Function2 onDraftChange;

  public final Function1 onWalletChange;

  public final Function1 onCategoryChange;

  public final Function1 onAmountChange;

  public final Function1 onNoteChange;

  public final Function1 onDateChange;

  public final String currencyLabel;

  public final Function0 onRetry;

  /**
   * Modifier from the original call, passed back unchanged on each rerun.
   */
  public final Modifier modifier;

  public final int changed;

  public final int changed1;

  public AiVoiceRequestItemContent(final AiVoiceRequestItem item,
      final Function3 onConfirmDraft,
      final Function3 onEditDraft,
      final Function1 onRemoveRequest,
      final Function2 onDraftChange,
      final Function1 onWalletChange,
      final Function1 onCategoryChange,
      final Function1 onAmountChange,
      final Function1 onNoteChange,
      final Function1 onDateChange,
      final String currencyLabel,
      final Function0 onRetry,
      final Modifier modifier,
      final int changed,
      final int changed1) {
    this.item = item;
    this.onConfirmDraft = onConfirmDraft;
    this.onEditDraft = onEditDraft;
    this.onRemoveRequest = onRemoveRequest;
    this.onDraftChange = onDraftChange;
    this.onWalletChange = onWalletChange;
    this.onCategoryChange = onCategoryChange;
    this.onAmountChange = onAmountChange;
    this.onNoteChange = onNoteChange;
    this.onDateChange = onDateChange;
    this.currencyLabel = currencyLabel;
    this.onRetry = onRetry;
    this.modifier = modifier;
    this.changed = changed;
    this.changed1 = changed1;
  }

  @Override
  public final Object invoke(final Object p0, final Object p1) {
    final Composer $composer = (Composer) p0;
    ((Integer) p1).intValue();
    // Bit 0 is set so the rerun is forced to recompose; a stored mask of 4 becomes 5 before
    // updateChangedFlags normalizes it.
    final int $$changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    // The second mask is normalized but gets no force bit.
    final int $$default = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
    // These locals hold the same references as the fields; nothing is copied or transformed.
    final AiVoiceRequestItem voiceItem = this.item;
    final Function0 onRetry = this.onRetry;
    final Modifier modifier = this.modifier;
    AiTransactionTabKt.voiceRequestItem(voiceItem, onConfirmDraft, onEditDraft, onRemoveRequest, onDraftChange, onWalletChange, onCategoryChange, onAmountChange, onNoteChange, onDateChange, currencyLabel, onRetry, modifier, $composer, $$changed, $$default);
    return Unit.INSTANCE;
  }
}
