/*
 * Holds two composable lambdas in one object, so filter UI code reuses the same instances instead
 * of building new ones.
 */
package com.mivono.journal.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivono.journal.R

/**
 * Lambda composable bersama untuk filter list: ikon centang dan teks tombol "clear".
 */
internal object ComposableSingletonsListFiltersKt {
    /**
     * The null content description marks the check icon as decorative, so accessibility services
     * skip it.
     */
    val checkIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
        )
    }

    /**
     * The RowScope receiver fits it to row slots such as button content.
     */
    val clearText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.clear))
    }
}
