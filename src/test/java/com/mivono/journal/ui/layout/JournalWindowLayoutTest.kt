package com.mivono.journal.ui.layout

import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test

class JournalWindowLayoutTest {
    private val tabs = JournalWindow.Tabs
    private val sidebar = JournalWindow.Sidebar(JournalWindowLayout.SidebarWidth)

    private fun choose(width: Int, height: Int, fold: ContentFold?, ltr: Boolean = true) =
        JournalWindowLayout.choose(width.dp, height.dp, fold, ltr)

    /** A vertical hinge from x = [left] to x = [right], the window's full height. */
    private fun bookFold(left: Int, right: Int) = ContentFold(left.dp, 0.dp, right.dp, 800.dp)

    /** A horizontal hinge from y = [top] to y = [bottom], the window's full width. */
    private fun laptopFold(top: Int, bottom: Int) = ContentFold(0.dp, top.dp, 1000.dp, bottom.dp)

    @Test
    fun withoutAUsableFold_theWidthDecides() {
        assertEquals(tabs, choose(599, 800, null))
        assertEquals(sidebar, choose(600, 800, null))
        // Folds that don't split the window are ignored: square, outside it, or leaving a side under 200dp.
        assertEquals(sidebar, choose(800, 800, ContentFold(300.dp, 300.dp, 400.dp, 400.dp)))
        assertEquals(tabs, choose(500, 800, bookFold(600, 624)))
        assertEquals(sidebar, choose(800, 800, bookFold(150, 174)))
        assertEquals(sidebar, choose(1000, 800, laptopFold(150, 174)))
        assertEquals(sidebar, choose(1000, 800, laptopFold(620, 644)))
    }

    @Test
    fun aBookFold_givesASidebarFillingTheLeadingPane() {
        // Even a window narrower than a tablet.
        assertEquals(JournalWindow.Sidebar(240.dp, 24.dp), choose(500, 800, bookFold(240, 264)))
        // A hairline hinge is widened to a 24dp gap around its centre.
        assertEquals(JournalWindow.Sidebar(388.dp, 24.dp), choose(800, 800, bookFold(400, 400)))
        // Right to left, the leading pane is the one right of the fold.
        assertEquals(JournalWindow.Sidebar(300.dp, 24.dp), choose(800, 800, bookFold(476, 500), ltr = false))
    }

    @Test
    fun aLaptopFold_givesTabsEvenOnAWideWindow() {
        assertEquals(tabs, choose(1000, 800, laptopFold(388, 412)))
    }
}
