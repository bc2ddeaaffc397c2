/*
 * Sends the avatar id held at construction to the API as a SelectAvatarRequest and returns the raw
 * Retrofit response. Checking for success and reading the body are left to the caller.
 */
package app.yekan.presentation.settings

import app.yekan.data.models.AvatarUpdateResponse
import app.yekan.data.models.SelectAvatarRequest
import retrofit2.Response

class SelectPredefinedAvatarLambda(
    private val viewModel: SettingsViewModel,
    private val avatarId: String
) {
    suspend operator fun invoke(): Response<AvatarUpdateResponse> = viewModel.run { apiService.selectPredefinedAvatar(
                SelectAvatarRequest(avatarId)
            ) }
}
