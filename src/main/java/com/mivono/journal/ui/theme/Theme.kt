/*
 * Builds a light and a dark material3 colour scheme and lets JournalTheme pass one to
 * MaterialTheme. Both schemes set the same twenty roles, so any role not listed, such as
 * errorContainer, takes the builder's default in either theme.
 */
package com.mivono.journal.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Screens sit on `background`; sections and list rows are drawn on `surface`.
private val LightColors = lightColorScheme(
    primary = Color(0xFF1F6FB2),
    onPrimary = Color(0xFFFFFFFF),
    primaryContainer = Color(0xFFD3E4FF),
    onPrimaryContainer = Color(0xFF001C38),
    secondary = Color(0xFF535F70),
    onSecondary = Color(0xFFFFFFFF),
    secondaryContainer = Color(0xFFD7E3F7),
    onSecondaryContainer = Color(0xFF101C2B),
    tertiary = Color(0xFF2E7D32),
    onTertiary = Color(0xFFFFFFFF),
    background = Color(0xFFF2F2F7),
    onBackground = Color(0xFF1A1C1E),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF1A1C1E),
    surfaceVariant = Color(0xFFE3E3E8),
    onSurfaceVariant = Color(0xFF5F6368),
    outline = Color(0xFF8E8E93),
    outlineVariant = Color(0xFFD1D1D6),
    error = Color(0xFFBA1A1A),
    onError = Color(0xFFFFFFFF),
)

/**
 * Mirrors LightColors role for role, and outline is the only value the two schemes share;
 * background and surface differ here too, which keeps rows distinct from the screen as in the
 * light scheme.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFFA1C9FF),
    onPrimary = Color(0xFF00325B),
    primaryContainer = Color(0xFF004880),
    onPrimaryContainer = Color(0xFFD3E4FF),
    secondary = Color(0xFFBBC7DB),
    onSecondary = Color(0xFF253140),
    secondaryContainer = Color(0xFF3B4858),
    onSecondaryContainer = Color(0xFFD7E3F7),
    tertiary = Color(0xFF81C784),
    onTertiary = Color(0xFF003A03),
    background = Color(0xFF000000),
    onBackground = Color(0xFFE3E2E6),
    surface = Color(0xFF1C1C1E),
    onSurface = Color(0xFFE3E2E6),
    surfaceVariant = Color(0xFF2C2C2E),
    onSurfaceVariant = Color(0xFFAEAEB2),
    outline = Color(0xFF8E8E93),
    outlineVariant = Color(0xFF38383A),
    error = Color(0xFFFFB4AB),
    onError = Color(0xFF690005),
)

/** The app's theme: material3 with the light or dark colours, following the system by default. */
@Composable
fun JournalTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // darkTheme defaults to the system setting read during composition, and a caller can pass true
    // or false to force one scheme.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        content = content,
    )
}
