/*
 * Stores and reads accounts through a Room database that DatabaseManager supplies at the moment of
 * each call. Creating an account checks that the title is unique, takes the next id after the
 * highest one, writes the account row and, for a child, a parent link row, then reads the account
 * back. Deleting refuses protected ids and any account that still has children, entries or ledger
 * rows. Lookups turn entities into accounts through entityToAccount, and ancestors and children
 * build on batchGet and the full list.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.data.local.AppDatabase
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.dao.AccountDao
import com.mivono.journal.data.local.entity.AccountEntity
import com.mivono.journal.data.local.entity.AccountParentEntity
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountDeleteException
import com.mivono.journal.model.CAPITAL_ID
import com.mivono.journal.model.CreateAccountRequest
import com.mivono.journal.model.DataException
import com.mivono.journal.model.NET_INCOME_ID
import com.mivono.journal.model.NotFoundException
import com.mivono.journal.model.UpdateAccountRequest
import com.mivono.journal.model.appendPath
import com.mivono.journal.model.createPath
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RoomAccountRepository @Inject constructor(
    private val databaseManager: DatabaseManager
) : AccountRepository {
    /**
     * The database is looked up again on every access, so calls follow whichever database is
     * active and throw IllegalStateException when none is.
     */
    private val db: AppDatabase get() = databaseManager.getAppDatabase()
        ?: error("No active owner database")
    private val accountDao: AccountDao get() = db.accountDao()

    override suspend fun create(request: CreateAccountRequest, parentId: Long): Account {
        val sane = request.sanitized()
        val existing = accountDao.findByTitle(sane.title)
        if (existing != null) throw DataException.Conflict()
        // An empty table gives null here, so the first account gets id 2; a last id of 7 gives 8.
        val lastId = accountDao.lastId() ?: 1L
        val id = lastId + 1L
        var elem = sane.accountingElement
        var contra = sane.contra
        var cashFlow = sane.cashFlowAffected
        var temp = sane.temporary
        // A top-level account's path holds only its own id.
        var path = createPath(listOf(id))
        // A child account takes its path prefix and classification from the parent.
        if (parentId > 0L) {
            val parent = getInternal(parentId)
            path = parent.path.appendPath(id)
            elem = parent.accountingElement
            contra = parent.contra
            cashFlow = parent.cashFlowAffected
            temp = parent.temporary
        }
        // Flags are stored as 1 or 0 and the accounting element as its enum ordinal, so stored
        // rows depend on the enum's order.
        accountDao.insert(
            AccountEntity(
                id = id, title = sane.title, path = path,
                accountingElement = elem.ordinal, isContra = if (contra) 1 else 0,
                isCashFlowAffected = if (cashFlow) 1 else 0, isTemporary = if (temp) 1 else 0,
                isFavorite = if (sane.isFavorite) 1 else 0
            )
        )
        // A parentId of zero or below means a top-level account, and no link row is written.
        if (parentId > 0L) {
            accountDao.insertParent(
                AccountParentEntity(accountId = id, parentAccountId = parentId)
            )
        }
        return get(id)
    }

    /**
     * Unlike create, this takes the id, path and classification as given, with no sanitizing,
     * title conflict check or copying from the parent.
     */
    override suspend fun createWithId(account: Account, parentId: Long): Account {
        accountDao.insert(
            AccountEntity(
                id = account.id, title = account.title, path = account.path,
                accountingElement = account.accountingElement.ordinal,
                isContra = if (account.contra) 1 else 0,
                isCashFlowAffected = if (account.cashFlowAffected) 1 else 0,
                isTemporary = if (account.temporary) 1 else 0,
                isFavorite = if (account.isFavorite) 1 else 0
            )
        )
        if (parentId > 0L) {
            accountDao.insertParent(
                AccountParentEntity(accountId = account.id, parentAccountId = parentId)
            )
        }
        return get(account.id)
    }

    override suspend fun edit(request: UpdateAccountRequest): Account {
        val sane = request.sanitized()
        val existing = accountDao.findByTitle(sane.title)
        // A title conflict counts only when another account holds it, so saving an account under
        // its own title passes.
        if (existing != null && existing != sane.id) throw DataException.Conflict()
        // Only the title changes; path and classification stay as they are.
        accountDao.updateTitle(sane.id, sane.title)
        return get(sane.id)
    }

    override suspend fun delete(id: Long) {
        // Accounts 1 and 2 are built in and cannot be deleted.
        if (id == CAPITAL_ID || id == NET_INCOME_ID) throw AccountDeleteException.Required()
        // A missing account is ignored rather than reported.
        val entity = accountDao.get(id) ?: return
        val account = entityToAccount(entity)
        // Finding children loads every account through listAsDict.
        val childrenList = children(account)
        if (childrenList.isNotEmpty() ||
            db.entryDao().countByAccount(id) > 0 ||
            db.ledgerDao().countByAccount(id) > 0
        ) {
            throw AccountDeleteException.InUse()
        }
        accountDao.delete(id)
    }

    override suspend fun setFavorite(id: Long, isFavorite: Boolean) {
        accountDao.setFavorite(id, if (isFavorite) 1 else 0)
    }

    override suspend fun get(id: Long): Account = getInternal(id)

    override suspend fun batchGet(ids: List<Long>): Map<Long, Account> {
        // The lambda throws before require can build its own exception, so an empty list fails
        // with DataException.NoRows.
        require(ids.isNotEmpty()) { throw DataException.NoRows() }
        val entities = accountDao.batchGet(ids)
        val out = entities.associate { it.id to entityToAccount(it) }
        // Duplicates are collapsed before comparing: ids [3, 3, 5] need two rows, and any missing
        // one fails the call.
        require(out.size == ids.toSet().size) { throw DataException.NoRows() }
        return out
    }

    override suspend fun list(): List<Account> = accountDao.listAll().map { entityToAccount(it) }

    override suspend fun listAsDict(): Map<Long, Account> = list().associateBy { it.id }

    override suspend fun listGeneralAsDict(): Map<Long, Account> =
        list().filter { it.generalLedger }.associateBy { it.id }

    override suspend fun ancestors(of: Account): List<Account> {
        val ids = of.ancestorIds
        // This check also keeps batchGet from failing on an empty list.
        if (ids.isEmpty()) return emptyList()
        // The order follows the rows that the DAO returns, kept by associate, not the order of
        // ancestorIds.
        return batchGet(ids).values.toList()
    }

    override suspend fun children(of: Account): List<Account> = of.children(listAsDict())

    private suspend fun getInternal(id: Long): Account =
        accountDao.get(id)?.let { entityToAccount(it) }
            ?: throw NotFoundException("account ${id} is not found")
}
