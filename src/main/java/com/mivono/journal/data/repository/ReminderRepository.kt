package com.mivono.journal.data.repository

import com.mivono.journal.model.NotFoundException
import com.mivono.journal.model.Reminder
import com.mivono.journal.model.RepeatEnd
import com.mivono.journal.model.RepeatMode
import java.time.LocalDate

/**
 * time counts seconds since midnight, so 9:30 is 9*3600 + 30*60 = 34200. A day holds 86400
 * seconds, so valid times run from 0 to 86399. startDate is inclusive and carries no time of day.
 * create and get declare NotFoundException. getByTemplateId returns null when there is no
 * reminder. setEnabled takes only an id and a flag, while update takes a whole Reminder.
 */
interface ReminderRepository {
    /**
     * Creates a new reminder.
     *
     * @param templateId template ID to remind
     * @param enabled whether the reminder is enabled
     * @param startDate reminder start date (inclusive, date only)
     * @param time reminder time of day as seconds since midnight
     * @param repeatMode repeat mode
     * @param repeatEnd repeat end condition
     * @return created reminder
     */
    @Throws(NotFoundException::class)
    suspend fun create(
        templateId: Long,
        enabled: Boolean,
        startDate: LocalDate,
        time: Long,
        repeatMode: RepeatMode,
        repeatEnd: RepeatEnd
    ): Reminder

    /**
     * Gets a reminder by ID.
     *
     * @param id reminder ID
     * @return reminder
     */
    @Throws(NotFoundException::class)
    suspend fun get(id: Long): Reminder

    /**
     * Gets a reminder by template ID.
     *
     * @param templateId template ID
     * @return reminder
     */
    suspend fun getByTemplateId(templateId: Long): Reminder?

    /**
     * Lists all reminders.
     *
     * @return list of reminders
     */
    suspend fun list(): List<Reminder>

    /**
     * Lists all enabled reminders.
     *
     * @return list of enabled reminders
     */
    suspend fun listEnabled(): List<Reminder>

    /**
     * Updates a reminder.
     *
     * @param reminder reminder with updated fields
     */
    suspend fun update(reminder: Reminder)

    /**
     * Deletes a reminder by ID.
     *
     * @param id reminder ID
     */
    suspend fun delete(id: Long)

    /**
     * Enables or disables a reminder.
     *
     * @param id reminder ID
     * @param enabled true to enable, false to disable
     */
    suspend fun setEnabled(id: Long, enabled: Boolean)
}
