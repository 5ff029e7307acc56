/*
 * Renders a scrollable screen of questions and answers: a Scaffold with a top bar that goes back,
 * a heading, four question and answer pairs read from string resources, and a row showing a book
 * title with an icon. FAQs builds the layout and hands each pair to FAQItem and the book line to
 * BookRow. Neither helper keeps state, and all text comes from resources, so the content follows
 * the app's locale.
 */
package com.mivono.journal.ui.others

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivono.journal.R
import com.mivono.journal.ui.navigation.LocalNavigator
import com.mivono.pebble.PebbleTopBar

@Composable
fun FAQs() {
    val navigator = LocalNavigator.current
    // The same background colour is used for the top bar below, so the bar and the body show no
    // seam.
    val scaffoldBackgroundColor = MaterialTheme.colorScheme.background
    Scaffold(
        containerColor = scaffoldBackgroundColor,
        topBar = {
            val top = stringResource(R.string.faqs)
            val onNavigateBack: () -> Unit = remember(navigator) { { navigator.popBackStack() } }
            val innerBackgroundColor = MaterialTheme.colorScheme.background

            PebbleTopBar(
                title = top,
                onBack = onNavigateBack,
                containerColor = innerBackgroundColor
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = paddingValues.calculateTopPadding())
        ) {
            // uppercase() is locale-invariant in Kotlin, so this heading is capitalised the same
            // way on any device language.
            Text(text = stringResource(R.string.faqs).uppercase())
            // The column scrolls itself, so long answers never need the outer column to grow past
            // the screen.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // With the 8dp vertical padding, this 3dp spacer and the 8dp spacedBy gap, the
                // first question starts 8 + 3 + 8 = 19dp below the top of the scrolling column.
                Spacer(Modifier.height(3.dp))
                FAQItem(
                    question = stringResource(R.string.which_emotion_should_i_choose_and_why),
                    answer = stringResource(R.string.which_emotion_should_i_choose_and_why_answer)
                )

                FAQItem(
                    question = stringResource(R.string.what_event_types_have_already_been_established_for_writing),
                    answer = stringResource(R.string.what_event_types_have_already_been_established_for_writing_answer)
                )

                FAQItem(
                    question = stringResource(R.string.what_event_types_have_been_established_specifically_for_coding_practices),
                    answer = stringResource(R.string.what_event_types_have_been_established_specifically_for_coding_practices_answer)
                )

                FAQItem(
                    question = stringResource(R.string.what_book_can_i_read_as_an_inspiration_when_i_lose_my_words),
                    answer = stringResource(R.string.what_book_would_i_recommend_to_anyone_struggling_to_write_and_why)
                )

                Spacer(Modifier.width(25.dp))
                // Shows the title from R.string.the_war_of_art beside a book icon, right after the
                // fourth answer.
                BookRow(stringResource(R.string.the_war_of_art))


                Spacer(Modifier.width(50.dp))
            }
        }
    }
}

@Composable
private fun FAQItem(
    question: String,
    answer: String,
) {
    // This inner spacedBy sets the gap between a question and its answer. The outer column's
    // spacedBy sets the gap between items, so both gaps are 8dp.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Bold titleMedium makes each question stand out from the bodyMedium answer below it.
        Text(
            text = question,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = answer,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun BookRow(title: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.MenuBook,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
