/*
 * Turns a Retrofit response or failure into one of three results: a success with a body, an empty
 * result, or an error with a message.
 */
package app.watch

import retrofit2.Response

/**
 * The outcome of one API call, as the LiveData call adapter delivers it.
 */
sealed class ApiResponseWrapper<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> =
                ApiErrorResponse(error.message ?: "unknown error")

        fun <T> create(response: Response<T>): ApiResponseWrapper<T> {
            if (response.isSuccessful) {
                val body = response.body()
                // A successful response without a body, or with code 204, becomes
                // ApiEmptyResponse, so ApiSuccessResponse holds a non-null body.
                return if (body == null || response.code() == 204) ApiEmptyResponse() else ApiSuccessResponse(body)
            }
            // Reading the error body can throw. In that case, and when the body is empty, the HTTP
            // status message is used instead.
            val msg = try { response.errorBody()?.string() } catch (e: java.io.IOException) { null }
            return ApiErrorResponse(if (msg.isNullOrEmpty()) response.message() else msg)
        }
    }
}

class ApiEmptyResponse<T> : ApiResponseWrapper<T>()

data class ApiSuccessResponse<T>(val body: T) : ApiResponseWrapper<T>()

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponseWrapper<T>()
