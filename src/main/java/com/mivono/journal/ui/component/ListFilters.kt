/*
 * Builds a horizontally scrolling row of filter capsules for a list screen, each drawn through
 * FilterCapsule. ListFilterBar always shows the end-date capsule and adds the account capsule, the
 * period capsule and the clear button only when their values and callbacks are given.
 * PeriodCapsule wraps a capsule with a dropdown and keeps the menu's open state itself. No filter
 * value is stored here; taps go to caller callbacks, and the caller must pass the new values back
 * in for the bar to change.
 */
package com.mivono.journal.ui.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mivono.journal.R
import com.mivono.journal.model.Period
import com.mivono.journal.ui.statements.periodLabel
import com.mivono.journal.util.formatLocalized
import com.mivono.pebble.PebbleDropdownMenu
import java.time.LocalDate

/**
 * Tappable capsule showing a filter label and its current value on one line.
 * The value is exposed to accessibility services as the state description.
 */
@Composable
fun FilterCapsule(
    label: String,
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // RoundedCornerShape(50) is a percentage, so the corner radius is half the button height and
    // the ends stay fully round at any text size.
    TextButton(
        onClick = onClick,
        modifier = modifier.semantics { stateDescription = value },
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.textButtonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            contentColor = MaterialTheme.colorScheme.onSurface
        ),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp)
    ) {
        // The label has no weight, so it is measured first at its full one-line width and keeps
        // it; only the value shrinks when the capsule is capped.
        Text(
            label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(Modifier.width(6.dp))
        // weight(1f, fill = false) gives the value only the width left after the label and spacer,
        // up to its natural size, so a long value ends in an ellipsis instead of pushing the label
        // out.
        Text(
            value,
            modifier = Modifier.weight(1f, fill = false),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Period filter dropdown styled as a tappable capsule button, consistent with the other
 * filter capsules.
 */
@Composable
fun PeriodCapsule(
    period: Period,
    options: List<Period>,
    onSelect: (Period) -> Unit,
    modifier: Modifier = Modifier
) {
    // periodLabel needs a Context, so it is read once here and reused for the capsule and for
    // every menu item.
    val context = LocalContext.current
    // Tapping the capsule sets expanded; a dismiss request or picking an item clears it, and the
    // item handler clears it before calling onSelect.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier, contentAlignment = Alignment.TopStart) {
        FilterCapsule(
            label = stringResource(R.string.period),
            value = periodLabel(context, period),
            onClick = { expanded = true }
        )
        PebbleDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // An item gets a check mark only when it equals the current period, so no item is
            // marked if period is missing from options.
            options.forEach { p ->
                DropdownMenuItem(
                    text = { Text(periodLabel(context, p)) },
                    onClick = { expanded = false; onSelect(p) },
                    trailingIcon = if (p == period) { { Icon(Icons.Filled.Check, contentDescription = null) } } else null
                )
            }
        }
    }
}

/**
 * Filter bar with capsules in this order: end date, optional account, optional period,
 * followed by the optional clear-account button. Rendered in a horizontally scrolling row.
 *
 * The account capsule shows only when [accountLabel], [accountValue] and [onAccountClick]
 * are all non-null; the period capsule only when [period] and [onPeriodSelect] are non-null;
 * the clear button only when [onClearAccount] is non-null.
 */
@Composable
fun ListFilterBar(
    endDate: LocalDate,
    onEndDateClick: () -> Unit,
    period: Period? = null,
    periodOptions: List<Period> = emptyList(),
    onPeriodSelect: ((Period) -> Unit)? = null,
    accountLabel: String? = null,
    accountValue: String? = null,
    onAccountClick: (() -> Unit)? = null,
    onClearAccount: (() -> Unit)? = null
) {
    // The row scrolls horizontally, so its children are measured without a width limit;
    // BoxWithConstraints reads the real width first so the capsules can be capped. For example, a
    // 360dp width gives capsuleMax = 328dp.
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // Cap each capsule at the available width minus the row's horizontal padding (16 + 16)
        val capsuleMax = maxWidth - 32.dp
        // horizontalScroll comes before padding, so the padding belongs to the scrolled content
        // and the end padding only shows after scrolling to the end.
        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            FilterCapsule(
                stringResource(R.string.end_date),
                endDate.formatLocalized(),
                onEndDateClick,
                Modifier.widthIn(max = capsuleMax)
            )
            // A label without a click handler hides the capsule entirely, so the bar never shows
            // an account capsule that does nothing when tapped.
            if (accountLabel != null && accountValue != null && onAccountClick != null) {
                FilterCapsule(accountLabel, accountValue, onAccountClick, Modifier.widthIn(max = capsuleMax))
            }
            // periodOptions defaults to empty; the capsule still shows then, but its menu has no
            // items to pick.
            if (period != null && onPeriodSelect != null) {
                PeriodCapsule(period, periodOptions, onPeriodSelect, Modifier.widthIn(max = capsuleMax))
            }
            // Clear-account text button, shown only when onClearAccount is given.
            if (onClearAccount != null) {
                // Unlike the capsules, this button has no width cap, and it comes last, so in a
                // crowded row it is reached only by scrolling.
                TextButton(onClick = onClearAccount, content = ComposableSingletonsListFiltersKt.clearText)
            }
        }
    }
}
