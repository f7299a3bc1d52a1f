/*
 * Holds the wallet's balance, earnings and transactions, and loads them as soon as the view model
 * is created. A top-up reloads the wallet only when the payment comes back paid. Other top-up
 * outcomes set message, while a failed load sets error.
 */
package com.example.dikdok.ui.wallet

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.dikdok.data.model.Transaction
import com.example.dikdok.data.repository.WalletRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class WalletUiState(
    val balance: Double = 0.0,
    val earnings: Double = 0.0,
    val transactions: List<Transaction> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val message: String? = null
)

class WalletViewModel @Inject constructor(
    private val walletRepository: WalletRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(WalletUiState())
    val uiState: StateFlow<WalletUiState> = _uiState.asStateFlow()

    init {
        loadWallet()
    }

    fun loadWallet() {
        viewModelScope.launch {
            // Each load clears the previous error first; balance and transactions keep their old
            // values until new ones arrive.
            _uiState.update { it.copy(isLoading = true, error = null) }
            walletRepository.getWalletInfo()
                .onSuccess { w ->
                    _uiState.update {
                        // The three values are replaced together from one answer.
                        it.copy(balance = w.balance, earnings = w.earnings, transactions = w.transactions, isLoading = false)
                    }
                }
                .onFailure { e ->
                    Log.e("Dikdok", "Wallet load failed", e)
                    _uiState.update { it.copy(isLoading = false, error = e.message) }
                }
        }
    }

    fun topUp(amount: Int) {
        viewModelScope.launch {
            walletRepository.initPayment(amount)
                .onSuccess { payment ->
                    // The billing service credits the balance only once it reports the payment as paid.
                    if (payment.status == "paid") loadWallet()
                    else _uiState.update { it.copy(message = "Ödəniş tamamlanmadı") }
                }
                .onFailure { e -> _uiState.update { it.copy(message = e.message ?: "Xəta baş verdi") } }
        }
    }
}
