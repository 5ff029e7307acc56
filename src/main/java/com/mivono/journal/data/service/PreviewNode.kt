/*
 * Tree node with a name, a directory flag and child nodes.
 */
package com.mivono.journal.data.service

data class PreviewNode(
    val name: String,
    val isDirectory: Boolean = false,
    val children: List<PreviewNode> = emptyList()
)
