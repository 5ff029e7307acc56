/*
 * Lock screen that shows the biometric or device-credential prompt once on entry and again from
 * the Unlock button; a successful authentication calls AuthState.unlock. Its column is placed in
 * the larger fold pane when rememberLargerFoldPane returns one, otherwise across the whole screen.
 */
package com.mivono.journal.auth

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.mivono.journal.R
import com.mivono.journal.ui.layout.rememberLargerFoldPane

@Composable
fun AuthScreen() {
    val context = LocalContext.current
    // Keying on Unit shows the prompt once when the screen enters composition, not on every
    // recomposition. The safe cast yields null when the context is not a FragmentActivity, which
    // BiometricPrompt needs.
    LaunchedEffect(Unit) { showBiometricPrompt(context as? FragmentActivity) }
    val largerFoldPane = rememberLargerFoldPane()

    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) {
        Column(
            modifier = largerFoldPane?.let { pane ->
                Modifier.absoluteOffset(pane.left, pane.top).size(pane.width, pane.height)
            } ?: Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
            Spacer(Modifier.height(16.dp))
            Text(stringResource(R.string.unlock_hint), color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(horizontal = 32.dp), style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(24.dp))
            // This button lets the user retry after dismissing the prompt, since an error leaves
            // the app locked.
            TextButton(onClick = { showBiometricPrompt(context as? FragmentActivity) }) { Text(stringResource(R.string.unlock)) }
        }
    }
}

// Unlocks directly when there is no activity or no usable authenticator on the device.
private fun showBiometricPrompt(activity: FragmentActivity?) {
    activity ?: return AuthState.unlock()
    if (!AuthState.canAuthenticate(activity)) {
        AuthState.unlock()
        return
    }
    // With the main executor, the callbacks and their unlock call run on the main thread.
    val executor = ContextCompat.getMainExecutor(activity)
    val callback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) { AuthState.unlock() }
        // Errors, including the user cancelling, do nothing, so the screen stays locked until the
        // button is used.
        override fun onAuthenticationError(errCode: Int, errString: CharSequence) {}
    }
    val prompt = BiometricPrompt(activity, executor, callback)
    val info = BiometricPrompt.PromptInfo.Builder()
        .setTitle(activity.getString(R.string.app_name))
        .setSubtitle(activity.getString(R.string.authentication_required_hint))
        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        .build()
    prompt.authenticate(info)
}
