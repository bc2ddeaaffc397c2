package app.yekan.presentation.settings

/** A settings action the view model runs once in a coroutine. */
internal interface FlowJob {
    suspend fun run()
}
