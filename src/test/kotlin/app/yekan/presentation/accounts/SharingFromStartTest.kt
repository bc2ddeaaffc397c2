/*
 * Drives the app from its start through StartFixture, with a stub server behind it, to test
 * account sharing end to end. It covers an owner sharing, then editing and removing a
 * collaborator; a share screen that failed offline and is retried; and a collaborator seeing,
 * leaving and editing an account shared with them. Helpers wrap repeated steps: openAccounts walks
 * Settings to the accounts list, and setOnline changes the shadowed connectivity and fires the
 * registered callbacks. signInToAnAccountShared prepares a second user's share through the
 * server's API before the app signs in. Each UI step is confirmed on the server through signIn and
 * accountApi from the sibling file.
 */
package app.yekan.presentation.accounts

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.data.api.ApiService
import app.yekan.data.models.OtpRequest
import app.yekan.data.models.OtpVerificationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Leaving, sharing (permissions changed, a collaborator removed) and what the permissions allow, from the app's start, with a second user on the server. */
@RunWith(RobolectricTestRunner::class)
class SharingFromStartTest {
    /**
     * The fixture supplies the compose rule, the stub server and the database that the tests read
     * back.
     */
    @get:Rule val start = StartFixture()

    /**
     * Nodes are fetched rather than asserted, so this can serve as a waitFor condition that
     * returns false instead of throwing.
     */
    private fun shows(text: String) = start.rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openAccounts(then: String) {
        start.waitFor { shows(start.text(R.string.nav_settings)) }
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        // More than one node can carry the accounts text, so the first is scrolled into view and
        // clicked; [then] is a name expected on the list that opens.
        start.rule.onAllNodesWithText(start.text(R.string.accounts)).onFirst().performScrollTo().performClick()
        start.waitFor { shows(then) }
    }

    @Test fun ownerSharesTheAccountAndRemovesTheCollaborator() {
        start.signIn()
        val friend = signIn(start.server, "friend@example.com")
        // A lambda, so each call asks the server afresh; more than one account means the friend
        // holds the owner's share besides their own.
        val friendHas = { runBlocking { accountApi(start.server, friend.access_token).getMyAccountsComplete() }.body()!!.accounts.size > 1 }
        openAccounts("Personal")
        start.rule.onNodeWithText("Personal").performClick()
        start.waitFor { shows(start.text(R.string.share_account)) }
        start.rule.onNodeWithText(start.text(R.string.share_account)).performClick()
        start.waitFor { start.rule.onAllNodes(hasText(start.text(R.string.select_all)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() } // once the permissions load
        start.rule.onNode(hasSetTextAction() and hasText(start.text(R.string.username))).performTextInput("friend@example.com")
        start.rule.onNodeWithText(start.text(R.string.check)).performClick()
        // The check's success text is formatted with the email, so it must match the string
        // exactly.
        start.waitFor { shows(start.rule.activity.getString(R.string.username_exists_with_name, "friend@example.com")) }
        // Select all grants every permission the screen loaded.
        start.rule.onNodeWithText(start.text(R.string.select_all)).performClick()
        start.rule.onNodeWithText(start.text(R.string.share_container)).performScrollTo().performClick()
        // Success is judged on the server, not on the screen.
        start.waitFor { friendHas() }
        // The account is reopened so its details load the new collaborator.
        openAccounts("Personal")
        start.rule.onNodeWithText("Personal").performClick()
        // The header's row opens the collaborator sheet, whose buttons edit or remove one.
        val manage = start.text(R.string.account_manage_collaborators)
        start.waitFor { shows(manage) }
        start.rule.onNodeWithText(manage).performClick()
        // The permissions button appears once the sheet lists the friend's row.
        start.waitFor { start.rule.onAllNodesWithContentDescription(start.text(R.string.permissions)).fetchSemanticsNodes().isNotEmpty() }
        // The collaborator's permissions change to "view tag" alone, in the editor that takes the sheet's place (its list the last).
        start.rule.onNodeWithContentDescription(start.text(R.string.permissions)).performClick()
        // The selected-count text shows the editor has opened.
        start.waitFor { start.rule.onAllNodesWithText("permissions selected", substring = true).fetchSemanticsNodes().isNotEmpty() }
        val editor = start.rule.onAllNodes(hasScrollToNodeAction()).onLast()
        // The list is lazy, so Clear and View Tag are scrolled into composition before they can be
        // found by text.
        editor.performScrollToNode(hasText(start.text(R.string.clear)))
        start.rule.onNodeWithText(start.text(R.string.clear)).performClick()
        editor.performScrollToNode(hasText("View Tag"))
        // The semantics action clicks even when the node is covered or outside the visible area,
        // which performClick would not handle.
        start.rule.onNodeWithText("View Tag").performSemanticsAction(SemanticsActions.OnClick)
        start.rule.onNodeWithText(start.text(R.string.save)).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows("view tag") } // the collaborators' row, reloaded from the server, lists it alone
        start.rule.onNodeWithText(manage).performClick()
        start.waitFor { start.rule.onAllNodesWithContentDescription(start.text(R.string.remove)).fetchSemanticsNodes().isNotEmpty() }
        // After removal, the friend's account count on the server drops back to one.
        start.rule.onNodeWithContentDescription(start.text(R.string.remove)).performClick()
        start.waitFor { !friendHas() }
    }

    /** Puts the device on line or off it, as its connectivity callbacks tell the app. */
    private fun setOnline(on: Boolean) {
        val cm = start.rule.activity.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork!!
        // A fresh capabilities object has no transport or capability, so leaving it empty stands
        // for offline.
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) { shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI); shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(network, caps)
        // The shadow only stores capabilities; the app learns of the change through its registered
        // callbacks, so each one is called.
        shadowOf(cm).networkCallbacks.forEach { if (on) it.onAvailable(network) else it.onLost(network) }
        // Lets the app's reaction settle before the next step.
        start.rule.waitForIdle()
    }

    /** The share screen opened offline keeps its retry screen, whose retry loads the permissions once back online. */
    @Test fun sharePermissionsThatFailToLoadOfferARetry() {
        start.signIn()
        openAccounts("Personal")
        start.rule.onNodeWithText("Personal").performClick()
        start.waitFor { shows(start.text(R.string.share_account)) }
        // Going offline after the details show but before opening the share screen makes that
        // screen's permission load fail.
        setOnline(false)
        start.rule.onNodeWithText(start.text(R.string.share_account)).performClick()
        start.waitFor { shows(start.text(R.string.failed_to_load_container_content)) }
        setOnline(true)
        // Retry is tapped only after connectivity is restored; the enabled Select all below shows
        // the load succeeded.
        start.rule.onNodeWithText(start.text(R.string.retry)).performClick()
        start.waitFor { start.rule.onAllNodes(hasText(start.text(R.string.select_all)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * The owner@example.com user names their account "Family" and shares it with the app's user, who then signs in;
     * [granted] picks the grants from the server's permission names (view-only unless told).
     */
    private fun signInToAnAccountShared(granted: (List<String>) -> List<String> = { names -> names.filter { it.startsWith("view") } }): Pair<String, String> {
        val phone = "+989120000001" // signed up first, so the owner can share with them
        val auth = Retrofit.Builder().baseUrl(start.server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val owner = signIn(start.server, "owner@example.com")
        runBlocking {
            // The phone user signs up by OTP; lastOtp reads the code the stub server last issued
            // for that phone.
            auth.requestOtp(OtpRequest(phone))
            auth.verifyOtp(OtpVerificationRequest(phone, start.server.lastOtp(phone)))
            val api = accountApi(start.server, owner.access_token)
            // The name "Family" tells the shared account apart from the user's own in the UI.
            api.updateAccount(owner.default_account_id, "Family")
            // granted receives every permission name the server lists and returns those to grant.
            api.shareAccount(owner.default_account_id, phone, granted(api.getPermissions().body()!!.map { it.name }))
        }
        // The app signs in only after the share exists on the server.
        start.signIn()
        // The owner's token and the Family id let tests check the server afterwards.
        return owner.access_token to owner.default_account_id
    }

    @Test fun viewOnlySharedAccountHidesTheAddButton() {
        signInToAnAccountShared()
        val add = start.text(R.string.action_add)
        // The add button shows first, in the user's own account, as a baseline.
        start.waitFor { start.rule.onAllNodesWithContentDescription(add).fetchSemanticsNodes().isNotEmpty() }
        openAccounts("Family")
        start.rule.onNodeWithContentDescription(start.text(R.string.select_account)).performClick()
        // Once the switcher opens, "Family" appears more than once, and [1] is taken as the
        // switcher's entry.
        start.waitFor { start.rule.onAllNodesWithText("Family").fetchSemanticsNodes().size > 1 }
        start.rule.onAllNodesWithText("Family")[1].performClick()
        start.waitFor { !shows(start.text(R.string.select_active_account)) } // the switcher closes
        // Back returns to the home tab, where a view-only account must not offer add.
        start.rule.activity.onBackPressedDispatcher.onBackPressed()
        start.waitFor { shows(start.text(R.string.nav_home)) && start.rule.onAllNodesWithContentDescription(add).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun collaboratorLeavesTheSharedAccount() {
        val (ownerToken, family) = signInToAnAccountShared()
        openAccounts("Family")
        start.rule.onNodeWithText("Family").performClick()
        start.waitFor { shows(start.text(R.string.leave_account)) }
        // The share's own row lists what it grants them: viewing.
        start.rule.onNodeWithText(start.text(R.string.account_your_permissions)).performClick()
        start.waitFor { shows("View Tag") }
        start.rule.activity.onBackPressedDispatcher.onBackPressed()
        start.waitFor { !shows("View Tag") }
        // Leaving takes Family off the accounts list, and the owner's share list on the server
        // must then lack this user.
        start.rule.onNodeWithText(start.text(R.string.leave_account)).performClick()
        start.waitFor { !shows("Family") }
        // The user id is looked up by the phone that signed up in signInToAnAccountShared.
        val me = start.server.userId("+989120000001")
        start.waitFor { runBlocking { accountApi(start.server, ownerToken).getAccountShares(family) }.body()!!.none { it.userId == me } }
    }

    /** Runs [sync] off the main thread, which the test keeps idling: a sync the main screen started may hold the sync
     * lock and need the main looper to finish (a runBlocking here once waited for ever). */
    private fun offMain(sync: suspend () -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch { sync() }
        // Polling isCompleted instead of joining keeps the main looper running while the sync
        // works.
        start.waitFor { job.isCompleted }
    }

    private fun syncLedger(account: String) {
        val app = start.rule.activity
        // The active account is saved before syncing, so the sync targets that ledger; callers set
        // it back when needed.
        offMain { app.userPreferences.saveActiveAccountId(account); app.backgroundSyncManager.syncAccountData(account) }
    }

    /** A tag rename in the shared ledger, made offline after the owner took "update tag" away, is refused (403)
     * once the collaborator is back online in their own ledger; the device takes the server's tag back. */
    @Test fun aRefusedEditInAnotherLedgerIsUndone() {
        // Update is granted at first so the tag can be renamed on the device later.
        val (ownerToken, family) = signInToAnAccountShared { listOf("view tag", "update tag") }
        val ownerApi = accountApi(start.server, ownerToken)
        // A raw create event for tag-1 in Family, posted as the owner straight to the sync
        // endpoint.
        val tag = """{"events":[{"clientId":"e1","objectType":"Tag","objectId":"tag-1","operation":"create","accountId":"$family","data":{"name":"Groceries","color":"#FF0000"}}]}"""
        // The call runs synchronously, and close releases the response.
        OkHttpClient().newCall(Request.Builder().url(start.server.baseUrl() + "sync/events").header("Authorization", "Bearer $ownerToken")
            .post(tag.toRequestBody("application/json".toMediaType())).build()).execute().close()
        val app = start.rule.activity
        // The user's own account id, read before switching to Family, to return to later.
        val own = runBlocking { app.userPreferences.getActiveAccountId().first() }!!
        syncLedger(family)
        // The tag reaches the device's database through the Family sync.
        start.waitFor { runBlocking { start.db.tagDao.getTagById("tag-1") } != null }
        // The owner cuts the grant to view only, so the rename below will be refused.
        runBlocking { ownerApi.updateCollaboratorPermissions(family, start.server.userId("+989120000001"), listOf("view tag")) }
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork!!
        fun online(on: Boolean) {
            val caps = ShadowNetworkCapabilities.newInstance()
            if (on) { shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI); shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
            shadowOf(cm).setNetworkCapabilities(network, caps)
            shadowOf(cm).networkCallbacks.forEach { if (on) it.onAvailable(network) else it.onLost(network) }
            start.rule.waitForIdle()
        }
        online(false)
        // The rename is stored locally while offline, with Family still active; getOrThrow fails
        // the test if the local update fails.
        runBlocking { app.backgroundSyncManager.tagRepository.updateTag("tag-1", "Renamed", "#FF0000").getOrThrow() }
        // The active account is set back here, so the pending Family event is pushed while another
        // ledger is active.
        runBlocking { app.userPreferences.saveActiveAccountId(own) } // back to their own ledger
        online(true)
        // The pull sync pushes the pending rename, and the server refuses it.
        offMain { app.backgroundSyncManager.startPullSyncAndRefreshAppConst() }
        start.waitFor { runBlocking { start.db.syncEventDao.getUnsyncedCountForType("Tag") } == 0 } // refused and finalised
        syncLedger(family)
        // The server's name "Groceries" replaces the local "Renamed".
        assertEquals("Groceries", runBlocking { start.db.tagDao.getTagById("tag-1") }?.name)
    }
}
