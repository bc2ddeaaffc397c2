/*
 * Captures the arguments of one AddEditWalletView call so Compose can run that view again
 * unchanged. These include the type, bank and currency lists, the wallet fields, the tag list and
 * input, the edit flag, and the back and save callbacks. invoke takes the Composer, builds two
 * change masks from the stored ones, takes the defaults mask as stored and passes all values, in
 * constructor order, to AddEditWalletViewKt.AddEditWalletView. It keeps three masks: two for
 * changes and one for defaults.
 */
package app.yekan.presentation.wallets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.preferences.ConfigManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function2;

public final class AddEditWalletFullContent implements Function2 {
  public final String title;

  public final List walletTypes;

  public final List banks;

  public final List currencies;

  public final ConfigManager configManager;

  public final String name;

  /**
   * Boxed Integer that may be null; it is passed on without unboxing.
   */
  public final Integer selectedTypeIndex;

  public final Long selectedBankId;

  /**
   * Boxed Long that may be null, like selectedBankId; neither is unboxed here.
   */
  public final Long walletId;

  public final String balance;

  public final String cardNumber;

  public final String accountNumber;

  public final String iban;

  public final String note;

  public final boolean isEditMode;

  public final List tags;

  public final String tagInput;

  public final Function0 onBack;

  /**
   * Function10: the save callback takes ten arguments, none of which this class supplies.
   */
  public final Function10 onSave;

  public final boolean showTags;

  public final int changed;

  public final int changed1;

  public final int defaults;

  public AddEditWalletFullContent(final String title,
      final List walletTypes,
      final List banks,
      final List currencies,
      final ConfigManager configManager,
      final String name,
      final Integer selectedTypeIndex,
      final Long selectedBankId,
      final Long walletId,
      final String balance,
      final String cardNumber,
      final String accountNumber,
      final String iban,
      final String note,
      final boolean isEditMode,
      final List tags,
      final String tagInput,
      final Function0 onBack,
      final Function10 onSave,
      final boolean showTags,
      final int changed,
      final int changed1,
      final int defaults) {
    this.title = title;
    this.walletTypes = walletTypes;
    this.banks = banks;
    this.currencies = currencies;
    this.configManager = configManager;
    this.name = name;
    this.selectedTypeIndex = selectedTypeIndex;
    this.selectedBankId = selectedBankId;
    this.walletId = walletId;
    this.balance = balance;
    this.cardNumber = cardNumber;
    this.accountNumber = accountNumber;
    this.iban = iban;
    this.note = note;
    this.isEditMode = isEditMode;
    this.tags = tags;
    this.tagInput = tagInput;
    this.onBack = onBack;
    this.onSave = onSave;
    this.showTags = showTags;
    this.changed = changed;
    this.changed1 = changed1;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(final Object p0, final Object p1) {
    final Composer $composer = (Composer) p0;
    ((Integer) p1).intValue();
    // Only the first mask gets the force bit; for example 8 becomes 9 before normalization.
    final int $$changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    final int $$changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
    final boolean showTags = this.showTags;
    // The defaults mask is passed raw, without the force bit or updateChangedFlags, unlike the two
    // change masks.
    final int $dirty2 = this.defaults;
    AddEditWalletViewKt.AddEditWalletView(title, walletTypes, banks, currencies, configManager, name, selectedTypeIndex, selectedBankId, walletId, balance, cardNumber, accountNumber, iban, note, this.isEditMode, tags, tagInput, onBack, onSave, showTags, $composer, $$changed, $$changed1, $dirty2);
    return Unit.INSTANCE;
  }
}
