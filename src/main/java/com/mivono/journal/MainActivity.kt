/*
 * Hosts the whole Compose UI behind a lock. It initializes AuthState, forwards the activity's
 * ON_STOP and ON_START events to it, and shows AuthScreen while AuthState's isLocked flow is true,
 * otherwise the navigation graph. A template id from the launching intent goes to the navigation
 * graph until the graph reports it opened.
 */
package com.mivono.journal

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.mivono.journal.auth.AuthScreen
import com.mivono.journal.auth.AuthState
import com.mivono.journal.notification.NotificationService
import com.mivono.journal.ui.navigation.NavGraph
import com.mivono.journal.ui.theme.JournalTheme

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {
    companion object {
        /**
         * This flag lives in the companion, so it survives activity recreation within one process,
         * while a new process starts it at false.
         */
        private var authInitialized = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A fresh launch has null saved state and initializes. A rotation in the same process
        // skips initialization. A restore after process death has saved state but a false flag, so
        // it initializes again.
        if (savedInstanceState == null || !authInitialized) {
            AuthState.initialize(this)
            authInitialized = true
        }
        // This observer is added on every onCreate, because each recreated activity has its own
        // lifecycle.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> AuthState.onBackground(this)
                Lifecycle.Event.ON_START -> AuthState.onForeground(this)
                else -> {}
            }
        })
        setContent {
            // A reminder notification's tap carries the template to create an entry from. It is
            // opened once: the saved state keeps it consumed across a recreate.
            var templateId by rememberSaveable {
                // The default -1 marks a missing extra, and takeIf turns any negative id into
                // null, meaning no template.
                mutableStateOf(intent.getLongExtra(NotificationService.EXTRA_TEMPLATE_ID, -1).takeIf { it >= 0 })
            }
            JournalTheme {
                val isLocked by AuthState.isLocked.collectAsState()
                if (isLocked) {
                    AuthScreen()
                } else {
                    NavGraph(templateId, onTemplateOpened = { templateId = null })
                }
            }
        }
    }
}
