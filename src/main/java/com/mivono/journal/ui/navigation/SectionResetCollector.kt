package com.mivono.journal.ui.navigation

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

// Goes back to the first section and pops every visited section (bit i of visited) to its start.
internal class SectionResetCollector(
        private val sectionControllers: List<NavHostController>,
        private val sectionIndex: MutableIntState,
        private val visited: MutableIntState,
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // visited is only read here, never cleared, so those sections are popped again on
            // later emits.
            sectionIndex.intValue = 0
            sectionControllers.forEachIndexed { i, controller ->
                if ((visited.intValue and (1 shl i)) != 0) {
                    controller.popToStart()
                }
            }
        }
    }
