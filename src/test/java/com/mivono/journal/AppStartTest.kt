/*
 * Drives the real MainActivity under Robolectric: ActivityScenario launches it, and an empty
 * Compose rule reads and clicks its nodes. Each test launches the activity, passes any lock, opens
 * the books with startWithBooksOpen, then navigates with openTab and waitForText. Two tests
 * simulate elapsed time by writing AuthState's private backgroundTimestamp or lastActiveDate
 * through reflection while the activity is in CREATED, before returning it to RESUMED.
 */
package com.mivono.journal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivono.journal.auth.AuthState
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.di.DatabaseModule
import java.io.File
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/** The app's start: JournalApp, then MainActivity, as Android starts them (Robolectric is the host). */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * An empty rule launches nothing itself; it finds the Compose content of whatever activity the
     * scenario starts.
     */
    @get:Rule val rule = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * AuthState is a single shared object, so resetting it here keeps one test's lock from
     * affecting the next.
     */
    @After fun unlock() = AuthState.unlock()

    /** Also the README's start command: prints what the first screen shows and saves a picture of it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun firstStartOpensTheBooksOfMyCapital() {
        launch()
        rule.startWithBooksOpen()
        rule.waitForText("No Entries")
        val screen = rule.onAllNodes(isRoot())[0]
        println(screen.printToString())
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // The bitmap matches the decor view's measured size; drawing into it yields real
            // pixels only because this test runs in NATIVE graphics mode.
            val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(picture))
            // The path is relative to the working directory, and outputStream throws if the target
            // folder does not exist.
            File("target/start-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Calling the provider directly builds a separate Room instance on the same journal.sqlite
        // file, and runBlocking waits for the suspending listAll.
        val owners = kotlinx.coroutines.runBlocking {
            DatabaseModule.provideJournalDatabase(context).ownerDao().listAll()
        }
        assertEquals(listOf("My Capital"), owners.map { it.title })
        // The first owner's books are expected in their own database file, named after the owner's
        // id.
        assertTrue(File(context.getDatabasePath("${owners[0].id}.sqlite").path).exists())
    }

    @Test
    fun eachTabOpensItsStartAndKeepsItsBackStack() {
        launch()
        rule.startWithBooksOpen()
        // Each pair is a tab and some text on that tab's start screen; Accounts comes last so the
        // click below happens on that tab.
        for ((tab, start) in listOf("Ledgers" to "No Ledgers", "Statements" to "Balance Sheets", "Others" to "Frequently Asked Questions", "Accounts" to "Capital")) {
            rule.openTab(tab)
            rule.waitForText(start, substring = true)
        }
        // An account's detail opened here must show again after leaving for Entries and coming
        // back, which is what keeping the back stack means in this test.
        rule.onAllNodesWithText("Capital", substring = true).onFirst().performClick()
        rule.waitForText("Accounting Element")
        rule.openTab("Entries")
        rule.waitForText("No Entries")
        rule.openTab("Accounts")
        rule.waitForText("Accounting Element")
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp")
    fun wideWindowShowsTheSidebar() {
        launch()
        rule.startWithBooksOpen()
        rule.waitForText("Journal")
        // In a window at least 900dp wide, no node may have the Tab role, so Accounts is clicked
        // in the sidebar instead.
        assertTrue(rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("Accounts").performClick()
        rule.waitForText("Capital", substring = true)
    }

    @Test
    fun lastOwnerDeletedAsksForANewOwner() {
        launch()
        rule.startWithBooksOpen()
        rule.openTab("Others")
        rule.waitForText("Owners", substring = true)
        rule.onNodeWithText("Owners", substring = true).performClick()
        rule.waitForText("My Capital")
        rule.onNodeWithText("My Capital").performClick()
        // Delete is clicked twice: first the menu item, then the confirming button of the dialog.
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.waitForText("Delete ledger?")
        rule.onNodeWithText("Delete").performClick()
        rule.waitForText("Welcome", substring = true)
        // With no Cancel on the welcome screen, there is no way to back out of creating a new
        // owner.
        assertTrue(rule.onAllNodesWithText("Cancel").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun appLockGuardsTheStartAndTheReturn() {
        // commit writes synchronously, so the activity sees authentication on and a 5-minute limit
        // when it starts.
        context.getSharedPreferences("journal_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("isAuthenticationEnabled", true).putInt("inactiveDuration", 5).commit()
        // The shadowed manager reports that device-credential authentication is available, so the
        // app can show its unlock prompt.
        val biometrics = Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java))
        biometrics.setCanAuthenticate(true)
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        launch()
        rule.waitForText("Unlock")
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        rule.startWithBooksOpen()

        // Back after longer than the chosen 5 minutes: locked again.
        scenario.moveToState(Lifecycle.State.CREATED)
        // Backdating by 6 × 60,000 ms puts the last backgrounding six minutes ago, one minute past
        // the limit.
        AuthState::class.java.getDeclaredField("backgroundTimestamp").apply { isAccessible = true }
            .setLong(AuthState, System.currentTimeMillis() - 6 * 60_000)
        scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForText("Unlock")

        // With authentication off it never locks.
        AuthState.setAuthEnabled(context, false)
        // Once authentication is off, the test expects the Entries screen, and a later
        // background-and-return cycle must show no Unlock.
        rule.waitForText("Entries")
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("Unlock").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun anotherDayReturnsEveryTabToItsStart() {
        launch()
        rule.startWithBooksOpen()
        rule.openTab("Accounts")
        rule.waitForText("Capital", substring = true)
        rule.onAllNodesWithText("Capital", substring = true).onFirst().performClick()
        rule.waitForText("Accounting Element")
        scenario.moveToState(Lifecycle.State.CREATED)
        // Setting the last active date to yesterday while the activity is in CREATED makes the
        // resume count as a return on another day.
        AuthState::class.java.getDeclaredField("lastActiveDate").apply { isAccessible = true }
            .set(AuthState, LocalDate.now().minusDays(1))
        scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForText("No Entries")
        rule.openTab("Accounts")
        rule.waitForText("Net Income", substring = true)
        // The Accounts tab now shows its start list instead of the account detail opened before.
        assertTrue(rule.onAllNodesWithText("Accounting Element").fetchSemanticsNodes().isEmpty())
    }
}
