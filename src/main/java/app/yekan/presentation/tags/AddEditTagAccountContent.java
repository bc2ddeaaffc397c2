/*
 * Recomposition restart block that re-runs either the tag editor or the account editor with the
 * arguments captured at the first composition. The String-selected constructor sets kind 0, which
 * leads to AddEditTagView. The AccountType constructor sets kind 1, which leads to
 * AddEditAccountView. The Composer comes from each call, while the stored changed mask and
 * defaults flags are replayed every time.
 */
package app.yekan.presentation.tags;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.AccountType;
import app.yekan.ui.components.AddEditAccountViewKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AddEditTagAccountContent implements Function2<Composer, Integer, Unit> {
    public final int kind;

    public final String name;

    public final String title;

    public final String hint;

    public final List items;

    /**
     * Holds a String for kind 0 and an AccountType for kind 1. invoke casts it by kind, so it
     * always has to match the constructor that set it.
     */
    public final Object selected;

    public final boolean enabled;

    public final Function0<Unit> onDismiss;

    public final Function2<String, Object, Unit> onSave;

    public final boolean isEditing;

    public final int changed;

    /**
     * Defaults bitmask, passed unchanged as the last argument to either editor.
     */
    public final int flags;

    public AddEditTagAccountContent(String name, String title, List items, String hint, boolean enabled, AccountType selected, Function0<Unit> onDismiss, Function2<String, Object, Unit> onSave, boolean isEditing, int changed, int flags) {
        this.kind = 1;
        this.name = name;
        this.title = title;
        this.items = items;
        this.hint = hint;
        this.enabled = enabled;
        this.selected = selected;
        this.onDismiss = onDismiss;
        this.onSave = onSave;
        this.isEditing = isEditing;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public Unit invoke(Composer comp, Integer composerFlags) {
        switch (kind) {
            case 0:
                // Bit 0 is set in the saved changed mask before it goes through
                // updateChangedFlags. The Integer given to invoke is not used.
                AddEditTagViewKt.AddEditTagView(name, title, hint, items, (String) selected, enabled, onDismiss, onSave, isEditing, comp, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
                return Unit.INSTANCE;
            default:
                // The account editor takes items before hint, the reverse of the tag editor, so
                // the same fields are reordered here.
                AddEditAccountViewKt.AddEditAccountView(name, title, items, hint, enabled, (AccountType) selected, onDismiss, onSave, isEditing, comp, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
                return Unit.INSTANCE;
        }
    }

    public AddEditTagAccountContent(String name, String title, String hint, List items, String selected, boolean enabled, Function0<Unit> onDismiss, Function2<String, Object, Unit> onSave, boolean isEditing, int changed, int flags) {
        this.kind = 0;
        this.name = name;
        this.title = title;
        this.hint = hint;
        this.items = items;
        this.selected = selected;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.onSave = onSave;
        this.isEditing = isEditing;
        this.changed = changed;
        this.flags = flags;
    }
}
