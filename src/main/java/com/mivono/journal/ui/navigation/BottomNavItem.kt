/*
 * Holds the route, string-resource label and icon for one bottom navigation item.
 */
package com.mivono.journal.ui.navigation

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val route: Route,
    @StringRes val labelResId: Int,
    val icon: ImageVector,
)
