/*
 * Calls the two PinKeyboardAction overloads directly, outside any composition, with no-op focus
 * and keyboard scopes and a SecurityRepository built on a real FragmentActivity. The first
 * overload stores a PIN whose two entries match. The unlock overload is then tried with a wrong
 * PIN and with the right one, and both tries share one error state and one loading state. Because
 * the actions launch on the main dispatcher, each call is followed by settle, which runs the main
 * looper until the expected effect shows.
 */
package app.yekan.presentation.security

import android.app.Application
import android.os.Looper
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.fragment.app.FragmentActivity
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.SecurityRepository
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A PIN set with the PIN action unlocks the lock; a wrong one is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinLockTest {
    /**
     * Focus is not under test, so clearing it does nothing and moving it always reports that focus
     * did not move.
     */
    private val focus = object : FocusManager {
        override fun clearFocus(force: Boolean) {}
        override fun moveFocus(focusDirection: FocusDirection) = false
    }
    private val keyboard = object : KeyboardActionScope {
        override fun defaultKeyboardAction(imeAction: ImeAction) {}
    }

    /**
     * Idles Robolectric's main looper up to 100 times, 20 ms apart (about two seconds), and
     * returns as soon as done holds. On timeout it returns quietly and leaves the failure to the
     * assertions that follow.
     */
    private fun settle(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun setPinThenUnlockAndRefuseAWrongOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val repository = SecurityRepository(activity.application, UserPreferences(activity.application, Gson()))
        val scope = CoroutineScope(Dispatchers.Main)
        val error = mutableStateOf<String?>(null)
        var pinSaved = false
        // The trailing call with keyboard runs the action that the factory returns, as the
        // keyboard's action key would.
        PinKeyboardAction(focus, activity, scope, mutableStateOf("4821"), mutableStateOf("4821"), error, repository) { pinSaved = true }(keyboard)
        settle { pinSaved }

        var unlocks = 0
        val loading = mutableStateOf(false)
        PinKeyboardAction(focus, scope, mutableStateOf("1111"), loading, repository, { unlocks++ }, activity, error)(keyboard)
        // The wrong PIN must set an error and must leave the unlock callback uncalled.
        settle { error.value != null }
        assertNotNull(error.value)
        assertEquals(0, unlocks)

        // The error from the wrong try is still set at this point, so the test waits on the unlock
        // count instead.
        PinKeyboardAction(focus, scope, mutableStateOf("4821"), loading, repository, { unlocks++ }, activity, error)(keyboard)
        settle { unlocks > 0 }
        assertEquals(1, unlocks)
    }
}
