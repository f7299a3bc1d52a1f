package com.example.dikdok.data.model

// Every field has a default so Gson builds these through the no-argument constructor and a key
// the server leaves out keeps its default instead of becoming null.
data class BaseResponse(
    val success: Boolean = false,
    val message: String? = null,
    val error: String? = null
)
