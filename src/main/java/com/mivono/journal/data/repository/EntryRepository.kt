package com.mivono.journal.data.repository

import com.mivono.journal.model.CreateEntryRequest
import com.mivono.journal.model.DataException
import com.mivono.journal.model.Entry
import com.mivono.journal.model.EntryListOptions
import com.mivono.journal.model.EntryListWithItemsOptions
import com.mivono.journal.model.NotFoundException
import com.mivono.journal.model.Owner
import java.time.LocalDate

interface EntryRepository {
    /**
     * Creates a new entry with its items.
     *
     * @param request entry creation request
     * @return created entry
     */
    suspend fun create(request: CreateEntryRequest, owner: Owner): Entry

    /**
     * Gets an entry by ID with its items.
     *
     * @param id entry ID
     * @return entry
     */
    @Throws(DataException.NoRows::class, DataException.Unexpected::class, NotFoundException::class)
    suspend fun get(id: Long): Entry

    /**
     * Lists entries with optional filtering.
     *
     * @param options list options
     * @return list of entries
     */
    @Throws(DataException.Unexpected::class, NotFoundException::class)
    suspend fun list(options: EntryListOptions = EntryListOptions()): List<Entry>

    /**
     * Lists entries with their items (complete data for display).
     *
     * @param options list options
     * @return list of entries with items
     */
    suspend fun listWithItems(options: EntryListWithItemsOptions): List<Entry>

    /**
     * Returns the valid date range for new entries for an owner.
     *
     * @param owner owner
     * @return entry date range
     */
    suspend fun newEntryDateRange(owner: Owner): EntryDateRange

    /**
     * Checks if any entries exist.
     *
     * @return true if entries exist
     */
    suspend fun haveAny(): Boolean

    /**
     * Returns the most recent entry date.
     *
     * @return latest date
     */
    suspend fun latestDate(): LocalDate?

    /**
     * Returns the date of the first entry.
     *
     * @return date of first entry
     */
    suspend fun dateOfFirst(): LocalDate?

    /**
     * Returns the date of the last balance sheet entry.
     *
     * @return last balance sheet date
     */
    suspend fun lastBalanceSheetDate(): LocalDate?

    /**
     * Returns the date of the last cycle ending entry.
     *
     * @param owner owner
     * @param date reference date
     * @return last cycle ending date
     */
    suspend fun lastCycleEndingDate(owner: Owner, date: LocalDate): LocalDate

    /**
     * Gets the entry associated with an entry item.
     *
     * @param itemId entry item ID
     * @return entry
     */
    @Throws(DataException.NoRows::class, DataException.Unexpected::class, NotFoundException::class)
    suspend fun getByEntryItemId(itemId: Long): Entry

    /**
     * Returns the count of entries.
     *
     * @return entry count
     */
    suspend fun count(): Int
}
