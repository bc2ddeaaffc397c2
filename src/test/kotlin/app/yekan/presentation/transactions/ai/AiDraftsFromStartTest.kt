package app.yekan.presentation.transactions.ai

import android.Manifest
import android.media.MediaRecorder
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import app.yekan.R
import app.yekan.StartFixture
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

/** From the app's start: the add button's AI tab records a voice note, whose draft request comes back from the server and, read back from the history, is deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp", shadows = [AiDraftsFromStartTest.Microphone::class])
class AiDraftsFromStartTest {
    @get:Rule val start = StartFixture()
    /** Robolectric's recorder, which also writes a few bytes of audio into its file once started. */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        @Implementation override fun start() {
            super.start()
            File(outputPath).writeBytes(ByteArray(256))
        }
    }

    private fun shows(text: String) = start.rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openAiTab(add: String) {
        start.rule.onNodeWithContentDescription(add).performClick()
        start.waitFor { shows("AI") }
        start.rule.onNode(hasText("AI") and hasClickAction()).performClick()
        start.waitFor { shows(start.text(R.string.cd_record_voice)) }
    }

    /** Signs in with the microphone granted, records a voice note on the AI tab and waits for its draft request; the add button's label. */
    private fun recordVoiceNote(): String {
        shadowOf(start.rule.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        start.signIn()
        val add = start.text(R.string.action_add)
        start.waitFor { start.rule.onAllNodesWithContentDescription(add).fetchSemanticsNodes().isNotEmpty() }
        openAiTab(add)
        start.rule.onNodeWithTag("record").performClick()
        start.waitFor { shows("Stop") }
        start.rule.onNodeWithTag("record").performClick()
        start.waitFor { shows(AiVoiceRequestStatus.SUCCEEDED.name) }
        return add
    }

    /** The AI tab stays up while a sync replaces the server's configs (its flag is off for a moment). */
    @Test fun aiTabOutlivesTheConfigsReplacement() {
        start.signIn()
        val add = start.text(R.string.action_add)
        start.waitFor { start.rule.onAllNodesWithContentDescription(add).fetchSemanticsNodes().isNotEmpty() }
        openAiTab(add)
        val configs = runBlocking { start.db.configDao.getAllConfigs().first() }
        runBlocking { start.db.configDao.deleteAllConfigs() }
        start.waitFor { !shows("AI") }
        runBlocking { start.db.configDao.insertConfigs(configs) }
        start.waitFor { shows("AI") && shows(start.text(R.string.cd_record_voice)) }
    }

    /** The server's blank draft, filled in through its Edit on the expense form and saved, is marked added; the AI tab comes back. */
    @Test fun draftFilledInTheFormIsMarkedAdded() {
        val add = recordVoiceNote()
        start.rule.onNode(hasText(start.text(R.string.edit)) and hasClickAction()).performClick()
        start.waitFor { start.rule.onAllNodesWithTag("amount").fetchSemanticsNodes().isNotEmpty() }
        start.createInline(start.text(R.string.wallet), "Cash")
        start.enterAmount("12")
        start.rule.onNodeWithTag("save").performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { shows(start.text(R.string.cd_record_voice)) && !shows(start.text(R.string.edit)) }
        start.waitFor { runBlocking { start.db.transactionDao.getAllTransactions().first() }.any { it.amount == -12.0 } }
        // The server keeps the mark: the history read when the tab opens again offers the draft no more.
        start.rule.runOnUiThread { start.rule.activity.onBackPressedDispatcher.onBackPressed() }
        openAiTab(add)
        start.waitFor { shows(AiVoiceRequestStatus.SUCCEEDED.name) && !shows(start.text(R.string.edit)) }
    }

    @Test fun voiceNoteComesBackAsADraftRequestThatIsDeleted() {
        val add = recordVoiceNote()
        // A request is deleted by the id the server gave it, which the tab reads from the history when it opens again.
        start.rule.runOnUiThread { start.rule.activity.onBackPressedDispatcher.onBackPressed() }
        openAiTab(add)
        start.waitFor { shows(AiVoiceRequestStatus.SUCCEEDED.name) }
        start.rule.onNode(hasText(start.text(R.string.delete)) and hasClickAction()).performClick()
        start.waitFor { !shows(AiVoiceRequestStatus.SUCCEEDED.name) }
    }
}
