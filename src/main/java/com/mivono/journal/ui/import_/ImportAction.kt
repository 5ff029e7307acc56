/*
 * User inputs for the import screen, from picking a folder through resolving an owner-name
 * conflict to starting the import.
 */
package com.mivono.journal.ui.import_

import android.net.Uri

sealed interface ImportAction {
    data object OnPickFolder : ImportAction
    data class OnFolderSelected(val uri: Uri) : ImportAction
    data class OnNewOwnerNameChange(val name: String) : ImportAction
    data class OnConfirmNewName(val name: String) : ImportAction
    data object OnDismissNameConflict : ImportAction
    data object OnImport : ImportAction
}
