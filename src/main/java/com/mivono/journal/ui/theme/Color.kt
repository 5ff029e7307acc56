package com.mivono.journal.ui.theme

import androidx.compose.ui.graphics.Color

/** Background of the navigation sidebar shown on wide windows, light theme. */
val sidebarBackground = Color(0xFFE8E8ED)

/** Background of the navigation sidebar shown on wide windows, dark theme. */
val sidebarBackgroundDark = Color(0xFF1C1C1E)

/** Base colour of the primary quick-fill chip on the new-entry screen (drawn at reduced alpha). */
val quickFillPrimary = Color(0xFFFFB300)

/** Base colour of the other quick-fill chips on the new-entry screen (drawn at reduced alpha). */
val quickFillOther = Color(0xFF90A4AE)
