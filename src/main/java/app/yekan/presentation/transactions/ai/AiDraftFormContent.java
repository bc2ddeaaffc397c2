/*
 * Captures the arguments of one aiDraftForm call so Compose can run that composable again with the
 * same inputs. invoke takes the Composer, rebuilds the two change masks from the stored ones and
 * passes every value, in constructor order, back to AiTransactionTabKt.aiDraftForm.
 */
package app.yekan.presentation.transactions.ai;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.AiTransactionDraft;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AiDraftFormContent implements Function2 {
  public final AiTransactionDraft draft;

  public final boolean isLoading;

  public final boolean isSaved;

  public final boolean isIncome;

  public final String walletName;

  public final String categoryName;

  public final String amountText;

  public final String dateText;

  public final List wallets;

  public final List categories;

  public final Function0 onConfirm;

  public final Function0 onDismiss;

  public final int changed;

  public final int changed1;

  public AiDraftFormContent(final AiTransactionDraft draft,
      final boolean isLoading,
      final boolean isSaved,
      final boolean isIncome,
      final String walletName,
      final String categoryName,
      final String amountText,
      final String dateText,
      final List wallets,
      final List categories,
      final Function0 onConfirm,
      final Function0 onDismiss,
      final int changed,
      final int changed1) {
    this.draft = draft;
    this.isLoading = isLoading;
    this.isSaved = isSaved;
    this.isIncome = isIncome;
    this.walletName = walletName;
    this.categoryName = categoryName;
    this.amountText = amountText;
    this.dateText = dateText;
    this.wallets = wallets;
    this.categories = categories;
    this.onConfirm = onConfirm;
    this.onDismiss = onDismiss;
    this.changed = changed;
    this.changed1 = changed1;
  }

  @Override
  public final Object invoke(final Object p0, final Object p1) {
    final Composer $composer = (Composer) p0;
    ((Integer) p1).intValue();
    // ORing 1 sets the lowest bit, which Compose reads as a forced recomposition, so the rerun is
    // not skipped; a stored mask of 6 becomes 7 before updateChangedFlags adjusts it.
    final int $$changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    // The second mask is normalized the same way but gets no force bit.
    final int $$default = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
    AiTransactionTabKt.aiDraftForm(draft, isLoading, isSaved, this.isIncome, walletName, categoryName, amountText, dateText, wallets, categories, onConfirm, onDismiss, $composer, $$changed, $$default);
    return Unit.INSTANCE;
  }
}
