package com.melnonia.oneline.ui

/** 勾选圆圈填充的时长（毫秒）。 */
const val CIRCLE_FILL_MILLIS = 650L
