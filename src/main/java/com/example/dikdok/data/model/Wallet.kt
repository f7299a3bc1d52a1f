/*
 * Gson models for the wallet: balance, earnings, transaction history and the answer that starts a
 * payment.
 */
package com.example.dikdok.data.model

import com.google.gson.annotations.SerializedName

/**
 * amount is a Double, so money values arrive as fractional numbers.
 */
data class Transaction(
    val id: Int = 0,
    val type: String = "",
    val amount: Double = 0.0,
    val description: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)

data class WalletResponse(
    val success: Boolean = false,
    val balance: Double = 0.0,
    val earnings: Double = 0.0,
    val transactions: List<Transaction> = emptyList(),
    val error: String? = null
)

/**
 * paymentUrl stays null unless the server returns one.
 */
data class PaymentInitResponse(
    val success: Boolean = false,
    @SerializedName("payment_url") val paymentUrl: String? = null,
    val status: String? = null,
    val error: String? = null
)
