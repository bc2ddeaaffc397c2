/*
 * Replays any of sixteen screen or list composables with the arguments captured at construction,
 * each taking up to five values plus the Composer and a changed mask. The constructors write those
 * values into five untyped slots, first to fifth, in an order specific to each target. invoke
 * reads them back with per-kind casts, so the slots a constructor fills must line up with the
 * casts in the matching case. Kinds 0 to 14 have their own case, and any other value falls to the
 * default, which replays YekanReorderList.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModel;

import app.yekan.data.local.entities.SavingsGoalContributionEntity;
import app.yekan.data.models.Category;
import app.yekan.data.models.Currency;
import app.yekan.data.preferences.AnalyticsCardType;
import app.yekan.data.preferences.ConfigManager;
import app.yekan.presentation.analytics.AnalyticsFilterSettingsBottomSheetKt;
import app.yekan.presentation.analytics.AnalyticsFilterSettingsUiState;
import app.yekan.presentation.auth.AuthUiState;
import app.yekan.presentation.auth.OtpVerificationScreenKt;
import app.yekan.presentation.categories.AddEditCategoryViewKt;
import app.yekan.presentation.categories.CategoriesScreenKt;
import app.yekan.presentation.categories.CategoryViewModel;
import app.yekan.presentation.categories.SubcategoriesScreenKt;
import app.yekan.presentation.categories.YekanIconCategory;
import app.yekan.presentation.filter.FilterScreenKt;
import app.yekan.presentation.filter.FilterViewModel;
import app.yekan.presentation.obligations.ObligationsScreenKt;
import app.yekan.presentation.obligations.ObligationsViewModel;
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel;
import app.yekan.presentation.persons.PersonViewModel;
import app.yekan.presentation.persons.PersonsScreenKt;
import app.yekan.presentation.savings.SavingsGoalsScreenKt;
import app.yekan.presentation.settings.SettingScreenKt;
import app.yekan.presentation.tags.TagViewModel;
import app.yekan.presentation.tags.TagsScreenKt;
import app.yekan.presentation.wallets.AddEditWalletViewKt;
import app.yekan.presentation.wallets.WalletViewModel;
import app.yekan.presentation.wallets.WalletsScreenKt;
import app.yekan.ui.components.YekanReorderListKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenDispatchLambda implements Function2 {
  // Selects which composable is restarted in invoke
  public final int kind;
  /**
   * The five slots hold different types per kind; the constructor matching each case defines its
   * layout.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final Object fifth;
  /**
   * Changed mask from the original call; each case sets its lowest bit before updateChangedFlags.
   */
  public final int changedFlags;

  /**
   * Fixes kind 10, with the entry in first, the currency in second and the three callbacks in
   * third, fourth and fifth, which is the order ContributionItem takes them.
   */
  public ScreenDispatchLambda(SavingsGoalContributionEntity savingsGoalContributionEntity, Currency currency, Function0 function0, Function0 function02, Function0 function03, int i) {
    this.kind = 10;
    this.first = savingsGoalContributionEntity;
    this.second = currency;
    this.third = function0;
    this.fourth = function02;
    this.fifth = function03;
    this.changedFlags = i;
  }

  /**
   * This generic constructor takes a caller-given kind and stores function0 into third and
   * function1 into second. Cases 0, 7 and the default read this layout. For case 0, first is a
   * String, second a Function2 and third a Function0; for the default, second and third both hold
   * Function1s.
   */
  public ScreenDispatchLambda(Object obj, Function function0, Function function1, Object obj2, Object obj3, int i, int i2) {
    this.kind = i2;
    this.first = obj;
    this.third = function0;
    this.second = function1;
    this.fourth = obj2;
    this.fifth = obj3;
    this.changedFlags = i;
  }

  /**
   * Takes a caller-given kind, with the Function1 in first and the two Function0s in third and
   * second. Cases 1, 5, 8 and 9 read this layout, with a Modifier or a view model in fourth and a
   * view model in fifth.
   */
  public ScreenDispatchLambda(Function0 function0, Function1 function1, Function0 function02, Object obj, ViewModel viewModel, int i, int i2) {
    this.kind = i2;
    this.third = function0;
    this.first = function1;
    this.second = function02;
    this.fourth = obj;
    this.fifth = viewModel;
    this.changedFlags = i;
  }

  /**
   * Takes a caller-given kind for the layout read by cases 12 and 14: Function0s in third and
   * first, a Modifier in fourth, the screen's view model in second and the capabilities view model
   * in fifth.
   */
  public ScreenDispatchLambda(Function0 function0, Modifier modifier, Function0 function02, ViewModel viewModel, ActiveAccountCapabilitiesViewModel activeAccountCapabilitiesViewModel, int i, int i2) {
    this.kind = i2;
    this.third = function0;
    this.fourth = modifier;
    this.first = function02;
    this.second = viewModel;
    this.fifth = activeAccountCapabilitiesViewModel;
    this.changedFlags = i;
  }

  /**
   * Fixes kind 6 for SubcategoriesScreen; the category view model goes to second, not to fourth as
   * case 5 expects.
   */
  public ScreenDispatchLambda(Category category, Function0 function0, Modifier modifier, CategoryViewModel categoryViewModel, ActiveAccountCapabilitiesViewModel activeAccountCapabilitiesViewModel, int i) {
    this.kind = 6;
    this.first = category;
    this.third = function0;
    this.fourth = modifier;
    this.second = categoryViewModel;
    this.fifth = activeAccountCapabilitiesViewModel;
    this.changedFlags = i;
  }

  /**
   * Fixes kind 2; the Function2 lands in second and the two Function0s in third and fifth,
   * matching the reads in case 2.
   */
  public ScreenDispatchLambda(AnalyticsCardType analyticsCardType, AnalyticsFilterSettingsUiState analyticsFilterSettingsUiState, Function0 function0, Function0 function02, Function2 function2, int i) {
    this.kind = 2;
    this.first = analyticsCardType;
    this.fourth = analyticsFilterSettingsUiState;
    this.third = function0;
    this.fifth = function02;
    this.second = function2;
    this.changedFlags = i;
  }

  /**
   * Fixes kind 3 for OtpVerificationScreen; the Modifier goes to fourth and the second Function0
   * to fifth.
   */
  public ScreenDispatchLambda(AuthUiState authUiState, Function1 function1, Function0 function0, Function0 function02, Modifier modifier, int i) {
    this.kind = 3;
    this.first = authUiState;
    this.second = function1;
    this.third = function0;
    this.fifth = function02;
    this.fourth = modifier;
    this.changedFlags = i;
  }

  /**
   * Fixes kind 4; the icon category is stored in third and the two Strings in first and second.
   */
  public ScreenDispatchLambda(YekanIconCategory yekanIconCategory, String str, String str2, Function1 function1, Modifier modifier, int i) {
    this.kind = 4;
    this.third = yekanIconCategory;
    this.first = str;
    this.second = str2;
    this.fifth = function1;
    this.fourth = modifier;
    this.changedFlags = i;
  }

  /**
   * Fixes kind 11; the list goes to second and the String to first, and case 11 swaps them back so
   * SelectionList gets the list first.
   */
  public ScreenDispatchLambda(List list, String str, Function1 function1, Function0 function0, Function0 function02, int i) {
    this.kind = 11;
    this.second = list;
    this.first = str;
    this.fourth = function1;
    this.third = function0;
    this.fifth = function02;
    this.changedFlags = i;
  }

  /**
   * Fixes kind 13; slots are filled out of order, but case 13 hands ItemPickerList the values in
   * this constructor's parameter order.
   */
  public ScreenDispatchLambda(List list, Long l, ConfigManager configManager, Function1 function1, Function0 function0, int i) {
    this.kind = 13;
    this.first = list;
    this.second = l;
    this.fourth = configManager;
    this.fifth = function1;
    this.third = function0;
    this.changedFlags = i;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    // Each case casts the Composer from the first argument and ignores the Integer argument's
    // value. It then sets the saved mask's lowest bit, the force flag, and runs updateChangedFlags
    // before the call. A slot holding the wrong type for its kind fails with ClassCastException.
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // With a saved mask of 0, the screen receives updateChangedFlags(1), so the restart is
        // forced.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        String str = (String) this.first;
        Modifier modifier = (Modifier) this.fourth;
        AccountDetailViewModel accountDetailViewModel = (AccountDetailViewModel) this.fifth;
        AccountDetailScreenKt.AccountDetailScreen(str, (Function0) this.third, (Function2) this.second, modifier, accountDetailViewModel, composer, updateChangedFlags);
        return Unit.INSTANCE;
      case 1:
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Modifier modifier2 = (Modifier) this.fourth;
        AccountViewModel accountViewModel = (AccountViewModel) this.fifth;
        AccountsScreenKt.AccountsScreen((Function0) this.third, (Function1) this.first, (Function0) this.second, modifier2, accountViewModel, composer2, updateChangedFlags2);
        return Unit.INSTANCE;
      case 2:
        Composer composer3 = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AnalyticsFilterSettingsBottomSheetKt.AnalyticsFilterSettingsBottomSheet((AnalyticsCardType) this.first, (AnalyticsFilterSettingsUiState) this.fourth, (Function0) this.third, (Function0) this.fifth, (Function2) this.second, composer3, updateChangedFlags3);
        return Unit.INSTANCE;
      case 3:
        Composer composer4 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 function0 = (Function0) this.fifth;
        Modifier modifier3 = (Modifier) this.fourth;
        OtpVerificationScreenKt.OtpVerificationScreen((AuthUiState) this.first, (Function1) this.second, (Function0) this.third, function0, modifier3, composer4, updateChangedFlags4);
        return Unit.INSTANCE;
      case 4:
        Composer composer5 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        YekanIconCategory yekanIconCategory = (YekanIconCategory) this.third;
        Function1 function1 = (Function1) this.fifth;
        Modifier modifier4 = (Modifier) this.fourth;
        AddEditCategoryViewKt.IconCategorySection(yekanIconCategory, (String) this.first, (String) this.second, function1, modifier4, composer5, updateChangedFlags5);
        return Unit.INSTANCE;
      case 5:
        Composer composer6 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        CategoryViewModel categoryViewModel = (CategoryViewModel) this.fourth;
        ActiveAccountCapabilitiesViewModel activeAccountCapabilitiesViewModel = (ActiveAccountCapabilitiesViewModel) this.fifth;
        // CategoriesScreen, like SubcategoriesScreen, PersonsScreen and TagsScreen, gets a
        // trailing default mask of 0, so none of its parameters falls back to a default value.
        CategoriesScreenKt.CategoriesScreen((Function0) this.third, (Function1) this.first, (Function0) this.second, categoryViewModel, activeAccountCapabilitiesViewModel, composer6, updateChangedFlags6, 0);
        return Unit.INSTANCE;
      case 6:
        Composer composer7 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Category category = (Category) this.first;
        CategoryViewModel categoryViewModel2 = (CategoryViewModel) this.second;
        ActiveAccountCapabilitiesViewModel activeAccountCapabilitiesViewModel2 = (ActiveAccountCapabilitiesViewModel) this.fifth;
        SubcategoriesScreenKt.SubcategoriesScreen(category, (Function0) this.third, (Modifier) this.fourth, categoryViewModel2, activeAccountCapabilitiesViewModel2, composer7, updateChangedFlags7, 0);
        return Unit.INSTANCE;
      case 7:
        Composer composer8 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        FilterViewModel filterViewModel = (FilterViewModel) this.fourth;
        ActiveAccountCapabilitiesViewModel activeAccountCapabilitiesViewModel3 = (ActiveAccountCapabilitiesViewModel) this.fifth;
        // FilterScreen takes the String first and both view models last, and no default mask is
        // passed here.
        FilterScreenKt.FilterScreen((String) this.first, (Function0) this.third, (Function1) this.second, filterViewModel, activeAccountCapabilitiesViewModel3, composer8, updateChangedFlags8);
        return Unit.INSTANCE;
      case 8:
        Composer composer9 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ObligationsViewModel obligationsViewModel = (ObligationsViewModel) this.fourth;
        ActiveAccountCapabilitiesViewModel activeAccountCapabilitiesViewModel4 = (ActiveAccountCapabilitiesViewModel) this.fifth;
        ObligationsScreenKt.ObligationsScreen((Function0) this.third, (Function1) this.first, (Function0) this.second, obligationsViewModel, activeAccountCapabilitiesViewModel4, composer9, updateChangedFlags9);
        return Unit.INSTANCE;
      case 9:
        Composer composer10 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PersonViewModel personViewModel = (PersonViewModel) this.fourth;
        ActiveAccountCapabilitiesViewModel activeAccountCapabilitiesViewModel5 = (ActiveAccountCapabilitiesViewModel) this.fifth;
        PersonsScreenKt.PersonsScreen((Function0) this.third, (Function1) this.first, (Function0) this.second, personViewModel, activeAccountCapabilitiesViewModel5, composer10, updateChangedFlags10, 0);
        return Unit.INSTANCE;
      case 10:
        Composer composer11 = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags11 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The three callbacks are passed in slot order third, fourth, fifth, as the kind-10
        // constructor stored them.
        SavingsGoalsScreenKt.ContributionItem((SavingsGoalContributionEntity) this.first, (Currency) this.second, (Function0) this.third, (Function0) this.fourth, (Function0) this.fifth, composer11, updateChangedFlags11);
        return Unit.INSTANCE;
      case 11:
        Composer composer12 = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags12 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The list read from second goes before the String read from first.
        SettingScreenKt.SelectionList((List) this.second, (String) this.first, (Function1) this.fourth, (Function0) this.third, (Function0) this.fifth, composer12, updateChangedFlags12);
        return Unit.INSTANCE;
      case 12:
        Composer composer13 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags13 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        TagViewModel tagViewModel = (TagViewModel) this.second;
        ActiveAccountCapabilitiesViewModel activeAccountCapabilitiesViewModel6 = (ActiveAccountCapabilitiesViewModel) this.fifth;
        TagsScreenKt.TagsScreen((Function0) this.third, (Modifier) this.fourth, (Function0) this.first, tagViewModel, activeAccountCapabilitiesViewModel6, composer13, updateChangedFlags13, 0);
        return Unit.INSTANCE;
      case 13:
        Composer composer14 = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags14 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The Function1 from fifth precedes the Function0 from third, following ItemPickerList's
        // parameter order.
        AddEditWalletViewKt.ItemPickerList((List) this.first, (Long) this.second, (ConfigManager) this.fourth, (Function1) this.fifth, (Function0) this.third, composer14, updateChangedFlags14);
        return Unit.INSTANCE;
      case 14:
        Composer composer15 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags15 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        WalletViewModel walletViewModel = (WalletViewModel) this.second;
        ActiveAccountCapabilitiesViewModel activeAccountCapabilitiesViewModel7 = (ActiveAccountCapabilitiesViewModel) this.fifth;
        WalletsScreenKt.WalletsScreen((Function0) this.third, (Modifier) this.fourth, (Function0) this.first, walletViewModel, activeAccountCapabilitiesViewModel7, composer15, updateChangedFlags15);
        return Unit.INSTANCE;
      // Every kind outside 0 to 14 reaches this branch; fifth must then hold a ComposableLambda
      // and third and second Function1s.
      default:
        Composer composer16 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags16 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Modifier modifier5 = (Modifier) this.fourth;
        ComposableLambda composableLambda = (ComposableLambda) this.fifth;
        YekanReorderListKt.YekanReorderList((List) this.first, (Function1) this.third, (Function1) this.second, modifier5, composableLambda, composer16, updateChangedFlags16);
        return Unit.INSTANCE;
    }
  }
}
