/*
 * Declares the suspend operations for creating, editing, deleting and reading accounts, so every
 * call must run inside a coroutine; lookups return single accounts, lists, or maps keyed by
 * account id.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountDeleteException
import com.mivono.journal.model.CreateAccountRequest
import com.mivono.journal.model.DataException
import com.mivono.journal.model.UpdateAccountRequest

interface AccountRepository {
    /**
     * parentId defaults to 0 when no parent account is given.
     */
    suspend fun create(request: CreateAccountRequest, parentId: Long = 0): Account

    /**
     * 创建账户（使用指定ID）。
     */
    suspend fun createWithId(account: Account, parentId: Long = 0): Account

    /**
     * 设置或取消账户收藏。
     */
    suspend fun setFavorite(id: Long, isFavorite: Boolean)

    /**
     * Deletion can fail because the account is in use or is required.
     */
    @Throws(AccountDeleteException.InUse::class, AccountDeleteException.Required::class)
    suspend fun delete(id: Long)

    @Throws(DataException.Conflict::class)
    suspend fun edit(request: UpdateAccountRequest): Account

    /**
     * Throws NotFoundException when nothing is found, whereas ancestors and batchGet declare NoRows
     * instead.
     */
    suspend fun get(id: Long): Account

    suspend fun list(): List<Account>

    suspend fun listAsDict(): Map<Long, Account>

    suspend fun listGeneralAsDict(): Map<Long, Account>

    suspend fun children(of: Account): List<Account>

    @Throws(DataException.NoRows::class)
    suspend fun ancestors(of: Account): List<Account>

    /**
     * Results are keyed by id, so duplicate ids in the list collapse into one entry.
     */
    @Throws(DataException.NoRows::class)
    suspend fun batchGet(ids: List<Long>): Map<Long, Account>
}
