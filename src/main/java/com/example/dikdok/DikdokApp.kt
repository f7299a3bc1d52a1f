package com.example.dikdok

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

// No Hilt Gradle plugin here: the base is named (and Hilt_DikdokApp is written by hand) instead of being
// swapped in by bytecode rewriting.
@HiltAndroidApp(Application::class)
class DikdokApp : Hilt_DikdokApp()
