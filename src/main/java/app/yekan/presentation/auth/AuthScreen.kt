/*
 * Renders the sign-in flow: AuthScreen reads the view model's UI state and navigation event,
 * showing either the phone entry view or the OTP view depending on whether a code has been sent.
 * User actions go straight to view-model methods, and the createAccount flag picks between
 * create-or-login and login-only calls. An effect turns navigation events into the caller's
 * callbacks or snackbar errors. While Google sign-in is in progress, a loading dialog that cannot
 * be dismissed covers the screen.
 */
package app.yekan.presentation.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.ui.components.GlobalYekanSnackbarHost
import app.yekan.ui.components.YekanDialog
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.ui.theme.YekanTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun AuthScreen(
    onNavigateToMain: () -> Unit,
    onNavigateToSync: () -> Unit,
    onNavigateToDeveloper: () -> Unit,
    createAccount: Boolean = false,
    modifier: Modifier = Modifier,
    model: AuthViewModel = hiltViewModel()
) {
    // Both flows are collected as Compose state, so any new state or event recomposes the screen
    // and can switch which view is shown.
    val state by model.uiState.collectAsState()
    val navigationEvent by model.navigationEvent.collectAsState()
    val snackbarManager = rememberYekanSnackbarManager()

    // Keyed on the event, so the block restarts whenever a different event arrives. Every branch
    // calls clearNavigationEvent: before the callback in the navigation branches, and after
    // showError in the snackbar branch.
    LaunchedEffect(navigationEvent) {
        navigationEvent?.let { event ->
            when (event) {
                AuthNavigationEvent.NavigateToMain -> {
                    model.clearNavigationEvent()
                    onNavigateToMain()
                }

                AuthNavigationEvent.NavigateToSyncProgress -> {
                    model.clearNavigationEvent()
                    onNavigateToSync()
                }

                // No callback here, because the OTP view is drawn in place by this same screen
                // once state.isOtpSent becomes true.
                AuthNavigationEvent.NavigateToOtpVerification -> {
                    model.clearNavigationEvent()
                }

                AuthNavigationEvent.NavigateToDeveloper -> {
                    model.clearNavigationEvent()
                    onNavigateToDeveloper()
                }

                is AuthNavigationEvent.ShowErrorSnackbar -> {
                    snackbarManager.showError(event.message)
                    model.clearNavigationEvent()
                }
            }
        }
    }

    // Main content - switch between phone input and OTP verification
    if (state.isOtpSent) {
        OtpVerificationScreen(
            uiState = state,
            onOtpChange = model::onOtpChanged,
            onSubmitOtp = model::submitOtp,
            onBackToPhoneInput = model::goBackToPhoneInput,
            modifier = modifier
        )
    } else {
        PhoneInputScreen(
            uiState = state,
            onPhoneNumberChange = model::onPhoneNumberChanged,
            onCountryChange = model::onCountryCodeChanged,
            onSendOtp = {
                if (createAccount) {
                    // With createAccount true, sending the OTP may create a new account; with the
                    // default false, only the login-only call is made.
                    model.createOrLoginAccountBySendingOtp()
                } else {
                    model.loginAccountBySendingOtp()
                }
            },
            onGoogleSignInClick = { idToken, _ ->
                if (createAccount) {
                    model.createOrLoginAccountByGoogleIdToken(idToken)
                } else {
                    model.loginAccountByGoogleIdToken(idToken)
                }
            },
            onSocialAuthError = model::showGoogleCredentialError,
            onNavigateToDeveloper = model::navigateToDeveloperMode,
            modifier = modifier
        )
    }

    // Loading dialog for Google authentication
    if (state.isGoogleLoading) {
        // Composed on top of whichever view is showing, and only while isGoogleLoading is true, so
        // it disappears on the next recomposition after that flag clears.
        GoogleAuthenticationLoadingDialog()
    }
    // The errors above show in the app's snackbar, hosted here as the other screens host theirs.
    GlobalYekanSnackbarHost(snackbarManager)
}

@Composable
fun GoogleAuthenticationLoadingDialog() {
    // The empty first lambda and dismissible = false mean the user cannot close this dialog; it
    // goes away only when AuthScreen stops composing it.
    YekanDialog(
        {},
        dismissible = false,
        content = {
            Column(
                modifier = Modifier
                    .background(
                        color = YekanTheme.colorScheme.background,
                        shape = YekanTheme.shapes.roundedXXLarge
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The composition loads from the raw resource asynchronously and is null until
                // ready, so at first the animation area draws nothing.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_loading))
                LottieAnimation(
                    composition = composition,
                    isPlaying = true,
                    iterations = Int.MAX_VALUE,
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.size(96.dp)
                )
                Text(
                    text = "در حال ورود با گوگل…",
                    color = YekanTheme.colorScheme.onBackground,
                    style = YekanTheme.typography.h6
                )
            }
        }
    )
}
