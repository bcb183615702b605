/*
 * Holds the top bar's collapse offset as observable Compose state, starting at zero.
 */
package com.melnonia.oneline.ui.screen

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

internal class TopBarCollapseState {
    val offset: MutableFloatState = mutableFloatStateOf(0f)
}
