/*
 * Decides which owner's books the app opens and publishes the result as a BooksState flow. start
 * runs under a mutex: it reads a first-launch flag from shared preferences, lists owners, then
 * either creates and opens a default owner, opens the stored or first owner, or closes the
 * database and reports NeedsOwner. reload changes nothing but the Ready generation.
 */
package com.mivono.journal.data.session

import android.content.Context
import android.content.SharedPreferences
import com.mivono.journal.R
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.model.CreateOwnerRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class BooksSession @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ownerRepository: OwnerRepository,
    private val databaseManager: DatabaseManager
) {
    private companion object {
        const val HAS_LAUNCHED = "HasLaunchedBefore"
        const val PREFS = "journal_prefs"
    }

    /**
     * Serializes overlapping start calls so their check-then-act steps on preferences and owners
     * do not interleave.
     */
    private val mutex = Mutex()

    private val _state = MutableStateFlow<BooksState>(BooksState.Loading)
    val state: StateFlow<BooksState> = _state.asStateFlow()

    private val prefs: SharedPreferences get() = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun reload() {
        // Does nothing unless Ready; otherwise generation 2 becomes 3, giving a value unequal to
        // the old one so the StateFlow emits again.
        val current = _state.value as? BooksState.Ready ?: return
        _state.value = current.copy(generation = current.generation + 1)
    }

    suspend fun start() {
        mutex.withLock {
            val hasLaunched = prefs.getBoolean(HAS_LAUNCHED, false)
            val owners = ownerRepository.listAll()
            val defaultID: String? = when {
                // First launch with no owners: create a default one and open it.
                owners.isEmpty() && !hasLaunched -> {
                    // The flag is saved before create, so if create fails the next start takes the
                    // else branch and, with no owners, ends in NeedsOwner.
                    prefs.edit().putBoolean(HAS_LAUNCHED, true).apply()
                    val id = ownerRepository.create(
                        CreateOwnerRequest(context.getString(R.string.my_capital))
                    ).id
                    ownerRepository.switchOwner(id)
                    _state.value = BooksState.Ready(ownerId = id)
                    // Leaves the lock block directly, skipping the defaultID handling below.
                    return@withLock
                }
                else -> {
                    if (!hasLaunched) prefs.edit().putBoolean(HAS_LAUNCHED, true).apply()
                    val knownIDs = owners.map { it.id }.toSet()
                    // Keeps the stored default only if it still names a listed owner; otherwise
                    // the first owner becomes the stored default, and no owners yields null.
                    ownerRepository.getDefaultOwnerID()?.takeIf { it in knownIDs }
                        ?: owners.firstOrNull()?.id?.also {
                            ownerRepository.setDefaultOwnerID(it)
                        }
                }
            }
            if (defaultID == null) {
                databaseManager.closeAppDatabase()
                _state.value = BooksState.NeedsOwner
            } else {
                databaseManager.switchOwner(defaultID)
                _state.value = BooksState.Ready(ownerId = defaultID)
            }
        }
    }
}
