/*
 * Keeps the app-lock flag and detects calendar-day changes across background and foreground,
 * storing its two settings in private shared preferences. onBackground records today's UTC date
 * and, when locking is enabled, a wall-clock timestamp. onForeground compares these with now: it
 * emits dateChanged if the day differs, and it sets isLocked once the stored inactive duration has
 * passed. Because this is a singleton object, all callers share one lock flag and one pending
 * timestamp.
 */
package com.mivono.journal.auth

import android.content.Context
import android.content.SharedPreferences
import androidx.biometric.BiometricManager
import com.mivono.journal.util.todayInUtc
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * App lock state and date-change detection on resume.
 */
object AuthState {
    private const val PREFS_NAME = "journal_prefs"
    private const val AUTH_ENABLED_KEY = "isAuthenticationEnabled"
    private const val INACTIVE_DURATION_KEY = "inactiveDuration"
    private const val DEFAULT_DURATION_MINUTES = 15

    /**
     * These are the minute choices offered for the timeout, but setInactiveDuration stores any Int
     * it is given.
     */
    val durationOptions = listOf(5, 10, 15, 30, 60)

    private val _isLocked = MutableStateFlow(false)
    val isLocked: StateFlow<Boolean> = _isLocked.asStateFlow()

    /** Emitted when the calendar day changed between going to background and returning. */
    private val _dateChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * tryEmit never suspends, and the single extra buffer slot keeps the emission from failing
     * while a collector is busy.
     */
    val dateChanged: SharedFlow<Unit> = _dateChanged.asSharedFlow()

    /**
     * Zero means no background time is pending, so onForeground skips the timeout check.
     */
    private var backgroundTimestamp: Long = 0
    private var lastActiveDate: LocalDate? = null

    fun initialize(context: Context) {
        // Start locked only when auth is enabled AND a credential is available to use.
        _isLocked.value = isAuthEnabled(context) && canAuthenticate(context)
    }

    fun canAuthenticate(context: Context): Boolean {
        val mgr = BiometricManager.from(context)
        val status = mgr.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG or
                BiometricManager.Authenticators.DEVICE_CREDENTIAL
        )
        // Any other status, such as no hardware or nothing enrolled, counts as unable, and then
        // initialize and onForeground do not lock.
        return status == BiometricManager.BIOMETRIC_SUCCESS
    }

    fun isAuthEnabled(context: Context): Boolean =
        prefs(context).getBoolean(AUTH_ENABLED_KEY, false)

    fun setAuthEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean(AUTH_ENABLED_KEY, enabled).apply()
        // Disabling clears any current lock. Enabling does not lock until the next initialize or a
        // timed-out resume.
        if (!enabled) _isLocked.value = false
    }

    fun getInactiveDuration(context: Context): Int =
        prefs(context).getInt(INACTIVE_DURATION_KEY, DEFAULT_DURATION_MINUTES)

    fun setInactiveDuration(context: Context, minutes: Int) {
        prefs(context).edit().putInt(INACTIVE_DURATION_KEY, minutes).apply()
    }

    fun unlock() {
        _isLocked.value = false
    }

    fun lock() {
        _isLocked.value = true
    }

    /** Call when the app moves to background. */
    fun onBackground(context: Context) {
        lastActiveDate = todayInUtc()
        if (isAuthEnabled(context)) {
            backgroundTimestamp = System.currentTimeMillis()
        }
    }

    /** Call when the app returns to foreground. */
    fun onForeground(context: Context) {
        // Check if the date changed while backgrounded.
        val last = lastActiveDate
        if (last != null && last != todayInUtc()) {
            _dateChanged.tryEmit(Unit)
        }

        if (isAuthEnabled(context) && canAuthenticate(context) && backgroundTimestamp != 0L) {
            val elapsedMs = System.currentTimeMillis() - backgroundTimestamp
            // With the 15-minute default, the threshold is 900,000 ms, so coming back after
            // exactly 15 minutes locks.
            val thresholdMs = getInactiveDuration(context) * 60_000L
            if (elapsedMs >= thresholdMs) {
                _isLocked.value = true
            }
            // Reset after each check, so a second resume without an onBackground call in between
            // cannot lock again.
            backgroundTimestamp = 0
        }
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
