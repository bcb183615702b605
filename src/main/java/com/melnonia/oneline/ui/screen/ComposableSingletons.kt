/*
 * Holds fixed pieces of UI (icons, section headers, hint texts, button labels and titles) as
 * composable lambdas stored in the vals of a single object. Each lambda is built once when the
 * object is initialised and is then shared by every screen that passes it into a slot, so no call
 * site builds its own copy. The receiver type of each val matches the slot it is handed to:
 * AnimatedVisibilityScope for animated-visibility content, LazyItemScope for lazy-list items, and
 * RowScope for button content. Only topBarTitle takes an argument; every other val draws fixed
 * text or an icon. Colours and text styles are read from MaterialTheme inside the lambdas, so they
 * follow whatever theme is active when the lambda composes.
 */
package com.melnonia.oneline.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Suppress("RedundantVisibilityModifier", "MemberVisibilityCanBePrivate")
public object ComposableSingletons {
  internal val addIcon: @Composable () -> Unit = @Composable {
    // A non-null content description gives this icon a spoken label for accessibility services,
    // unlike the check icons further down, which pass null.
    Icon(imageVector = Icons.Default.Add, contentDescription = "添加")
  }

  /**
   * The AnimatedVisibilityScope receiver lets this val be passed straight in as the content of an
   * animated-visibility block. Filling the size and centring the box places the hint in the middle
   * of whatever space its parent gives it.
   */
  internal val emptyTodosHint: @Composable AnimatedVisibilityScope.() -> Unit =
      @Composable {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      Text(text = "暂无待办，点右下角 + 添加", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
  }

  internal val emptyArchiveHint: @Composable AnimatedVisibilityScope.() -> Unit =
      @Composable {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      Text(text = "还没有已归档的待办", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
  }

  /**
   * The caller supplies the title. Limiting it to one line with an ellipsis cuts long titles short
   * rather than letting them wrap and push the top bar taller.
   */
  internal val topBarTitle: @Composable (String) -> Unit = @Composable {
    title: String ->
    Text(
      text = title,
      fontWeight = FontWeight.Bold,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )
  }

  internal val exactAlarmWarning: @Composable LazyItemScope.() -> Unit = @Composable {
    // The text style and error colour are read before Text is called, so the warning takes the
    // current theme's error colour instead of a hard-coded one.
    val bodySmall: TextStyle = MaterialTheme.typography.bodySmall
    val errorColor: Color = MaterialTheme.colorScheme.error
    Text(
      text =
      "未获得精确闹钟权限，提醒可能被系统延后几分钟。请在上方开启，并允许后台运行。", modifier =
      Modifier.padding(horizontal = 16.dp, vertical = 6.dp), color = errorColor, style = bodySmall
    )
  }

  /**
   * Each of these header vals passes a fixed label to SectionHeader. The LazyItemScope receiver
   * lets the val be used as the content of a single lazy-list item.
   */
  internal val remindersHeader: @Composable LazyItemScope.() -> Unit = @Composable {
    SectionHeader("提醒")
  }

  internal val notificationsHeader: @Composable LazyItemScope.() -> Unit = @Composable {
    SectionHeader("通知")
  }

  internal val testsHeader: @Composable LazyItemScope.() -> Unit = @Composable {
    SectionHeader("测试")
  }

  internal val testNotificationTitle: @Composable () -> Unit = @Composable {
    Text(text = "发送测试通知")
  }

  internal val testNotificationSummary: @Composable () -> Unit = @Composable {
    Text(text = "立即弹一条提醒，确认通知能收到、「完成」按钮能点")
  }

  /**
   * The primary colour and labelLarge style set this label apart from the plain title and summary
   * texts next to it, and createLabel uses the same styling.
   */
  internal val sendLabel: @Composable () -> Unit = @Composable {
    Text(
      text = "发送",
      style = MaterialTheme.typography.labelLarge,
      color = MaterialTheme.colorScheme.primary,
    )
  }

  internal val testTodoTitle: @Composable () -> Unit = @Composable {
    Text(text = "新建测试待办")
  }

  internal val testTodoSummary: @Composable () -> Unit = @Composable {
    Text(text = "建一条一分钟后到期的待办，确认提醒准时响")
  }

  internal val createLabel: @Composable () -> Unit = @Composable {
    Text(
      text = "创建",
      style = MaterialTheme.typography.labelLarge,
      color = MaterialTheme.colorScheme.primary,
    )
  }

  internal val appearanceHeader: @Composable LazyItemScope.() -> Unit = @Composable {
    SectionHeader("外观")
  }

  internal val listHeader: @Composable LazyItemScope.() -> Unit = @Composable {
    SectionHeader("列表与待办")
  }

  internal val boardOrderTitle: @Composable () -> Unit = @Composable {
    Text(text = "板块顺序", style = MaterialTheme.typography.bodyLarge)
  }

  internal val boardOrderHint: @Composable () -> Unit = @Composable {
    Text(
      text = "长按左侧三条杠上下拖动，右侧开关控制是否显示",
      style = MaterialTheme.typography.bodySmall,
    )
  }

  /**
   * Adds 24dp of empty space as the last list item, so the final row does not sit against the
   * bottom edge.
   */
  internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(height = 24.dp))
  }

  internal val notificationTemplateTitle: @Composable () -> Unit = @Composable {
    Text(text = "通知模板", style = MaterialTheme.typography.bodyLarge)
  }

  internal val keepAliveTextTitle: @Composable () -> Unit = @Composable {
    Text(text = "常驻通知文案", style = MaterialTheme.typography.bodyLarge)
  }

  internal val titleLabel: @Composable () -> Unit = @Composable {
    Text(text = "标题")
  }

  internal val bodyLabel: @Composable () -> Unit = @Composable {
    Text(text = "正文")
  }

  /**
   * The RowScope receiver matches the content slot of Material 3 buttons, which is why these
   * labels are typed differently from the plain title labels.
   */
  internal val restoreLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "还原")
  }

  internal val saveLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "保存")
  }

  internal val quotesTitle: @Composable () -> Unit = @Composable {
    Text(text = "提醒文案", style = MaterialTheme.typography.bodyLarge)
  }

  internal val themeModeTitle: @Composable () -> Unit = @Composable {
    Text(text = "外观", style = MaterialTheme.typography.bodyLarge)
  }

  internal val checkIcon: @Composable () -> Unit = @Composable {
    // Passing a null content description marks the icon as decorative.
    Icon(imageVector = Icons.Default.Check, contentDescription = null)
  }

  internal val paletteTitle: @Composable () -> Unit = @Composable {
    Text(text = "配色", style = MaterialTheme.typography.bodyLarge)
  }

  /**
   * Composes nothing. It gives a slot that needs a non-null lambda an empty value.
   */
  internal val noIcon: @Composable () -> Unit = @Composable {}

  internal val cardStyleCheckIcon: @Composable () -> Unit = @Composable {
    Icon(imageVector = Icons.Default.Check, contentDescription = null)
  }

  internal val smallCheckIcon: @Composable () -> Unit = @Composable {
    // Fixes the icon at 18dp instead of the default 24dp, so it fits in smaller controls.
    Icon(modifier = Modifier.size(size = 18.dp), imageVector = Icons.Default.Check,
        contentDescription = null)
  }
}
