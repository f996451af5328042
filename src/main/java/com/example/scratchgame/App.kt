/*
 * Application subclass whose onCreate only defers to the platform default.
 */
package com.example.scratchgame

import android.app.Application

class App : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
