/*
 * Restart lambda that re-runs one of two notification composables with the item and click handler
 * captured when it was created. Compose calls invoke with a Composer and an Integer, and the
 * Integer is only unboxed. The variant field picks NotificationCard for 0 and NotificationListItem
 * for any other value.
 */
package app.yekan.presentation.notifications;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.NotificationItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NotificationItemComposable implements Function2 {
    public final int variant;
    public final NotificationItem item;
    public final Function0 onClick;
    public final int changed;

    public NotificationItemComposable(final NotificationItem item, final Function0 onClick, final int changed, final int variant) {
        this.variant = variant;
        this.item = item;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        switch (this.variant) {
            case 0:
                // Bit 0 is ORed into the stored changed mask before updateChangedFlags, so the
                // re-run call counts as forced. For example, a stored mask of 0b100 becomes 0b101.
                NotificationsScreenKt.NotificationCard(this.item, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            default:
                NotificationsScreenKt.NotificationListItem(this.item, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
        }
    }
}
