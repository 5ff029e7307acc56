/*
 * Finds a half-opened fold in the hosting activity's window layout and converts its pixel bounds
 * to Dp relative to an origin. It then passes the window size and that fold to
 * JournalWindowLayout.largerPane. Null is returned when no activity or no half-opened fold is
 * found.
 */
@file:JvmName("JournalWindowKt")

package com.mivono.journal.ui.layout

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo

@Composable
fun rememberHalfOpenedFold(): FoldingFeature? {
    val context = LocalContext.current
    // WindowInfoTracker needs an Activity, so a context that unwraps to none yields null.
    val activity = context.findActivity() ?: return null
    val layoutInfo by WindowInfoTracker.getOrCreate(activity)
        .windowLayoutInfo(activity)
        .collectAsStateWithLifecycle(initialValue = WindowLayoutInfo(emptyList()))
    return layoutInfo.displayFeatures
        .filterIsInstance<FoldingFeature>()
        .firstOrNull { it.state == FoldingFeature.State.HALF_OPENED }
}

fun FoldingFeature.toContentFold(
    origin: Offset,
    density: Density,
): ContentFold =
    with(density) {
        ContentFold(
            left = (bounds.left - origin.x).toDp(),
            top = (bounds.top - origin.y).toDp(),
            right = (bounds.right - origin.x).toDp(),
            bottom = (bounds.bottom - origin.y).toDp(),
        )
    }

@Composable
fun rememberLargerFoldPane(): FoldPane? {
    val fold = rememberHalfOpenedFold() ?: return null
    val density = LocalDensity.current
    // Offset.Zero leaves the bounds in window coordinates, matching the container size used below.
    val contentFold = fold.toContentFold(Offset.Zero, density)
    val containerSize = LocalWindowInfo.current.containerSize
    return with(density) {
        JournalWindowLayout.largerPane(
            width = containerSize.width.toDp(),
            height = containerSize.height.toDp(),
            fold = contentFold,
        )
    }
}

/**
 * Unwraps ContextWrapper chains until an Activity appears; tailrec keeps deep chains from growing
 * the stack.
 */
private tailrec fun Context.findActivity(): Activity? =
    when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
