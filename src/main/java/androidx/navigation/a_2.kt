package androidx.navigation

/**
 * The lambda the OkHttp logger (adapters.DispatchAdapter, kind 17) hands to Regex.replace with kind
 * 29: each secret matched by NetworkModule.logMessageRegex is written as "***".
 */
@Suppress("ClassName")
class a_2(private val kind: Int) : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence = "***"
}
