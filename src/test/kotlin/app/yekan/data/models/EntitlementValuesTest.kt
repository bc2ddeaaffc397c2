/*
 * Pins how EntitlementValues reads a Gson-parsed entitlement snapshot. A flag is enabled only by a
 * JSON boolean true, a limit is read from a JSON number, and a JSON null marks a key as unlimited,
 * which is different from a key that is absent. The last test saves the same snapshot through
 * EntitlementPreferences and reads it back, to show that the nulls survive storage.
 */
package app.yekan.data.models

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.preferences.EntitlementPreferences
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntitlementValuesTest {
    /**
     * The entitlements map mixes a boolean true, the string "true", a number and an explicit null
     * so the tests can contrast them. ATTACHMENTS_MAX_FILES is used as the key with no entry here.
     */
    private val snapshot = Gson().fromJson(
        """{"version":2,"server_time":"2026-01-01T00:00:00Z",
            "plan":{"code":"free"},"subscription":{},
            "entitlements":{"reports.advanced":true,"ai.monthly_credits":"true",
              "wallets.max_active":3,"accounts.max_owned":null}}""",
        EntitlementSnapshot::class.java
    )

    @Test fun enabledOnlyForJsonTrue() {
        assertTrue(EntitlementValues.enabled(snapshot, EntitlementKeys.REPORTS_ADVANCED))
        // The quoted string "true" does not enable the flag; only a JSON boolean does.
        assertFalse(EntitlementValues.enabled(snapshot, EntitlementKeys.AI_MONTHLY_CREDITS))
        // A numeric limit such as 3 is not a flag, so it reads as disabled.
        assertFalse(EntitlementValues.enabled(snapshot, EntitlementKeys.WALLETS_MAX_ACTIVE))
    }

    @Test fun limitAndUnlimitedTellNullFromAbsent() {
        assertEquals(3L, EntitlementValues.limit(snapshot, EntitlementKeys.WALLETS_MAX_ACTIVE))
        // The explicit null gives no limit, and the next line shows that this same null counts as
        // unlimited; the absent key after it also has no limit but is not unlimited.
        assertNull(EntitlementValues.limit(snapshot, EntitlementKeys.ACCOUNTS_MAX_OWNED))
        assertTrue(EntitlementValues.isUnlimited(snapshot, EntitlementKeys.ACCOUNTS_MAX_OWNED))
        assertFalse(EntitlementValues.isUnlimited(snapshot, EntitlementKeys.ATTACHMENTS_MAX_FILES))
        // Any number, even a small one like 3, is a finite limit and not unlimited.
        assertFalse(EntitlementValues.isUnlimited(snapshot, EntitlementKeys.WALLETS_MAX_ACTIVE))
    }

    /** The snapshot as stored for a user and read back keeps its unlimited (JSON null) keys. */
    @Test fun storedSnapshotStaysUnlimited() = runBlocking {
        val stored = EntitlementPreferences(ApplicationProvider.getApplicationContext(), Gson())
        // The snapshot is saved under its own key, then read through the first emission of the
        // snapshots map; the null entry for the owned-accounts limit must come back intact.
        stored.save("stored-snapshot-test", snapshot)
        assertTrue(EntitlementValues.isUnlimited(stored.snapshots.first()["stored-snapshot-test"]!!, EntitlementKeys.ACCOUNTS_MAX_OWNED))
    }
}
