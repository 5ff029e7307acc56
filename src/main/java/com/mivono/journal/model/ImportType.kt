package com.mivono.journal.model

/**
 * SNAPSHOT is the only import kind; there is no periodic counterpart.
 */
enum class ImportType {
    SNAPSHOT
}
