/*
 * Replays one of two list composables with captured arguments, chosen by $classId. Each
 * constructor fixes its own id and fills the shared fields in its own order. invoke casts the
 * Object fields back to the types its branch expects. The same field is read as different things:
 * $endSelectedRange is a LazyListState in branch 0 but a Long in the other.
 */
package app.yekan.presentation.categories;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.presentation.filter.FilterScreenKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Shares fields between CategoriesList and GroupedTransactionList, so field names fit neither fully; read
 * each by the branch that uses it.
 */
public final class FilterListLambda implements Function2 {
    // 0: category list, 1: filter screen content
    public final int $classId;
    public final List $parentCategories;
    public final Function1 $onItemClick;
    public final Function1 $onSelectedChange;
    public final Object $modifier;
    public final Object $startSelectedRange;
    public final boolean $isExpense;
    public final boolean $isSelected;
    public final boolean $parentTitle;
    public final Object $endSelectedRange;
    public final int $changed;

    /**
     * Constructor for branch 0: the third and fourth Function1 go into $modifier and
     * $startSelectedRange and the LazyListState into $endSelectedRange, matching the casts in case
     * 0.
     */
    public FilterListLambda(ArrayList arrayList, Function1 function1, Function1 function12, Function1 function13, Function1 function14, boolean z, boolean z2, boolean z3, LazyListState lazyListState, int i) {
        this.$classId = 0;
        this.$parentCategories = arrayList;
        this.$onItemClick = function1;
        this.$onSelectedChange = function12;
        this.$modifier = function13;
        this.$startSelectedRange = function14;
        this.$isExpense = z;
        this.$isSelected = z2;
        this.$parentTitle = z3;
        this.$endSelectedRange = lazyListState;
        this.$changed = i;
    }

    /**
     * Casts only hold for the constructor that set $classId; branch 0 also casts the list back to
     * ArrayList, which its constructor requires.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Bit 0 is ORed into the mask so the replayed call is forced.
                int $composable = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                CategoriesScreenKt.CategoriesList((ArrayList) this.$parentCategories, this.$onItemClick, this.$onSelectedChange, (Function1) this.$modifier, (Function1) this.$startSelectedRange, this.$isExpense, this.$isSelected, this.$parentTitle, (LazyListState) this.$endSelectedRange, composer, $composable);
                return Unit.INSTANCE;
            default:
                int $composable2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                // This call orders the arguments differently: $isExpense comes before the
                // Modifier, then the other two booleans, then the two range bounds; the bounds are
                // boxed Longs, so either can be null.
                FilterScreenKt.GroupedTransactionList(this.$parentCategories, this.$onItemClick, this.$onSelectedChange, this.$isExpense, (Modifier) this.$modifier, this.$isSelected, this.$parentTitle, (Long) this.$startSelectedRange, (Long) this.$endSelectedRange, composer, $composable2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Constructor for branch 1: $modifier holds a Modifier and both range fields hold Longs.
     */
    public FilterListLambda(List list, Function1 function1, Function1 function12, boolean z, Modifier modifier, boolean z2, boolean z3, Long l, Long l2, int i) {
        this.$classId = 1;
        this.$parentCategories = list;
        this.$onItemClick = function1;
        this.$onSelectedChange = function12;
        this.$isExpense = z;
        this.$modifier = modifier;
        this.$isSelected = z2;
        this.$parentTitle = z3;
        this.$startSelectedRange = l;
        this.$endSelectedRange = l2;
        this.$changed = i;
    }
}
