/*
 * Replays one BankWalletDetailScreen call for Compose. It holds the bank list, the ConfigManager,
 * the current field texts, the selected bank id and the change and save callbacks. invoke passes
 * them all, in constructor order, to AddEditWalletViewKt.BankWalletDetailScreen together with the
 * Composer it receives. Both change masks are rebuilt on each invoke, so the stored values stay
 * untouched and the lambda can run any number of times.
 */
package app.yekan.presentation.wallets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.preferences.ConfigManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddEditWalletFieldsContent implements Function2 {
  public final List banks;

  public final ConfigManager configManager;

  public final String name;

  public final String balance;

  public final String cardNumber;

  public final String accountNumber;

  public final String note;

  /**
   * Boxed Long that may be null; invoke forwards it without unboxing, so a null causes no error
   * here.
   */
  public final Long selectedBankId;

  public final Function1 onNameChange;

  public final Function1 onBalanceChange;

  public final Function1 onCardNumberChange;

  public final Function1 onAccountNumberChange;

  public final Function1 onBankSelected;

  public final Function1 onNoteChange;

  /**
   * Called by the screen, not by this class; invoke only hands it on.
   */
  public final Function0 onSave;

  public final int changed;

  public final int changed1;

  public AddEditWalletFieldsContent(final List banks,
      final ConfigManager configManager,
      final String name,
      final String balance,
      final String cardNumber,
      final String accountNumber,
      final String note,
      final Long selectedBankId,
      final Function1 onNameChange,
      final Function1 onBalanceChange,
      final Function1 onCardNumberChange,
      final Function1 onAccountNumberChange,
      final Function1 onBankSelected,
      final Function1 onNoteChange,
      final Function0 onSave,
      final int changed,
      final int changed1) {
    this.banks = banks;
    this.configManager = configManager;
    this.name = name;
    this.balance = balance;
    this.cardNumber = cardNumber;
    this.accountNumber = accountNumber;
    this.note = note;
    this.selectedBankId = selectedBankId;
    this.onNameChange = onNameChange;
    this.onBalanceChange = onBalanceChange;
    this.onCardNumberChange = onCardNumberChange;
    this.onAccountNumberChange = onAccountNumberChange;
    this.onBankSelected = onBankSelected;
    this.onNoteChange = onNoteChange;
    this.onSave = onSave;
    this.changed = changed;
    this.changed1 = changed1;
  }

  @Override
  public final Object invoke(final Object p0, final Object p1) {
    final Composer $composer = (Composer) p0;
    ((Integer) p1).intValue();
    // The force bit is ORed into the first mask so the screen recomposes instead of skipping; for
    // example 2 becomes 3.
    final int $$changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    // The second mask only goes through updateChangedFlags.
    final int $$changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
    // These locals are the same references as the fields.
    final Function1 onNoteChange = this.onNoteChange;
    final Function0 onSave = this.onSave;
    AddEditWalletViewKt.BankWalletDetailScreen(banks, configManager, name, balance, cardNumber, accountNumber, note, selectedBankId, onNameChange, onBalanceChange, onCardNumberChange, onAccountNumberChange, onBankSelected, onNoteChange, onSave, $composer, $$changed, $$changed1);
    return Unit.INSTANCE;
  }
}
