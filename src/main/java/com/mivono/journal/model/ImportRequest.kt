/*
 * Wraps the folder path string that is given with an import request.
 */
package com.mivono.journal.model

data class ImportRequest(val folderPath: String)
