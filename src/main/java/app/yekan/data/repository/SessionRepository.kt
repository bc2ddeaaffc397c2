/*
 * Wraps the session and device endpoints of ApiService so each call returns a Kotlin Result
 * instead of throwing. Every suspend method follows the same path: it checks NetworkMonitor first,
 * builds any request body, awaits the API response and maps it. A successful response becomes a
 * success value with a fallback when the body is empty. A non-successful one becomes a failure
 * whose text comes from parseErrorMessage. Thrown exceptions are mapped to localized messages from
 * the application Context.
 */
package app.yekan.data.repository

import android.content.Context
import app.yekan.R
import app.yekan.data.api.ApiService
import app.yekan.data.models.ApiError
import app.yekan.data.models.RegisterDeviceInfoRequest
import app.yekan.data.models.Session
import app.yekan.data.models.TerminateSessionRequest
import app.yekan.data.models.UpdateNotificationPermissionRequest
import app.yekan.utils.DeviceInfoUtils
import app.yekan.utils.NetworkMonitor
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hilt provides one shared instance; the class holds only injected vals, so calls share no mutable
 * state of their own.
 */
@Singleton
class SessionRepository @Inject constructor(
    private val apiService: ApiService,
    private val networkMonitor: NetworkMonitor,
    private val gson: Gson,
    @ApplicationContext private val context: Context
) {

    /**
     * Public so callers can decode error bodies the same way. For example, {"message":"Expired"}
     * gives "Expired", {"error":"Denied"} gives "Denied", and a non-JSON body such as plain text
     * fails to parse and is returned unchanged by the catch.
     */
    fun parseErrorMessage(errorBody: String?): String {
        return if (errorBody != null) {
            try {
                val apiError = gson.fromJson(errorBody, ApiError::class.java)
                // message wins over error when both are present; the fixed English text is used
                // only when the JSON has neither field.
                apiError.message ?: apiError.error ?: "Unknown error occurred"
            } catch (e: Exception) {
                // If JSON parsing fails, return the raw error body
                errorBody
            }
        } else {
            "Unknown error occurred"
        }
    }

    suspend fun getSessions(): Result<List<Session>> {
        return try {
            // The early return inside try skips the request entirely, and its no-internet message
            // stays distinct from the network errors mapped in the catches below.
            if (!networkMonitor.isOnline) {
                return Result.failure(Exception(context.getString(R.string.error_no_internet)))
            }

            val response = apiService.getSessions()

            if (response.isSuccessful) {
                // A successful response with a null body yields an empty list, so callers never
                // see a failure for an empty payload.
                Result.success(response.body() ?: emptyList())
            } else {
                // errorBody().string() reads the body stream, so it is read once here and the text
                // is handed to parseErrorMessage.
                val errorMessage = parseErrorMessage(response.errorBody()?.string())
                Result.failure(Exception(errorMessage))
            }

        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException are subclasses of IOException, so
            // they must stay above the IOException catch; otherwise timeouts would fall into the
            // generic network message.
            Result.failure(Exception(context.getString(R.string.error_network)))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception(context.getString(R.string.error_request_timeout)))
        } catch (e: IOException) {
            Result.failure(Exception(context.getString(R.string.error_network)))
        } catch (e: Exception) {
            // Anything not an IOException is reported as the localized unexpected-error text,
            // followed by the exception message or the unknown-error text when that message is
            // null.
            val unexpectedError = context.getString(R.string.error_unexpected)
            Result.failure(Exception("$unexpectedError: ${e.message ?: context.getString(R.string.error_unknown)}"))
        }
    }

    /**
     * Sends the device name, model, OS and app version gathered by DeviceInfoUtils. On success it
     * returns the server's message, or fixed English text when the body or its message is missing.
     */
    suspend fun registerDeviceInfo(): Result<String> {
        return try {
            if (!networkMonitor.isOnline) {
                return Result.failure(Exception(context.getString(R.string.error_no_internet)))
            }

            val deviceData = DeviceInfoUtils.getDeviceData(context)
            val request = RegisterDeviceInfoRequest(
                deviceName = deviceData.deviceName,
                deviceModel = deviceData.deviceModel,
                deviceOS = deviceData.deviceOS,
                appVersion = deviceData.appVersion
            )

            val response = apiService.registerDeviceInfo(request)

            if (response.isSuccessful) {
                val successMessage = response.body()?.message ?: "Device information registered successfully"
                Result.success(successMessage)
            } else {
                val errorMessage = parseErrorMessage(response.errorBody()?.string())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception(context.getString(R.string.error_network)))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception(context.getString(R.string.error_request_timeout)))
        } catch (e: IOException) {
            Result.failure(Exception(context.getString(R.string.error_network)))
        } catch (e: Exception) {
            // Unlike getSessions, the catch-all here prefixes a fixed English phrase instead of
            // the error_unexpected resource.
            Result.failure(Exception("Failed to register device info: ${e.message ?: context.getString(R.string.error_unknown)}"))
        }
    }

    /**
     * granted is passed through as given, so a null value is sent in the request rather than being
     * turned into false.
     */
    suspend fun reportNotificationPermission(granted: Boolean?): Result<String> {
        return try {
            if (!networkMonitor.isOnline) {
                return Result.failure(Exception(context.getString(R.string.error_no_internet)))
            }

            val request = UpdateNotificationPermissionRequest(
                granted = granted
            )

            val response = apiService.updateNotificationPermission(request)

            if (response.isSuccessful) {
                // When the body or its message is null, a fixed English confirmation is returned
                // in place of the server text.
                val successMessage = response.body()?.message
                    ?: "Notification permission state updated successfully"
                Result.success(successMessage)
            } else {
                val errorMessage = parseErrorMessage(response.errorBody()?.string())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception(context.getString(R.string.error_network)))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception(context.getString(R.string.error_request_timeout)))
        } catch (e: IOException) {
            Result.failure(Exception(context.getString(R.string.error_network)))
        } catch (e: Exception) {
            Result.failure(
                Exception(
                    "Failed to report notification permission: ${
                        e.message ?: context.getString(
                            R.string.error_unknown
                        )
                    }"
                )
            )
        }
    }

    /**
     * Takes no arguments and returns the server's message on success, or the
     * sessions_logout_success resource when the body carries none.
     */
    suspend fun terminateAllOtherSessions(): Result<String> {
        return try {
            if (!networkMonitor.isOnline) {
                return Result.failure(Exception(context.getString(R.string.error_no_internet)))
            }

            val response = apiService.terminateAllOtherSessions()

            if (response.isSuccessful) {
                // The fallback is the same resource used by terminateSession, so both calls show
                // the same text when the server sends no message.
                val successMessage = response.body()?.message ?: context.getString(R.string.sessions_logout_success)
                Result.success(successMessage)
            } else {
                val errorMessage = parseErrorMessage(response.errorBody()?.string())
                Result.failure(Exception(errorMessage))
            }

        } catch (e: UnknownHostException) {
            Result.failure(Exception(context.getString(R.string.error_network)))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception(context.getString(R.string.error_request_timeout)))
        } catch (e: IOException) {
            Result.failure(Exception(context.getString(R.string.error_network)))
        } catch (e: Exception) {
            val unexpectedError = context.getString(R.string.error_unexpected)
            Result.failure(Exception("$unexpectedError: ${e.message ?: context.getString(R.string.error_unknown)}"))
        }
    }

    /**
     * sessionId is forwarded without any check, so a null id still produces a request and any
     * rejection comes back through parseErrorMessage.
     */
    suspend fun terminateSession(sessionId: String?): Result<String> {
        return try {
            if (!networkMonitor.isOnline) {
                return Result.failure(Exception(context.getString(R.string.error_no_internet)))
            }

            val request = TerminateSessionRequest(sessionToTerminate = sessionId)
            val response = apiService.terminateSession(request)

            if (response.isSuccessful) {
                val successMessage = response.body()?.message ?: context.getString(R.string.sessions_logout_success)
                Result.success(successMessage)
            } else {
                val errorMessage = parseErrorMessage(response.errorBody()?.string())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception(context.getString(R.string.error_network)))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception(context.getString(R.string.error_request_timeout)))
        } catch (e: IOException) {
            Result.failure(Exception(context.getString(R.string.error_network)))
        } catch (e: Exception) {
            val unexpectedError = context.getString(R.string.error_unexpected)
            // Mirrors the catch-all of getSessions and terminateAllOtherSessions, combining the
            // unexpected-error resource with the exception message or the unknown-error text.
            Result.failure(Exception("$unexpectedError: ${e.message ?: context.getString(R.string.error_unknown)}"))
        }
    }
}
