package app.yekan.presentation.settings

/** Persist the chosen RGB accent hex. */
internal class UpdateCustomAccentHexJob(
    private val viewModel: SettingsViewModel,
    private val accentHex: String,
) : FlowJob {
    override suspend fun run() {
        // The hex string is saved without any format check here.
        viewModel.userPreferences.saveCustomAccentHex(accentHex)
    }
}
