/*
 * Lists the kinds of import; the enum declares only a snapshot kind.
 */
package com.mivono.journal.data.service

enum class ImportType {
    SNAPSHOT
}
