/*
 * Update-check states the UI can show, each a singleton with no data.
 */
package com.melnonia.oneline.ui.screen

internal sealed interface UpdateUi {
    data object Idle : UpdateUi
    data object Checking : UpdateUi
    data object UpToDate : UpdateUi
    data object NoRelease : UpdateUi
}
