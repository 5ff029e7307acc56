/*
 * Keeps four fixed Compose content lambdas, each showing one localized string in a Text. Because
 * they are stored once in an object, every read through the public getters returns the same
 * instance rather than a newly built lambda.
 */
package com.mivono.journal.ui.import_

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivono.journal.R

/**
 * Composable lambdas for ImportScreen that don't capture external state.
 */
internal object ComposableSingletonsImportScreen {
    
    private val importTextContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.import_text))
    }
    
    /**
     * Unlike the other three, this lambda has no RowScope receiver, so it can be used outside a
     * Row.
     */
    private val nameConflictContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.name_conflict))
    }
    
    /**
     * Shows the same import_text string as importTextContent but is a separate instance, exposed
     * as importTextLabelRetry.
     */
    private val importTextRetryContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.import_text))
    }
    
    private val cancelContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cancel))
    }
    
    /**
     * Each getter returns the stored private lambda unchanged.
     */
    val importTextLabel: @Composable RowScope.() -> Unit get() = importTextContent
    val nameConflictText: @Composable () -> Unit get() = nameConflictContent
    val importTextLabelRetry: @Composable RowScope.() -> Unit get() = importTextRetryContent
    val cancelLabel: @Composable RowScope.() -> Unit get() = cancelContent
}
