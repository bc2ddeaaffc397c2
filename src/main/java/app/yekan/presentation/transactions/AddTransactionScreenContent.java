/*
 * Captures every argument of one TransferFormContent call so that call can be run again later as a
 * two-argument function taking a Composer and a boxed Integer. The constructor stores the 37 form
 * values and the four flag words without change. invoke then forwards them in the same order,
 * inserts the Composer it receives, and passes each flag word through updateChangedFlags. The
 * first word has its lowest bit set before that. All fields are final, so every replay uses the
 * object references captured at construction.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.Account;
import app.yekan.data.models.Currency;
import app.yekan.data.models.Wallet;
import app.yekan.data.models.WalletType;
import app.yekan.data.preferences.ConfigManager;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddTransactionScreenContent implements Function2 {
    /**
     * Each field below maps one-to-one, in declaration order, to a TransferFormContent parameter
     * of the same position.
     */
    public final String title;
    public final String subtitle;
    public final String amount;
    public final String description;
    public final String note;
    public final String date;
    public final String time;
    public final String category;
    /**
     * The list reference is kept as passed, so a replay sees the list's current contents rather
     * than a copy.
     */
    public final List tags;
    public final boolean isTransfer;
    public final boolean isExpense;
    public final boolean isEditable;
    public final boolean showDate;
    public final boolean showNote;
    public final boolean isLoading;
    public final String hint;
    public final String label;
    public final String buttonText;
    public final Function0 onSave;
    public final Function0 onCancel;
    public final Function0 onDelete;
    public final Function0 onCopy;
    public final Function0 onSelectWallet;
    public final Function0 onSelectCategory;
    public final Function0 onSelectDate;
    public final Function0 onSelectTime;
    public final Function1 onAccountSelected;
    public final Wallet sourceWallet;
    public final Wallet targetWallet;
    public final WalletType sourceWalletType;
    public final WalletType targetWalletType;
    public final Account sourceAccount;
    public final Account targetAccount;
    public final List accounts;
    public final ConfigManager configManager;
    public final Currency currency;
    public final List wallets;
    /**
     * These are change-tracking bit masks for the 37 captured parameters, which is why they span
     * four ints. Compose packs about ten parameters per int, so 37 parameters need four words.
     * They are stored raw and only normalised in invoke.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int changedFlags4;

    /**
     * Arguments are positional and must follow the TransferFormContent parameter order, because
     * invoke forwards fields in that same order. Swapping two same-typed arguments would still
     * compile but would route values to the wrong slots. The many String, boolean and Function0
     * parameters make such swaps easy to miss.
     */
    public AddTransactionScreenContent(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, List list, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, String str9, String str10, String str11, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function1 function1, Wallet wallet, Wallet wallet2, WalletType walletType, WalletType walletType2, Account account, Account account2, List list2, ConfigManager configManager, Currency currency, List list3, int i, int i2, int i3, int i4) {
        this.title = str;
        this.subtitle = str2;
        this.amount = str3;
        this.description = str4;
        this.note = str5;
        this.date = str6;
        this.time = str7;
        this.category = str8;
        this.tags = list;
        this.isTransfer = z;
        this.isExpense = z2;
        this.isEditable = z3;
        this.showDate = z4;
        this.showNote = z5;
        this.isLoading = z6;
        this.hint = str9;
        this.label = str10;
        this.buttonText = str11;
        this.onSave = function0;
        this.onCancel = function02;
        this.onDelete = function03;
        this.onCopy = function04;
        this.onSelectWallet = function05;
        this.onSelectCategory = function06;
        this.onSelectDate = function07;
        this.onSelectTime = function08;
        this.onAccountSelected = function1;
        this.sourceWallet = wallet;
        this.targetWallet = wallet2;
        this.sourceWalletType = walletType;
        this.targetWalletType = walletType2;
        this.sourceAccount = account;
        this.targetAccount = account2;
        this.accounts = list2;
        this.configManager = configManager;
        this.currency = currency;
        this.wallets = list3;
        this.changedFlags = i;
        this.changedFlags2 = i2;
        this.changedFlags3 = i3;
        this.changedFlags4 = i4;
    }

    /**
     * The first argument must be a Composer, because it is cast directly. The second argument must
     * be a non-null Integer: getClass throws NullPointerException on null, and its value is
     * otherwise unused.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Only the first flag word gets its lowest bit ORed in before normalising; the other three
        // are normalised as stored. For example, a stored first word of 0 is sent as
        // updateChangedFlags(1), and a stored 6 as updateChangedFlags(7).
        AddTransactionScreenKt.TransferFormContent(this.title, this.subtitle, this.amount, this.description, this.note, this.date, this.time, this.category, this.tags, this.isTransfer, this.isExpense, this.isEditable, this.showDate, this.showNote, this.isLoading, this.hint, this.label, this.buttonText, this.onSave, this.onCancel, this.onDelete, this.onCopy, this.onSelectWallet, this.onSelectCategory, this.onSelectDate, this.onSelectTime, this.onAccountSelected, this.sourceWallet, this.targetWallet, this.sourceWalletType, this.targetWalletType, this.sourceAccount, this.targetAccount, this.accounts, this.configManager, this.currency, this.wallets, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags4));
        // The render itself yields nothing, so Unit is returned to satisfy the function's Object
        // result.
        return Unit.INSTANCE;
    }
}
