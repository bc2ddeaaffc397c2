/*
 * Restart callback for the PersonDetailContent composable. It keeps every argument of one call
 * and, when Compose invokes it with a Composer, calls PersonDetailContent again with the same
 * person, entries, tab, paging items, callbacks, highlighted id, enabled flag and modifier. The
 * only value it recomputes is the changed-flag word.
 */
package app.yekan.presentation.persons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.paging.compose.LazyPagingItems;

import app.yekan.data.models.Person;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PersonDetailContentUpdater implements Function2 {
    public final Person person;
    public final List entries;
    public final int selectedTab;
    public final LazyPagingItems pagingItems;
    public final Function1 onEntryClick;
    public final Long highlightedId;
    public final boolean enabled;
    public final Function1 onEntryAction;
    public final Modifier modifier;
    /**
     * Changed-flag bits from the original call; adjusted and reused on each restart.
     */
    public final int changed;

    public PersonDetailContentUpdater(Person person, List entries, int selectedTab, LazyPagingItems lazyPagingItems, Function1 onEntryClick, Long highlightedId, boolean enabled, Function1 onEntryAction, Modifier modifier, int changed) {
        this.person = person;
        this.entries = entries;
        this.selectedTab = selectedTab;
        this.pagingItems = lazyPagingItems;
        this.onEntryClick = onEntryClick;
        this.highlightedId = highlightedId;
        this.enabled = enabled;
        this.onEntryAction = onEntryAction;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // The Integer Compose passes in is only dereferenced and its value is ignored; the stored
        // flags are used instead.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // ORing 1 sets bit 0, which Compose's changed-flag encoding uses to force recomposition;
        // for example, a stored 0b0110 becomes 0b0111 before updateChangedFlags adjusts it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function1 function1 = this.onEntryAction;
        Modifier modifier = this.modifier;
        PersonDetailScreenKt.PersonDetailContent(this.person, this.entries, this.selectedTab, this.pagingItems, this.onEntryClick, this.highlightedId, this.enabled, function1, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
