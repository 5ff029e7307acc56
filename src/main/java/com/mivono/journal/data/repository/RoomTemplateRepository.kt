/*
 * Stores journal entry templates in the Room database, keeping each template's items as a JSON
 * list of compact records holding the operation value, the account id and the amount as text.
 * create serializes the items, inserts the row and reads it back through get. Reading decodes the
 * JSON and resolves all account ids with one batch lookup. Each access goes to whatever database
 * the manager currently returns, so calls throw when there is none.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.entity.TemplateEntity
import com.mivono.journal.model.CreateEntryRequestItem
import com.mivono.journal.model.NotFoundException
import com.mivono.journal.model.Operation
import com.mivono.journal.model.Template
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Singleton
class RoomTemplateRepository @Inject constructor(
    private val databaseManager: DatabaseManager
) : TemplateRepository {

    /**
     * Evaluated on every access, so an owner switch takes effect at once; error throws
     * IllegalStateException when the manager returns null.
     */
    private val db get() = databaseManager.getAppDatabase() ?: error("No active owner database")
    private val templateDao get() = db.templateDao()
    private val accountDao get() = db.accountDao()

    override suspend fun create(comment: String, items: List<CreateEntryRequestItem>, isFavorite: Boolean): Template {
        // toPlainString avoids exponent form, so a BigDecimal of 1E+3 is stored as "1000".
        val compact = items.map { CompactTemplateItem(operation = it.operation.value, accountId = it.account.id, amount = it.amount.toPlainString()) }
        // The favorite flag is stored as 1 or 0 and read back as true only for 1.
        val entity = TemplateEntity(comment = comment, items = Json.encodeToString(compact), isFavorite = if (isFavorite) 1 else 0)
        val id = templateDao.insert(entity)
        // Reading back runs the same mapping as get, so items with unresolved accounts are already
        // dropped here.
        return get(id)
    }

    override suspend fun get(id: Long): Template {
        val e = templateDao.get(id) ?: throw NotFoundException("template $id not found")
        return entityToTemplate(e)
    }

    override suspend fun list(): List<Template> = templateDao.listAll().map { entityToTemplate(it) }

    override suspend fun delete(id: Long) { templateDao.delete(id) }

    override suspend fun setFavorite(id: Long, isFavorite: Boolean) { templateDao.setFavorite(id, if (isFavorite) 1 else 0) }

    private suspend fun entityToTemplate(entity: TemplateEntity): Template {
        val compact: List<CompactTemplateItem> = Json.decodeFromString(entity.items)
        val accountIds = compact.map { it.accountId }
        // Duplicate ids are harmless because associate keys the result by id.
        val accountEntities = accountDao.batchGet(accountIds)
        val accountMap = accountEntities.associate { it.id to entityToAccount(it) }

        // Items whose account is gone or whose operation is unknown are skipped
        val items = compact.mapNotNull { ci ->
            val account = accountMap[ci.accountId] ?: return@mapNotNull null
            val operation = Operation.fromValue(ci.operation) ?: return@mapNotNull null
            CreateEntryRequestItem(
                operation = operation,
                account = account,
                amount = BigDecimal(ci.amount)
            )
        }

        return Template(
            id = entity.id,
            comment = entity.comment,
            items = items,
            isFavorite = entity.isFavorite == 1
        )
    }
}
