/*
 * Stores and reads reminders through a DAO, converting between the Reminder model and
 * ReminderEntity rows. The enabled flag is stored as the integer 1 or 0, the start date is
 * converted with toEpochMillis, and repeat mode and repeat end are stored as JSON strings;
 * entityToReminder reverses each conversion on every read. Every DAO call goes through db, so
 * nothing works until databaseManager returns a database.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.local.entity.ReminderEntity
import com.mivono.journal.model.NotFoundException
import com.mivono.journal.model.Reminder
import com.mivono.journal.model.RepeatEnd
import com.mivono.journal.model.RepeatMode
import com.mivono.journal.util.toEpochMillis
import com.mivono.journal.util.toLocalDate
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Singleton
class RoomReminderRepository @Inject constructor(
    private val databaseManager: DatabaseManager
) : ReminderRepository {

    /**
     * A getter, so the database is looked up again on each access; checkNotNull throws
     * IllegalStateException with this message when there is none.
     */
    private val db get() = checkNotNull(databaseManager.getAppDatabase()) { "No active owner database" }
    private val reminderDao get() = db.reminderDao()

    override suspend fun create(
        templateId: Long,
        enabled: Boolean,
        startDate: LocalDate,
        time: Long,
        repeatMode: RepeatMode,
        repeatEnd: RepeatEnd
    ): Reminder {
        val startDateMillis = startDate.toEpochMillis()
        // The explicit type argument picks the RepeatMode serializer, the same type
        // entityToReminder decodes with, so stored strings read back as the same type.
        val repeatModeJson = Json.encodeToString<RepeatMode>(repeatMode)
        val repeatEndJson = Json.encodeToString<RepeatEnd>(repeatEnd)
        val entity = ReminderEntity(
            templateId = templateId,
            isEnabled = if (enabled) 1 else 0,
            startDate = startDateMillis,
            time = time,
            repeatMode = repeatModeJson,
            repeatEnd = repeatEndJson
        )
        val id = reminderDao.insert(entity)
        // Reads the row back by the id insert returned, so the result carries that id.
        return get(id)
    }

    override suspend fun update(reminder: Reminder) {
        // The entity keeps reminder.id so the DAO update targets the existing row; the other
        // fields are encoded the same way as in create.
        val entity = ReminderEntity(
            id = reminder.id,
            templateId = reminder.templateId,
            isEnabled = if (reminder.enabled) 1 else 0,
            startDate = reminder.startDate.toEpochMillis(),
            time = reminder.time,
            repeatMode = Json.encodeToString<RepeatMode>(reminder.repeatMode),
            repeatEnd = Json.encodeToString<RepeatEnd>(reminder.repeatEnd)
        )
        reminderDao.update(entity)
    }

    override suspend fun get(id: Long): Reminder {
        // A missing row throws NotFoundException, while getByTemplateId returns null instead.
        val entity = reminderDao.get(id)
            ?: throw NotFoundException("reminder $id not found")
        return entityToReminder(entity)
    }

    override suspend fun getByTemplateId(templateId: Long): Reminder? {
        val entity = reminderDao.getByTemplateId(templateId)
        return entity?.let { entityToReminder(it) }
    }

    override suspend fun list(): List<Reminder> {
        return reminderDao.listAll().map { entityToReminder(it) }
    }

    override suspend fun listEnabled(): List<Reminder> {
        return reminderDao.listEnabled().map { entityToReminder(it) }
    }

    override suspend fun delete(id: Long) {
        reminderDao.delete(id)
    }

    override suspend fun setEnabled(id: Long, enabled: Boolean) {
        // Changes only the enabled flag, written as 1 or 0.
        reminderDao.setEnabled(id, if (enabled) 1 else 0)
    }

    private fun entityToReminder(entity: ReminderEntity): Reminder {
        return Reminder(
            id = entity.id,
            templateId = entity.templateId,
            enabled = entity.isEnabled == 1,
            startDate = entity.startDate.toLocalDate(),
            time = entity.time,
            repeatMode = Json.decodeFromString<RepeatMode>(entity.repeatMode),
            repeatEnd = Json.decodeFromString<RepeatEnd>(entity.repeatEnd)
        )
    }
}
