/*
 * Fetches the latest blog posts once, when the ViewModel is created, in a coroutine tied to
 * viewModelScope. It exposes three read-only StateFlows: up to three posts, a loading flag and an
 * error message. On failure the post list stays empty and error holds the exception's message.
 */
package app.yekan.presentation.blog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.repository.BlogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel that loads the latest blog posts when it is created.
 */
@HiltViewModel
class WidgetBlogViewModel @Inject constructor(
    private val blogRepository: BlogRepository
) : ViewModel() {

    private val _blogs = MutableStateFlow<List<app.yekan.data.repository.BlogPost>>(emptyList())
    val blogs: StateFlow<List<app.yekan.data.repository.BlogPost>> = _blogs.asStateFlow()

    /**
     * Starts true so observers see loading before the coroutine runs.
     */
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            // take(3) keeps at most the first three, so five posts become three and two stay two.
            blogRepository.latestPosts(1).map { it.take(3) }.fold(
                onSuccess = { _blogs.value = it },
                onFailure = { _error.value = it.message }
            )
            _loading.value = false
        }
    }
}
