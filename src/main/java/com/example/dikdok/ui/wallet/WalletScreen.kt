/*
 * Shows the wallet from WalletViewModel's uiState: a card with balance and earnings, chips
 * choosing a top-up of 5, 10 or 20, a button passing the chosen amount to topUp, any message or
 * error, and the transactions. The chosen amount is the screen's own state; everything else comes
 * from the view model, so the result of a top-up shows up only as new state.
 */
package com.example.dikdok.ui.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dikdok.R
import com.example.dikdok.ui.main.MainViewModel
import com.example.dikdok.ui.theme.TikTokRed
import java.util.Locale

// Locale.US keeps the decimal point whatever the phone's language.
private fun Double.manat() = String.format(Locale.US, "%.2f ₼", this)

@Composable
fun WalletScreen(viewModel: WalletViewModel, mainViewModel: MainViewModel) {
    val state by viewModel.uiState.collectAsState()
    // remember keeps the choice across recompositions but not when the screen is recreated; it
    // then starts again at 10, one of the chips.
    var amount by remember { mutableIntStateOf(10) }

    Scaffold(topBar = { TopAppBar(title = { Text(stringResource(R.string.wallet)) }) }) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        Text(stringResource(R.string.balance), color = Color.Gray)
                        // Two decimals with the currency sign: 12.5 shows as "12.50 ₼".
                        Text(state.balance.manat(), fontSize = 28.sp, fontWeight = FontWeight.Bold)
                        Text(stringResource(R.string.earnings), color = Color.Gray, modifier = Modifier.padding(top = 8.dp))
                        Text(state.earnings.manat(), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Exactly one chip is selected whenever amount is 5, 10 or 20.
                    listOf(5, 10, 20).forEach { a ->
                        FilterChip(selected = amount == a, onClick = { amount = a }, label = { Text("$a ₼") })
                    }
                }
            }
            item {
                Button(
                    onClick = { viewModel.topUp(amount) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = TikTokRed)
                ) { Text(stringResource(R.string.top_up)) }
            }
            // The message and error rows are added only when non-null, between the button and the
            // transactions.
            state.message?.let { item { Text(it) } }
            state.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
            item { Text(stringResource(R.string.recent_transactions), fontWeight = FontWeight.Bold, fontSize = 18.sp) }
            // Keyed by transaction id, so ids must be unique in the list.
            items(state.transactions, key = { it.id }) { t ->
                Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                    Column(Modifier.weight(1f)) {
                        // Falls back to the transaction's type when it has no description. The
                        // date is shown as the server's string, and amounts keep their sign, so
                        // -5.0 shows as "-5.00 ₼".
                        Text(t.description ?: t.type)
                        t.createdAt?.let { Text(it, color = Color.Gray, fontSize = 12.sp) }
                    }
                    Text(t.amount.manat(), fontWeight = FontWeight.Bold)
                }
                HorizontalDivider()
            }
        }
    }
}
