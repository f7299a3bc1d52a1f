package com.example.dikdok.data.repository

import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs one API call. A thrown error, or an answer whose success flag is false, becomes a failed
 * Result; the failure's message is the server's own text, which view models look into (e.g. for
 * "Giriş tələb olunur").
 */
internal suspend fun <T> apiCall(
    success: (T) -> Boolean,
    error: (T) -> String?,
    call: suspend () -> T
): Result<T> = try {
    val body = call()
    if (success(body)) Result.success(body) else Result.failure(Exception(error(body) ?: "Xəta baş verdi"))
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Result.failure(e)
}
