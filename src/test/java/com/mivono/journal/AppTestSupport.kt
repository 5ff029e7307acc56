package com.mivono.journal

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso

/** Shared steps of the tests that run the app from its start (MainActivity under Robolectric). */

/** Waits until [text] shows: the books open and screens load off the main thread. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000) {
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
}

/** Waits for the first start's Entries tab and dismisses its preferences prompt. */
fun ComposeTestRule.startWithBooksOpen() {
    waitForText("Set Preferences")
    Espresso.pressBack()
    waitUntil { onAllNodesWithText("Set Preferences").fetchSemanticsNodes().isEmpty() }
}

/** Selects a tab of the bottom bar (its label also titles the tab's start screen). */
fun ComposeTestRule.openTab(label: String) {
    onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
    waitForIdle()
}
