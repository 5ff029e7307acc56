package com.mivono.journal

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.mivono.journal.auth.AuthScreen
import com.mivono.journal.auth.AuthState
import com.mivono.journal.ui.navigation.NavGraph
import com.mivono.journal.ui.theme.JournalTheme

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        AuthState.initialize(this)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> AuthState.onBackground(this)
                Lifecycle.Event.ON_START -> AuthState.onForeground(this)
                else -> {}
            }
        })
        setContent {
            JournalTheme {
                val isLocked by AuthState.isLocked().collectAsState()
                if (isLocked) {
                    AuthScreen()
                } else {
                    NavGraph()
                }
            }
        }
    }
}
