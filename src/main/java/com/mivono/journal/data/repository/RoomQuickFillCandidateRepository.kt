/*
 * Stores quick-fill candidates (account ids with a primary flag and a sort order) in the owner
 * database that DatabaseManager currently holds, and returns them as QuickFillCandidate models
 * with their accounts attached. The database and DAOs are fetched again on every access, so each
 * call uses whichever database is active at that moment. list reads the sorted rows and then loads
 * all of their accounts in one batch.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.data.local.AppDatabase
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.dao.AccountDao
import com.mivono.journal.data.local.dao.QuickFillCandidateDao
import com.mivono.journal.data.local.entity.QuickFillCandidateEntity
import com.mivono.journal.model.QuickFillCandidate
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RoomQuickFillCandidateRepository @Inject constructor(
    private val databaseManager: DatabaseManager
) : QuickFillCandidateRepository {

    /**
     * Evaluated on each access; throws IllegalStateException while no owner database is open.
     */
    private val db: AppDatabase get() = checkNotNull(databaseManager.getAppDatabase()) { "No active owner database" }
    private val candidateDao: QuickFillCandidateDao get() = db.quickFillCandidateDao()
    private val accountDao: AccountDao get() = db.accountDao()

    override suspend fun list(): List<QuickFillCandidate> {
        val entities = candidateDao.listSorted()
        val accountIds = entities.map { it.accountId }
        // A candidate whose account is not returned by the batch lookup gets a null account.
        val accountMap = accountDao.batchGet(accountIds).associate { it.id to entityToAccount(it) }
        return entities.map { e ->
            QuickFillCandidate(
                id = e.id,
                accountId = e.accountId,
                isPrimary = e.isPrimary == 1,
                sortOrder = e.sortOrder,
                account = accountMap[e.accountId]
            )
        }
    }

    override suspend fun add(accountId: Long, isPrimary: Boolean): QuickFillCandidate {
        // Appends to the end of the order, e.g. three existing rows give sortOrder 3.
        val nextOrder = candidateDao.listAll().size
        val entity = QuickFillCandidateEntity(
            accountId = accountId,
            isPrimary = if (isPrimary) 1 else 0,
            sortOrder = nextOrder
        )
        val id = candidateDao.insert(entity)
        val account = accountDao.get(accountId)?.let { entityToAccount(it) }
        return QuickFillCandidate(id = id, accountId = accountId, isPrimary = isPrimary, sortOrder = nextOrder, account = account)
    }

    override suspend fun delete(id: Long) {
        candidateDao.delete(id)
    }

    override suspend fun setPrimary(id: Long) {
        // Clearing first means the row set next is not caught by the clear.
        candidateDao.clearPrimary()
        candidateDao.setPrimary(id)
    }

    override suspend fun updateSortOrder(id: Long, sortOrder: Int) {
        candidateDao.updateSortOrder(id, sortOrder)
    }

    /**
     * True when at least one candidate row references the account.
     */
    override suspend fun exists(accountId: Long): Boolean = candidateDao.countByAccountId(accountId) > 0
}
