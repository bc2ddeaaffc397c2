/*
 * Captures the arguments of one TransactionFormContent call and replays it as a two-argument
 * function taking a Composer and a boxed Integer. The constructor stores 39 form values and four
 * flag words as given. invoke forwards the values in the same order, appends the Composer, and
 * passes each flag word through updateChangedFlags. The first word has its lowest bit set first.
 * Fields are final, so each replay uses the references captured at construction; mutable lists
 * such as tags and items are shared, not copied.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.Account;
import app.yekan.data.models.Category;
import app.yekan.data.models.Currency;
import app.yekan.data.models.Wallet;
import app.yekan.data.models.WalletType;
import app.yekan.data.preferences.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TransactionFormContentRecomposer implements Function2 {
    public final String title;
    public final String subtitle;
    public final String amount;
    public final String description;
    /**
     * Typed as ArrayList rather than List to match the parameter types this object forwards to.
     * The reference is stored directly, so later edits to the list are visible to a replay.
     */
    public final ArrayList tags;
    public final ArrayList items;
    public final String note;
    public final String date;
    public final String time;
    public final List options;
    /**
     * Five booleans follow, in the order isTransfer, isExpense, isEditable, showDate, isLoading.
     * Unlike the transfer variant there is no showNote flag here.
     */
    public final boolean isTransfer;
    public final boolean isExpense;
    public final boolean isEditable;
    public final boolean showDate;
    public final boolean isLoading;
    public final String hint;
    public final String label;
    public final Currency currency;
    public final List accounts;
    /**
     * Nine Function0 callbacks are passed in this exact order. invoke forwards them by position,
     * so reordering the fields or constructor parameters would silently swap handlers.
     */
    public final Function0 onSave;
    public final Function0 onCancel;
    public final Function0 onDelete;
    public final Function0 onCopy;
    public final Function0 onSelectWallet;
    public final Function0 onSelectCategory;
    public final Function0 onSelectDate;
    public final Function0 onSelectTime;
    public final Function0 onRemove;
    /**
     * Three Function1 callbacks follow the nine Function0 ones; they keep their relative order in
     * invoke.
     */
    public final Function1 onSelectAccount;
    public final Function1 onSelectType;
    public final Function1 onSelectCurrency;
    public final Category category;
    public final Wallet wallet;
    public final WalletType walletType;
    public final Account account;
    public final List accountList;
    public final ConfigManager configManager;
    public final List options2;
    public final List choices;
    /**
     * Change-tracking bit masks for the 39 forwarded parameters. At about ten parameters per int,
     * 39 parameters need four words. They are kept raw until invoke normalises them.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int changedFlags4;

    /**
     * Arguments are positional and must follow the TransactionFormContent parameter order. Several
     * neighbours share a type, such as the Strings, the Function0 and Function1 callbacks, and the
     * five Lists. A swap among them compiles but misroutes values.
     */
    public TransactionFormContentRecomposer(String str, String str2, String str3, String str4, ArrayList arrayList, ArrayList arrayList2, String str5, String str6, String str7, List list, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, String str8, String str9, Currency currency, List list2, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function1 function1, Function1 function12, Function1 function13, Category category, Wallet wallet, WalletType walletType, Account account, List list3, ConfigManager configManager, List list4, List list5, int i, int i2, int i3, int i4) {
        this.title = str;
        this.subtitle = str2;
        this.amount = str3;
        this.description = str4;
        this.tags = arrayList;
        this.items = arrayList2;
        this.note = str5;
        this.date = str6;
        this.time = str7;
        this.options = list;
        this.isTransfer = z;
        this.isExpense = z2;
        this.isEditable = z3;
        this.showDate = z4;
        this.isLoading = z5;
        this.hint = str8;
        this.label = str9;
        this.currency = currency;
        this.accounts = list2;
        this.onSave = function0;
        this.onCancel = function02;
        this.onDelete = function03;
        this.onCopy = function04;
        this.onSelectWallet = function05;
        this.onSelectCategory = function06;
        this.onSelectDate = function07;
        this.onSelectTime = function08;
        this.onRemove = function09;
        this.onSelectAccount = function1;
        this.onSelectType = function12;
        this.onSelectCurrency = function13;
        this.category = category;
        this.wallet = wallet;
        this.walletType = walletType;
        this.account = account;
        this.accountList = list3;
        this.configManager = configManager;
        this.options2 = list4;
        this.choices = list5;
        this.changedFlags = i;
        this.changedFlags2 = i2;
        this.changedFlags3 = i3;
        this.changedFlags4 = i4;
    }

    /**
     * The first argument is cast to Composer. The second must be a non-null Integer: getClass
     * throws NullPointerException on null, and its value is otherwise unused.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Only the first flag word has bit 0 set before normalising. For example, a stored first
        // word of 4 is passed as updateChangedFlags(5), while words two to four go through
        // updateChangedFlags unchanged.
        AddTransactionScreenKt.TransactionFormContent(this.title, this.subtitle, this.amount, this.description, this.tags, this.items, this.note, this.date, this.time, this.options, this.isTransfer, this.isExpense, this.isEditable, this.showDate, this.isLoading, this.hint, this.label, this.currency, this.accounts, this.onSave, this.onCancel, this.onDelete, this.onCopy, this.onSelectWallet, this.onSelectCategory, this.onSelectDate, this.onSelectTime, this.onRemove, this.onSelectAccount, this.onSelectType, this.onSelectCurrency, this.category, this.wallet, this.walletType, this.account, this.accountList, this.configManager, this.options2, this.choices, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags4));
        // Nothing is produced by the render, so Unit fills the required Object result.
        return Unit.INSTANCE;
    }
}
