/*
 * Shares a NavHostController with composables through a static composition local; reading it with
 * no provider above throws IllegalStateException.
 */
package com.mivono.journal.ui.navigation

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

val LocalNavigator: ProvidableCompositionLocal<NavHostController> = staticCompositionLocalOf<NavHostController> {
    error("No NavHostController provided.")
}
