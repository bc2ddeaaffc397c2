/*
 * Runs a developer check of every bank's colour logo URL and publishes one result row per bank as
 * a StateFlow. At construction the bank list is read once, sorted by display name and seeded as
 * PENDING rows. testBank resolves a bank's URL, marks the row TESTING and downloads it with OkHttp
 * on the IO dispatcher. It then classifies the outcome as SUCCESS or FAILED, counting a non-empty
 * body as SUCCESS only if it parses as SVG. runAll fans this out over all rows with at most six
 * downloads at once, and retry tests a single bank; all writes go through updateResult, keyed by
 * bank id.
 */
package app.yekan.presentation.developer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager
import app.yekan.data.repository.statics.BankRepository
import com.caverock.androidsvg.SVG
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayInputStream
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

@HiltViewModel
class BankIconDiagnosticsViewModel @Inject constructor(
    private val bankRepository: BankRepository,
    private val configManager: ConfigManager,
    @Named("download") private val httpClient: OkHttpClient
) : ViewModel() {

    /**
     * Row order is fixed by the init sort, because updateResult replaces rows in place by bank id
     * and never adds or removes them.
     */
    private val _results = MutableStateFlow<List<BankIconTestResult>>(emptyList())
    val results: StateFlow<List<BankIconTestResult>> = _results.asStateFlow()

    /**
     * Only runAll toggles this flag; a retry of a single bank leaves it false.
     */
    private val _isRunning = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = _isRunning.asStateFlow()

    private var runAllJob: Job? = null

    init {
        viewModelScope.launch {
            // first() takes only the first emission, so banks added to the repository later do not
            // appear until a new view model is created.
            val bankList = bankRepository.getBanks().first()
            // A bank with a blank nativeName sorts by its enName; for example, nativeName "" and
            // enName "Alpha" sorts as "Alpha".
            _results.value = bankList
                .sortedBy { it.nativeName.ifBlank { it.enName } }
                .map { bank ->
                    BankIconTestResult(
                        bank = bank,
                        url = "",
                        state = BankIconTestState.PENDING
                    )
                }
        }
    }

    private suspend fun testBank(bank: Bank) {
        val logoName = bank.logoName
        // Only the first emission of the configured URL is used for this test run.
        val url = configManager.getBankLogoColorUrl(logoName).first()

        // The row shows the resolved URL and TESTING before the request starts, and any earlier
        // error message is cleared.
        updateResult(bank.id) {
            it.copy(url = url, state = BankIconTestState.TESTING, errorMessage = null)
        }

        // durationMs is taken right after execute returns, before the body is read, so it covers
        // the time up to the response headers, not the body download.
        val startTime = System.currentTimeMillis()

        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .build()

                // execute() blocks the thread, which is why the whole request runs inside
                // withContext(Dispatchers.IO).
                val response = httpClient.newCall(request).execute()
                // use closes the response whichever branch below is taken.
                response.use { resp ->
                    val responseTime = System.currentTimeMillis() - startTime
                    // A failure while reading the body yields null, so a successful status with an
                    // unreadable body ends in the empty-body branch.
                    val bodyBytes = try {
                        resp.body?.bytes()
                    } catch (_: Throwable) {
                        null
                    }
                    val contentType = resp.header("Content-Type")

                    // Any non-2xx status is FAILED with a message such as "HTTP 404", whatever the
                    // body contains.
                    if (!resp.isSuccessful) {
                        updateResult(bank.id) {
                            it.copy(
                                state = BankIconTestState.FAILED,
                                httpCode = resp.code,
                                durationMs = responseTime,
                                contentLength = bodyBytes?.size?.toLong(),
                                contentType = contentType,
                                errorMessage = "HTTP ${resp.code}",
                            )
                        }
                    } else {
                        if (bodyBytes != null && bodyBytes.isNotEmpty()) {
                            // Parsing is only a validity check; the SVG object is discarded, and
                            // any throwable from the parser marks the icon FAILED.
                            val svgParseError = runCatching {
                                SVG.getFromInputStream(ByteArrayInputStream(bodyBytes))
                            }.exceptionOrNull()

                            if (svgParseError != null) {
                                updateResult(bank.id) {
                                    it.copy(
                                        state = BankIconTestState.FAILED,
                                        httpCode = resp.code,
                                        durationMs = responseTime,
                                        contentLength = bodyBytes.size.toLong(),
                                        contentType = contentType,
                                        errorMessage = svgParseError.message ?: "Parse error",
                                    )
                                }
                            } else {
                                // The raw bytes are kept in previewBytes only when the download
                                // and the parse both succeed.
                                updateResult(bank.id) {
                                    it.copy(
                                        state = BankIconTestState.SUCCESS,
                                        httpCode = resp.code,
                                        durationMs = responseTime,
                                        contentLength = bodyBytes.size.toLong(),
                                        contentType = contentType,
                                        errorMessage = null,
                                        previewBytes = bodyBytes
                                    )
                                }
                            }
                        } else {
                            // Reached for a null body or a zero-length body, and both are reported
                            // with contentLength 0.
                            updateResult(bank.id) {
                                it.copy(
                                    state = BankIconTestState.FAILED,
                                    httpCode = resp.code,
                                    durationMs = responseTime,
                                    contentLength = 0L,
                                    contentType = contentType,
                                    errorMessage = "Empty response body",
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches errors from building the request as well as network errors; OkHttp's
                // Request.Builder.url rejects a malformed URL such as the empty string with
                // IllegalArgumentException.
                val responseTime = System.currentTimeMillis() - startTime
                updateResult(bank.id) {
                    it.copy(
                        state = BankIconTestState.FAILED,
                        httpCode = null,
                        durationMs = responseTime,
                        contentLength = null,
                        contentType = null,
                        errorMessage = e.message ?: e::class.java.simpleName
                    )
                }
            }
        }
    }

    /**
     * Runs independently of runAll and does not set isRunning, so it can overlap a bulk run of the
     * same bank.
     */
    fun retry(bank: Bank) {
        viewModelScope.launch {
            testBank(bank)
        }
    }

    /**
     * Each call launches a fresh job and overwrites runAllJob; the bank list is a snapshot of the
     * rows at launch time.
     */
    fun runAll() {
        runAllJob = viewModelScope.launch {
            _isRunning.value = true
            val bankList = _results.value.map { it.bank }
            // coroutineScope returns only when every child async has finished, so isRunning
            // becomes false only after the last bank is tested.
            coroutineScope {
                // At most six icon requests run at the same time
                val semaphore = Semaphore(6)
                bankList.map { bank ->
                    async {
                        semaphore.withPermit {
                            testBank(bank)
                        }
                    }
                }.awaitAll()
            }
            _isRunning.value = false
        }
    }

    /**
     * MutableStateFlow.update retries its lambda under contention, so up to six concurrent
     * testBank writers do not overwrite each other's rows; the transform may run more than once.
     * If no row matches, the list is left unchanged.
     */
    private fun updateResult(bankId: Long, transform: (BankIconTestResult) -> BankIconTestResult) {
        _results.update { current ->
            current.map { result ->
                if (result.bank.id == bankId) transform(result) else result
            }
        }
    }
}
