package com.example.dikdok.data.repository

import javax.inject.Inject
import com.example.dikdok.data.model.PaymentInitResponse
import com.example.dikdok.data.model.WalletResponse
import com.example.dikdok.data.remote.ApiService

class WalletRepository @Inject constructor(private val apiService: ApiService) {

    suspend fun getWalletInfo(): Result<WalletResponse> =
        apiCall({ it.success }, { it.error }) { apiService.getWalletInfo() }

    /** Starts a top-up with the payment provider; the balance changes only once it is paid. */
    suspend fun initPayment(amount: Int): Result<PaymentInitResponse> =
        apiCall({ it.success }, { it.error }) { apiService.initPayment(mapOf("amount" to amount)) }
}
