/*
 * Renders one cell of a lazy gift grid. It takes the gift at the given index and shows its image
 * inside a translucent circle, loaded asynchronously from a URL built from the gift's key. Below
 * the image it shows the title and the price with the ₼ sign, and it passes the tapped gift to the
 * caller's callback.
 */
package com.example.dikdok.ui.live

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.dikdok.data.model.Gift
import com.example.dikdok.util.toGiftUrl

@Composable
fun LazyGridItemScope.GiftModalItemContent(items: List<Gift>, index: Int, onGiftClick: (Gift) -> Unit) {
            // The index must lie within items, or this lookup throws before anything is drawn.
            val gift = items[index]
            // The clickable modifier is on the whole Column, so tapping the icon, title or price
            // all send the same gift to onGiftClick.
            Column(modifier = Modifier.clickable { onGiftClick(gift) }, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                Box(modifier = Modifier.size(54.dp).background(Color.White.copy(alpha = 0.1f), CircleShape), contentAlignment = Alignment.TopStart) {
                AsyncImage(model = gift.key.toGiftUrl(), contentDescription = gift.title, modifier = Modifier.fillMaxSize().padding(8.dp), contentScale = ContentScale.Fit)
                }
                // The title is limited to one line, so a long title cannot make this cell taller
                // than its neighbours.
                Text(gift.title, modifier = Modifier.padding(top = 4.dp), fontSize = 11.sp, maxLines = 1)
                Text("${gift.price} ₼", color = Color(0xFFFFEB3B), fontSize = 10.sp)
            }
        }
