/*
 * Keeps the list of owners in a shared Room table, while each owner's own data lives in a separate
 * database that DatabaseManager creates, switches, closes and deletes. The default owner ID and a
 * balance-sheet-date confirmation flag are kept in a private SharedPreferences file, not in Room.
 * create inserts the row first and only then creates the owner's database. delete reassigns or
 * clears the default and switches or closes the app database before it removes the row and that
 * database. Any exception from an insert or update is rethrown as OwnersServiceException.Conflict.
 */
package com.mivono.journal.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.JournalDatabase
import com.mivono.journal.data.local.entity.OwnerEntity
import com.mivono.journal.model.CreateOwnerRequest
import com.mivono.journal.model.Owner
import com.mivono.journal.model.OwnersServiceException
import com.mivono.journal.model.UpdateOwnerRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Room-backed implementation of [OwnerRepository].
 *
 * - Stores owner metadata via Room.
 * - Uses SharedPreferences for default owner ID tracking.
 * - Per-owner data is kept in separate databases managed by [DatabaseManager].
 */
@Singleton
class RoomOwnerRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val journalDatabase: JournalDatabase,
    private val databaseManager: DatabaseManager,
) : OwnerRepository {

    companion object {
        const val DEFAULT_OWNER_ID_KEY = "DefaultOwnerID"
        const val BALANCE_SHEET_DATE_CONFIRMED_KEY = "isBalanceSheetDateConfirmed"
    }

    /**
     * The getter looks up the preferences on every access, and both keys live in the same
     * "journal_prefs" file.
     */
    private val prefs: SharedPreferences
        get() = context.getSharedPreferences("journal_prefs", Context.MODE_PRIVATE)

    private val ownerDao get() = journalDatabase.ownerDao()

    override suspend fun create(request: CreateOwnerRequest): Owner {
        // Throws IllegalArgumentException before anything is written.
        require(request.isValid()) { "Invalid owner request" }

        val sanitizedTitle = Owner.sanitizedTitle(request.title)
        // The ID is always generated here and never taken from the request.
        val id = UUID.randomUUID().toString()

        val entity = OwnerEntity(
            id = id,
            title = sanitizedTitle,
            currency = request.currency,
            startOfWeek = request.startOfWeek.value,
            balanceSheetMonth = request.balanceSheetDate.month.value,
            balanceSheetDay = request.balanceSheetDate.day,
            minimumAccountingCycle = request.minimumAccountingCycle.value,
        )

        // Any exception from the insert, such as a key clash, is reported as Conflict, and the
        // caught exception is not passed on.
        try {
            ownerDao.insert(entity)
        } catch (e: Exception) {
            throw OwnersServiceException.Conflict()
        }

        // This runs only after the insert has succeeded, so a rejected insert leaves no per-owner
        // database behind.
        withContext(Dispatchers.IO) {
            // Create database for each owner (both first and subsequent)
            databaseManager.createOwnerDatabase(id)
        }

        return entityToOwner(entity)
    }

    override suspend fun edit(request: UpdateOwnerRequest): Owner {
        require(request.isValid) { "Invalid owner request" }

        val sanitizedTitle = Owner.sanitizedTitle(request.title)
        // The entity is rebuilt entirely from the request, so the update overwrites every stored
        // field of the row keyed by request.id.
        val entity = OwnerEntity(
            id = request.id,
            title = sanitizedTitle,
            currency = request.currency,
            startOfWeek = request.startOfWeek.value,
            balanceSheetMonth = request.balanceSheetDate.month.value,
            balanceSheetDay = request.balanceSheetDate.day,
            minimumAccountingCycle = request.minimumAccountingCycle.value,
        )

        try {
            ownerDao.update(entity)
        } catch (e: Exception) {
            throw OwnersServiceException.Conflict()
        }
        return entityToOwner(entity)
    }

    override suspend fun delete(id: String) {
        // Both values are read before the row is deleted, because listAll would no longer see the
        // owner afterwards.
        val wasDefault = getDefaultOwnerID() == id
        val remainingOwners = listAll().filter { it.id != id }

        if (wasDefault) {
            // The new default is the first remaining owner in listAll order. For example, deleting
            // the default A from owners A, B and C makes B the default.
            val nextOwner = remainingOwners.firstOrNull()
            if (nextOwner != null) {
                setDefaultOwnerID(nextOwner.id)
                // Switch app database to the new owner
                databaseManager.switchOwner(nextOwner.id)
            } else {
                clearDefaultOwnerID()
                // Close the app database since no owners remain
                databaseManager.closeAppDatabase()
            }
        }

        // The app database has already moved off this owner, or been closed, before the row and
        // its database are removed.
        ownerDao.delete(id)

        // Delete the per-owner database
        databaseManager.deleteDatabase(id)
    }

    override suspend fun get(id: String): Owner? {
        return ownerDao.get(id)?.let { entityToOwner(it) }
    }

    override suspend fun getDefault(): Owner? {
        val defaultID = getDefaultOwnerID() ?: return null
        // Returns null when no default is stored, but throws NoDefault when a stored ID has no
        // matching row.
        return get(defaultID) ?: throw OwnersServiceException.NoDefault()
    }

    override fun getDefaultOwnerID(): String? {
        return prefs.getString(DEFAULT_OWNER_ID_KEY, null)
    }

    override fun setDefaultOwnerID(id: String) {
        prefs.edit().putString(DEFAULT_OWNER_ID_KEY, id).apply()
    }

    override fun clearDefaultOwnerID() {
        prefs.edit().remove(DEFAULT_OWNER_ID_KEY).apply()
    }

    override suspend fun listAll(): List<Owner> {
        return ownerDao.listAll().map { entityToOwner(it) }
    }

    override suspend fun count(): Int {
        return ownerDao.count()
    }

    /**
     * Unlike create, this does not check that the owner exists before storing the ID and
     * switching.
     */
    override fun switchOwner(id: String) {
        setDefaultOwnerID(id)
        // Switch to the per-owner database.
        databaseManager.switchOwner(id)
    }

    override fun isBalanceSheetDateConfirmed(): Boolean {
        return prefs.getBoolean(BALANCE_SHEET_DATE_CONFIRMED_KEY, false)
    }

    override fun confirmBalanceSheetDate() {
        prefs.edit().putBoolean(BALANCE_SHEET_DATE_CONFIRMED_KEY, true).apply()
    }
}
