/*
 * Records that the intro has been shown by writing to user preferences from the view model's
 * scope.
 */
package app.yekan.presentation.intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.preferences.UserPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class IntroViewModel @Inject constructor(
    private val userPreferences: UserPreferences,
) : ViewModel() {

    /**
     * Returns at once; the write runs asynchronously and is cancelled if the view model is cleared
     * first.
     */
    fun completeIntro() {
        viewModelScope.launch {
            userPreferences.setIntroShown()
        }
    }
}
