/*
 * Click handler for a voice request item. When invoked, it reports the item's id, its list index
 * and the bound draft to onDraftAction, then returns Unit.
 */
package app.yekan.presentation.transactions.ai;

import app.yekan.data.models.AiTransactionDraft;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class AiVoiceItemClickAction implements Function0 {
  // Selects the call site; every variant runs the same action.
  public final int variant;

  public final Function3 onDraftAction;

  public final AiVoiceRequestItem item;

  public final int index;

  public final AiTransactionDraft draft;

  public AiVoiceItemClickAction(final Function3 onDraftAction,
      final AiVoiceRequestItem item,
      final int index,
      final AiTransactionDraft draft,
      final int variant) {
    this.variant = variant;
    this.onDraftAction = onDraftAction;
    this.item = item;
    this.index = index;
    this.draft = draft;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0: {
        // getId is called on each click rather than cached at construction.
        final String id = item.getId();
        // The int index is boxed to Integer because Function3 takes Object arguments.
        final Integer index = this.index;
        onDraftAction.invoke(id, index, draft);
        return Unit.INSTANCE;
      }
      default: {
        final String id = item.getId();
        final Integer index = this.index;
        onDraftAction.invoke(id, index, draft);
        return Unit.INSTANCE;
      }
    }
  }
}
