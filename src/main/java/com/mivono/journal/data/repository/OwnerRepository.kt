package com.mivono.journal.data.repository

import com.mivono.journal.model.CreateOwnerRequest
import com.mivono.journal.model.Owner
import com.mivono.journal.model.OwnersServiceException
import com.mivono.journal.model.UpdateOwnerRequest

/**
 * The suspend methods need a coroutine. switchOwner and the five accessors below are plain calls.
 */
interface OwnerRepository {
    /**
     * Create a new owner.
     */
    suspend fun create(request: CreateOwnerRequest): Owner

    /**
     * Get an owner by ID.
     */
    suspend fun get(id: String): Owner?

    /**
     * Edit an existing owner.
     */
    @Throws(OwnersServiceException.Conflict::class)
    suspend fun edit(request: UpdateOwnerRequest): Owner

    /**
     * Delete an owner by ID.
     */
    suspend fun delete(id: String)

    /**
     * Get the default owner.
     */
    @Throws(OwnersServiceException.NoDefault::class)
    suspend fun getDefault(): Owner?

    /**
     * List all owners.
     */
    suspend fun listAll(): List<Owner>

    /**
     * Count all owners.
     */
    suspend fun count(): Int

    /**
     * Switch to an owner by ID.
     */
    fun switchOwner(id: String)

    /**
     * The default owner ID is read and written here. getDefault returns null when none is stored,
     * and declares OwnersServiceException.NoDefault when the stored ID matches no owner.
     */
    fun getDefaultOwnerID(): String?
    fun setDefaultOwnerID(id: String)
    fun clearDefaultOwnerID()
    /**
     * There is no call that unconfirms the balance sheet date. isBalanceSheetDateConfirmed reads
     * the flag back.
     */
    fun confirmBalanceSheetDate()
    fun isBalanceSheetDateConfirmed(): Boolean
}
