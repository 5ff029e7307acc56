/*
 * Builds the app's root navigation: a books state from the view model picks an empty placeholder,
 * the first owner-creation screen, or the main section shell. The shell keeps five section
 * controllers, a saveable selected-tab index and a saveable visited bitmask; selectTab writes
 * both, and the bitmask decides which SectionHost is composed. A window layout chosen from the
 * available size, any half-opened fold and the layout direction decides whether sections are
 * switched from a bottom NavigationBar or from SectionSidebar. Each section's destinations come
 * from a NavGraphBuilder extension, and SectionHost hides unselected hosts with zero alpha and a
 * lower z-index instead of removing them.
 */
package com.mivono.journal.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.mivono.journal.R
import com.mivono.journal.auth.AuthState
import com.mivono.journal.data.session.BooksState
import com.mivono.journal.ui.layout.JournalWindow
import com.mivono.journal.ui.layout.JournalWindowLayout
import com.mivono.journal.ui.layout.rememberHalfOpenedFold
import com.mivono.journal.ui.layout.toContentFold
import com.mivono.journal.ui.owners.CreateOwner
import com.mivono.journal.ui.theme.sidebarBackground
import com.mivono.journal.ui.theme.sidebarBackgroundDark
import kotlinx.coroutines.flow.first

/**
 * Root navigation: routes on [BooksState] between the owner-creation guard and
 * the section graphs. The [BooksState.Ready] branch is wrapped in
 * [key](ownerId, generation) so a change of either remounts everything below
 * the owner guard.
 */
@Composable
fun NavGraph(
    templateId: Long? = null,
    onTemplateOpened: () -> Unit = {},
    booksViewModel: BooksViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new value recomposes the when below.
    val state by booksViewModel.state.collectAsStateWithLifecycle()

    // The value is bound to a local because a delegated property cannot be smart cast, and the
    // Ready branch needs ownerId and generation.
    when (val currentState = state) {
        // While loading, an empty full-size box is shown so neither the owner screen nor the
        // sections appear before the state is known.
        BooksState.Loading -> Box(Modifier.fillMaxSize())
        // Once an owner is created, the view model is asked to refresh, and the next state it
        // emits decides what replaces this screen.
        BooksState.NeedsOwner -> CreateOwner(
            initialSetup = true,
            onCreated = booksViewModel::refresh,
        )
        is BooksState.Ready -> key(currentState.ownerId, currentState.generation) {
            // Everything OpenBooks remembers (the five controllers, the tab and the visited mask)
            // lives inside this key group, so a new owner or generation starts again with fresh
            // controllers and only the first tab.
            OpenBooks(templateId, onTemplateOpened)
        }
    }
}

// Each bottom-nav section has its own NavHost and back stack; sections that
// were visited stay composed and only the selected one is shown.
@Composable
private fun OpenBooks(templateId: Long?, onTemplateOpened: () -> Unit) {
    // One controller per section.
    val entriesController = rememberNavController()
    val ledgersController = rememberNavController()
    val statementsController = rememberNavController()
    val accountsController = rememberNavController()
    val moreController = rememberNavController()
    // The list follows the order of bottomNavItems, so position i holds the controller of tab i (0
    // Entries up to 4 More).
    val controllers = listOf(
        entriesController, ledgersController, statementsController,
        accountsController, moreController,
    )

    // Selected section and a bitmask of the sections visited so far; only
    // visited sections (and the selected one) are composed.
    val tabState = rememberSaveable { mutableIntStateOf(0) }
    // The state holders themselves, not only the delegated vars, are handed to
    // SectionResetCollector below, so it works on the same values this composable reads.
    var tab by tabState
    // The start mask has only bit 0 set, so only the Entries host is composed until another tab is
    // selected.
    val visitedState = rememberSaveable { mutableIntStateOf(0b00001) }
    var visited by visitedState
    // On a date change, reset every section to its start and return to the first tab.
    LaunchedEffect(Unit) {
        // The collector runs for as long as this composition lives, and restarts when the key
        // above remounts OpenBooks.
        // Only visited sections have a graph to pop; the others were never composed.
        AuthState.dateChanged.collect(SectionResetCollector(controllers, tabState, visitedState))
    }

    // A notification's template opens the new-entry form on the Entries tab, once: the caller
    // then drops it, so a remount (owner switch, unlock) doesn't open it again.
    LaunchedEffect(templateId) {
        // The effect restarts whenever templateId changes, including the change back to null after
        // the caller drops it; null does nothing.
        if (templateId != null) {
            // The Entries host is composed whenever tab is 0, through the tab == 0 test in the
            // host box, even without its visited bit.
            tab = 0
            // The section hosts are laid out after this effect starts: wait for the graph first.
            entriesController.currentBackStackEntryFlow.first()
            // CreateEntry is pushed on top of the Entries back stack; the Entries graph registers
            // it through entryDrillIns.
            entriesController.navigate(Route.CreateEntry(templateId = templateId))
            // This runs only after navigate, so if the effect is cancelled while waiting for the
            // graph (templateId changes or the composition leaves), the caller still holds the
            // template.
            onTemplateOpened()
        }
    }

    // A sibling select preserves that tab's back-stack — no popToStart.
    val selectTab: (Route) -> Unit = { route ->
        val index = bottomNavItems.indexOfFirst { it.route::class == route::class }
        if (index >= 0) {
            // Tabs are matched by route class, so a route's arguments are ignored; a class not in
            // bottomNavItems gives -1 and changes nothing. For example, selecting
            // Route.StatementList gives index 2 and turns a mask of 0b00001 into 0b00101.
            tab = index
            // For example, index 3 sets bit 8. Bits are never cleared, so a visited section stays
            // composed.
            visited = visited or (1 shl index)
        }
    }

    // Feed the window-layout choice: foldables need the current folding
    // feature and this composition's position in the window.
    val foldingFeature = rememberHalfOpenedFold()
    // The position is zero until the first placement; each later placement writes it again, which
    // recomputes the content fold and the window layout.
    var positionInWindow by remember { mutableStateOf(Offset.Zero) }
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { positionInWindow = it.positionInWindow() },
    ) {
        val density = LocalDensity.current
        val layoutDir = LocalLayoutDirection.current
        // With no half-opened fold, contentFold is null and the layout is chosen from size and
        // direction alone.
        val contentFold = foldingFeature?.toContentFold(positionInWindow, density)
        val window = JournalWindowLayout.choose(
            width = maxWidth,
            height = maxHeight,
            fold = contentFold,
            ltr = layoutDir == LayoutDirection.Ltr,
        )
        // Only a Sidebar layout gets the side navigation; any other JournalWindow yields null here
        // and shows the bottom bar instead.
        val sidebarWindow = window as? JournalWindow.Sidebar
        // The top inset is left to the sidebar, which pads for the status bar itself.
        Scaffold(
            contentWindowInsets = WindowInsets.safeDrawing.only(
                WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom,
            ),
            bottomBar = {
                if (sidebarWindow == null) NavigationBar {
                    // An item counts as selected by its position in bottomNavItems, the same index
                    // selectTab writes to tab.
                    bottomNavItems.forEach { item ->
                        NavigationBarItem(
                            selected = bottomNavItems.indexOf(item) == tab,
                            onClick = { selectTab(item.route) },
                            icon = { Icon(item.icon, contentDescription = null) },
                            label = { Text(stringResource(item.labelResId)) },
                        )
                    }
                }
            },
        ) { padding ->
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .consumeWindowInsets(padding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The sidebar is placed first in the Row at its own fixed width, and the weighted
                // box after it takes the remaining width.
                if (sidebarWindow != null) {
                    SectionSidebar(
                        selectedIndex = tab,
                        onSelect = selectTab,
                        width = sidebarWindow.width,
                        hingeGap = sidebarWindow.hingeGap,
                    )
                }
                // All composed hosts are stacked in this one Box; SectionHost's z-index and alpha
                // leave only the selected one drawn.
                Box(Modifier.weight(1f).fillMaxHeight()) {
                    // Because an infix call binds tighter than ==, each test reads (visited and
                    // bit) == bit. For example, visited 0b00101 with tab 2 composes the Entries
                    // and Statements hosts, while 5 and 8 is 0, so Accounts stays out unless tab
                    // is 3.
                    if (visited and 1 == 1 || tab == 0) SectionHost(entriesController, Route.EntryList, tab == 0) { entriesSection() }
                    if (visited and 2 == 2 || tab == 1) SectionHost(ledgersController, Route.LedgerList, tab == 1) { ledgersSection() }
                    if (visited and 4 == 4 || tab == 2) SectionHost(statementsController, Route.StatementList, tab == 2) { statementsSection() }
                    if (visited and 8 == 8 || tab == 3) SectionHost(accountsController, Route.AccountList, tab == 3) { accountsSection() }
                    if (visited and 16 == 16 || tab == 4) SectionHost(moreController, Route.Others, tab == 4) { othersSection() }
                }
            }
        }
    }
}

// --- bottom navigation -----------------------------------------------------

private val bottomNavItems = listOf(
    BottomNavItem(Route.EntryList, R.string.tab_entries, Icons.Default.AccountBalance),
    BottomNavItem(Route.LedgerList, R.string.tab_ledgers, Icons.Default.MenuBook),
    BottomNavItem(Route.StatementList, R.string.tab_statements, Icons.Default.Article),
    BottomNavItem(Route.AccountList, R.string.tab_accounts, Icons.Default.GridView),
    BottomNavItem(Route.Others, R.string.tab_others, Icons.Default.Groups),
)

/**
 * Side navigation shown instead of the bottom bar in sidebar window layouts.
 */
@Composable
private fun SectionSidebar(
    selectedIndex: Int,
    onSelect: (Route) -> Unit,
    width: Dp = JournalWindowLayout.SidebarWidth,
    hingeGap: Dp = 0.dp,
) {
    // The column is width + hingeGap wide but pads hingeGap at its end, so the background covers
    // the hinge while the items stay within width; the status-bar inset is added here because the
    // Scaffold leaves the top inset out.
    Column(
        modifier = Modifier
            .width(width + hingeGap)
            .fillMaxHeight()
            .background(
                if (isSystemInDarkTheme()) sidebarBackgroundDark else sidebarBackground,
            )
            .padding(end = hingeGap)
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(horizontal = 12.dp, vertical = 16.dp),
    ) {
        // The app name heads the sidebar above the section entries.
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
            style = MaterialTheme.typography.titleLarge,
        )
        // Rows are indexed in bottomNavItems order, matching selectedIndex; the clip comes before
        // the background and clickable, so both the highlight and the ripple take the rounded
        // shape, and the inner padding comes after clickable, so the whole padded row responds to
        // taps.
        bottomNavItems.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .padding(vertical = 2.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        if (index == selectedIndex) {
                            // Only the row at selectedIndex gets this filled background.
                            MaterialTheme.colorScheme.surfaceContainerHighest
                        } else {
                            // Other rows stay unfilled, so only the selected section is
                            // highlighted.
                            Color.Transparent
                        },
                    )
                    .clickable { onSelect(item.route) }
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has no content description because the label next to it already names
                // the section.
                Icon(
                    imageVector = item.icon,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    text = stringResource(item.labelResId),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}

// --- graph assembly --------------------------------------------------------

/** Pops back to the graph's start destination, keeping it on the stack. */
internal fun NavHostController.popToStart() {
    // findStartDestination follows nested graphs down to the real start destination; with
    // inclusive false that destination stays, and if it is already on top nothing is popped.
    popBackStack(graph.findStartDestination().id, inclusive = false)
}

/** Entry screens shared by the entries and ledgers sections. */
private fun NavGraphBuilder.entryDrillIns() {
    // Both the entries and ledgers sections call this, and each has its own NavHost, so each
    // section holds its own copy of these screens on its own back stack.
    composable<Route.EntryDetail>(content = NavGraphComposableSingletons.entryDetail)
    composable<Route.CreateEntry>(content = NavGraphComposableSingletons.createEntry)
    composable<Route.TemplateDetail>(content = NavGraphComposableSingletons.templateDetail)
}

/**
 * EntryList must be registered here because SectionHost starts the Entries host at
 * Route.EntryList.
 */
private fun NavGraphBuilder.entriesSection() {
    composable<Route.EntryList>(content = NavGraphComposableSingletons.entryList)
    entryDrillIns()
    // TemplateList and EditOwner are also registered in othersSection with different content, so
    // the same route class shows whichever content its host's graph defines.
    composable<Route.TemplateList>(content = NavGraphComposableSingletons.templateList)
    composable<Route.EditOwner>(content = NavGraphComposableSingletons.editOwner)
}

/**
 * LedgerDetail and the entry screens share this graph, so an entry opened from a ledger stays on
 * the Ledgers back stack.
 */
private fun NavGraphBuilder.ledgersSection() {
    composable<Route.LedgerList>(content = NavGraphComposableSingletons.ledgerList)
    composable<Route.LedgerDetail>(content = NavGraphComposableSingletons.ledgerDetail)
    entryDrillIns()
}

/**
 * Each statement type gets a list and a detail destination, plus the shared GenerateStatements
 * screen; StatementList is the start route given to SectionHost.
 */
private fun NavGraphBuilder.statementsSection() {
    composable<Route.StatementList>(content = NavGraphComposableSingletons.statementList)
    composable<Route.TrialBalanceList>(content = NavGraphComposableSingletons.trialBalanceList)
    composable<Route.TrialBalanceDetail>(content = NavGraphComposableSingletons.trialBalanceDetail)
    composable<Route.IncomeStatementList>(content = NavGraphComposableSingletons.incomeStatementList)
    composable<Route.IncomeStatementDetail>(content = NavGraphComposableSingletons.incomeStatementDetail)
    composable<Route.EquityStatementList>(content = NavGraphComposableSingletons.equityStatementList)
    composable<Route.EquityStatementDetail>(content = NavGraphComposableSingletons.equityStatementDetail)
    composable<Route.BalanceSheetList>(content = NavGraphComposableSingletons.balanceSheetList)
    composable<Route.BalanceSheetDetail>(content = NavGraphComposableSingletons.balanceSheetDetail)
    composable<Route.CashFlowStatementList>(content = NavGraphComposableSingletons.cashFlowStatementList)
    composable<Route.CashFlowStatementDetail>(content = NavGraphComposableSingletons.cashFlowStatementDetail)
    composable<Route.GenerateStatements>(content = NavGraphComposableSingletons.generateStatements)
}

/**
 * AccountList is the start route SectionHost gives this host; detail, create and edit are pushed
 * on top of it.
 */
private fun NavGraphBuilder.accountsSection() {
    composable<Route.AccountList>(content = NavGraphComposableSingletons.accountList)
    composable<Route.AccountDetail>(content = NavGraphComposableSingletons.accountDetail)
    composable<Route.CreateAccount>(content = NavGraphComposableSingletons.createAccount)
    composable<Route.EditAccount>(content = NavGraphComposableSingletons.editAccount)
}

/**
 * Others is the start route for this host, and the remaining destinations are reached from it
 * within this section's own back stack.
 */
private fun NavGraphBuilder.othersSection() {
    composable<Route.Others>(content = NavGraphComposableSingletons.others)
    composable<Route.QuickFillCandidates>(content = NavGraphComposableSingletons.quickFillCandidates)
    composable<Route.Export>(content = NavGraphComposableSingletons.exportScreen)
    composable<Route.Import>(content = NavGraphComposableSingletons.importScreen)
    composable<Route.FAQs>(content = NavGraphComposableSingletons.faqs)
    composable<Route.Testing>(content = NavGraphComposableSingletons.testing)
    composable<Route.OwnerList>(content = NavGraphComposableSingletons.ownerList)
    composable<Route.OwnerDetail>(content = NavGraphComposableSingletons.ownerDetail)
    composable<Route.CreateOwner>(content = NavGraphComposableSingletons.createOwner)
    // These three route classes also appear in other sections, but here they use separate content
    // objects from the othersSection singletons.
    composable<Route.EditOwner>(content = NavGraphComposableSingletons.othersSectionEditOwner)
    composable<Route.TemplateList>(content = NavGraphComposableSingletons.othersSectionTemplateList)
    composable<Route.TemplateDetail>(content = NavGraphComposableSingletons.othersSectionTemplateDetail)
}

/**
 * One [NavHost] per section. Hidden sections stay composed (keeping their
 * back stacks) but are drawn transparent, stacked below the visible one and
 * removed from accessibility.
 */
@Composable
private fun SectionHost(
    controller: NavHostController,
    startRoute: Route,
    visible: Boolean,
    builder: NavGraphBuilder.() -> Unit,
) {
    // Screens inside this host that read LocalNavigator get this section's controller, not the
    // controller of another section.
    CompositionLocalProvider(LocalNavigator provides controller) {
        // The visible host gets z-index 1 and alpha 1, and a hidden one z-index 0 and alpha 0 with
        // its semantics cleared; it stays in composition, so its back stack and screen state
        // survive the switch.
        NavHost(
            navController = controller,
            startDestination = startRoute,
            modifier = Modifier
                .fillMaxSize()
                .zIndex(if (visible) 1f else 0f)
                // invisible, not disposed, and not an accessibility target
                .graphicsLayer { alpha = if (visible) 1f else 0f }
                .then(if (visible) Modifier else Modifier.clearAndSetSemantics { }),
            // Screen changes inside a section are instant.
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
            builder = builder,
        )
    }
}
