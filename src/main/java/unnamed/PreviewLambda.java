/*
 * Dispatches on a fixed opcode to one of thirty small bodies. Each body is called with a Composer
 * and an int of change flags, and each returns Unit. Every body first asks the composer, through
 * shouldExecute, whether to run; if the answer is no, it calls skipToGroupEnd and emits nothing.
 * Running bodies mostly render one fixed text label through TextLabel.render, some styled from the
 * LocalContainer read with composer.consume(LocalProvider.key). One body draws a cached icon built
 * on first use, and one hands the container's state.source to CommonComposables.drawContent.
 */
package unnamed;

import java.util.ArrayList;

/**
 * An instance is a two-argument function whose behaviour is set once, by opcode, at construction,
 * so the same instance always renders the same body. Opcode 29, any larger value and any negative
 * value all reach the default body.
 */
public final class PreviewLambda implements Function2 {
    public final int opcode;

    public PreviewLambda(int opcode) {
        this.opcode = opcode;
    }

    /**
     * composerArg must be a Composer and changedArg a boxed Integer. Any other type throws
     * ClassCastException, and a null changedArg throws NullPointerException on intValue before any
     * skip check runs.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every case repeats the same guard before doing anything else, so a new case needs a copy
        // of that guard too.
        switch (opcode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // The guard passes bit 0 of the flags and whether the low two bits differ from 2.
                // With flags 2 the arguments are 0 and false, with flags 3 they are 1 and true,
                // and with flags 0 they are 0 and true; the composer decides from these whether
                // the body runs.
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Skipping emits nothing on this call and still returns Unit.
                    composer.skipToGroupEnd();
                }
                // Cases 0 to 2 have no body beyond the skip check, so they return at once; every
                // later case breaks out to the shared return at the end.
                return Unit.INSTANCE;
            }
            // Same as case 0: only the skip check, with no output either way.
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Also identical to case 0, so opcodes 0, 1 and 2 behave the same.
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    // break leaves the switch, and the final return supplies Unit for this case
                    // and every later one.
                    break;
                } else {
                    // The "add" icon is built once and cached
                    VectorIcon vectorIcon = BuildersKt.addIcon;
                    // A null field means no earlier run has built the icon. The first run builds
                    // it and stores it back, so every later run goes straight to drawing.
                    if (vectorIcon == null) {
                        IconBuilder iconBuilder = new IconBuilder("Filled.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        SolidBrush brush = new SolidBrush(ColorValues.Fill);
                        PathBuilder pathBuilder = new PathBuilder();
                        // Traced from (19,13): x −6 to (13,13), y +6 to (13,19), x −2 to (11,19),
                        // y −6 to (11,13), across to x 5 at (5,13), y −2 to (5,11), x +6 to
                        // (11,11).
                        pathBuilder.moveTo(19.0f, 13.0f);
                        pathBuilder.horizontalLineToRelative(-6.0f);
                        pathBuilder.verticalLineToRelative(6.0f);
                        pathBuilder.horizontalLineToRelative(-2.0f);
                        pathBuilder.verticalLineToRelative(-6.0f);
                        pathBuilder.horizontalLineTo(5.0f);
                        pathBuilder.verticalLineToRelative(-2.0f);
                        pathBuilder.horizontalLineToRelative(6.0f);
                        // This node is appended directly to the builder's own nodes list rather
                        // than through a builder method, so it sits between the relative steps
                        // before and after it. The later steps, +2 in x, +6 in y, +6 in x and +2
                        // in y, followed by close, finish the outline.
                        VerticalLineNode verticalLine = new VerticalLineNode(5.0f);
                        ArrayList pathNodes = pathBuilder.nodes;
                        pathNodes.add(verticalLine);
                        pathBuilder.horizontalLineToRelative(2.0f);
                        pathBuilder.verticalLineToRelative(6.0f);
                        pathBuilder.horizontalLineToRelative(6.0f);
                        pathBuilder.verticalLineToRelative(2.0f);
                        pathBuilder.close();
                        IconBuilder.addPath(iconBuilder, pathNodes, brush);
                        vectorIcon = iconBuilder.build();
                        // The result is stored in a shared static, so every instance with opcode 3
                        // draws the same icon object from then on.
                        BuildersKt.addIcon = vectorIcon;
                    }
                    // The icon is drawn on every run, whether it was just built or taken from the
                    // cache, together with the label 添加 ("add").
                    IconRenderer.draw(vectorIcon, "添加", null, 0L, composer, 48, 12);
                    break;
                }
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // States the restore flow: check the backup contents, pick a restore mode,
                    // then pass two confirmations before anything is written. It is coloured with
                    // theme.contentColor from the LocalContainer the composer provides.
                    TextLabel.render("先看清备份内容、选好恢复方式，再经两道确认才写入", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((LocalContainer) composer.consume(LocalProvider.key)).theme.contentColor, composer, 6, 0, 65534);
                    break;
                }
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // The container is consumed twice under the same key: once for the theme's
                    // text style and once for state.value. state.value goes into the third
                    // argument slot, where the unstyled labels pass 0L.
                    LocalContainer localContainer = (LocalContainer) composer.consume(LocalProvider.key);
                    TextStyle style = localContainer.theme.textStyle;
                    LocalContainer stateContainer = (LocalContainer) composer.consume(LocalProvider.key);
                    // 选择 ("select") uses that text style and state value; cases 8, 11 and 19
                    // repeat the same pattern with other words.
                    TextLabel.render("选择", null, stateContainer.state.value, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 65530);
                    break;
                }
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 发送测试通知 ("send test notification") leaves every styling argument at null or 0
                    // and does no theme lookup.
                    TextLabel.render("发送测试通知", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // Subtitle for the test-notification row: 立刻弹一条，验证通知和按钮 ("pop one now to check
                    // the notification and its buttons"), also unstyled.
                    TextLabel.render("立刻弹一条，验证通知和按钮", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    LocalContainer localContainer = (LocalContainer) composer.consume(LocalProvider.key);
                    TextStyle style = localContainer.theme.textStyle;
                    LocalContainer stateContainer = (LocalContainer) composer.consume(LocalProvider.key);
                    // Case 5 pattern with 发送 ("send"): the theme text style plus state.value in
                    // the third slot.
                    TextLabel.render("发送", null, stateContainer.state.value, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 65530);
                    break;
                }
            }
            case 9: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 新建测试待办 ("create test to-do"), unstyled.
                    TextLabel.render("新建测试待办", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 10: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // Subtitle 建一条一分钟后到期的待办 ("create a to-do due in one minute"), unstyled.
                    TextLabel.render("建一条一分钟后到期的待办", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 11: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    LocalContainer localContainer = (LocalContainer) composer.consume(LocalProvider.key);
                    TextStyle style = localContainer.theme.textStyle;
                    LocalContainer stateContainer = (LocalContainer) composer.consume(LocalProvider.key);
                    // Case 5 pattern again, with 创建 ("create").
                    TextLabel.render("创建", null, stateContainer.state.value, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 65530);
                    break;
                }
            }
            case 12: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(1 & changed, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    LocalContainer localContainer = (LocalContainer) composer.consume(LocalProvider.key);
                    // The only case that draws something other than a text label or an icon: it
                    // passes state.source and 0 to drawContent.
                    CommonComposables.drawContent(localContainer.state.source, composer, 0);
                    break;
                }
            }
            case 13: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 恢复这份备份？ ("restore this backup?") is a plain label with no theme lookup, as
                    // is the next case.
                    TextLabel.render("恢复这份备份？", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 14: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 再确认一次 ("confirm once more") is rendered with the same defaults as the
                    // previous case.
                    TextLabel.render("再确认一次", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 15: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 抓取全部作业 ("fetch all assignments"), unstyled.
                    TextLabel.render("抓取全部作业", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 16: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 检查同步链路 ("check sync link") is the title; case 17 supplies the text beneath
                    // it.
                    TextLabel.render("检查同步链路", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 17: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 查看链路状态；作业抓取尚未接入 ("view link status; assignment fetching not yet connected"),
                    // unstyled.
                    TextLabel.render("查看链路状态；作业抓取尚未接入", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 18: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 添加小组件到桌面 ("add widget to home screen"), unstyled; the how-to text is case
                    // 27.
                    TextLabel.render("添加小组件到桌面", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 19: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    TextStyle style = ((LocalContainer) composer.consume(LocalProvider.key)).theme.textStyle;
                    LocalContainer stateContainer = (LocalContainer) composer.consume(LocalProvider.key);
                    // This case reads the theme inline instead of through a local variable, but it
                    // passes the same values as cases 5, 8 and 11, here for 检查 ("check").
                    TextLabel.render("检查", null, stateContainer.state.value, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 65530);
                    break;
                }
            }
            case 20: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 清除登录状态 ("clear login state"), unstyled.
                    TextLabel.render("清除登录状态", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 21: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 清除本机会话并关闭本功能 ("clear this device's session and turn this feature off"),
                    // unstyled.
                    TextLabel.render("清除本机会话并关闭本功能", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 22: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    LocalContainer localContainer = (LocalContainer) composer.consume(LocalProvider.key);
                    TextStyle style = localContainer.theme.textStyle;
                    LocalContainer stateContainer = (LocalContainer) composer.consume(LocalProvider.key);
                    // Unlike the other button-style labels, 清除 ("clear") takes state.caption
                    // rather than state.value in the third slot.
                    TextLabel.render("清除", null, stateContainer.state.caption, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 65530);
                    break;
                }
            }
            case 23: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 通知模板 ("notification template") is drawn in theme.bodyColor; cases 24, 28 and
                    // the default use the same colour and argument pattern.
                    TextLabel.render("通知模板", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((LocalContainer) composer.consume(LocalProvider.key)).theme.bodyColor, composer, 6, 0, 65534);
                    break;
                }
            }
            case 24: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 常驻通知文案 ("persistent notification text").
                    TextLabel.render("常驻通知文案", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((LocalContainer) composer.consume(LocalProvider.key)).theme.bodyColor, composer, 6, 0, 65534);
                    break;
                }
            }
            case 25: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 标题 ("title") here and 正文 ("body") in case 26 are unstyled field labels.
                    TextLabel.render("标题", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 26: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    TextLabel.render("正文", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 27: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    TextLabel.render("长按桌面空白处 → 小组件 → 搜「Todo」或「待办」", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                }
            }
            case 28: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 提醒文案 ("reminder text").
                    TextLabel.render("提醒文案", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((LocalContainer) composer.consume(LocalProvider.key)).theme.bodyColor, composer, 6, 0, 65534);
                    break;
                }
            }
            // Reached for opcode 29 and for any value outside 0 to 28, including negatives.
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // 外观 ("appearance"), in theme.bodyColor.
                    TextLabel.render("外观", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((LocalContainer) composer.consume(LocalProvider.key)).theme.bodyColor, composer, 6, 0, 65534);
                    break;
                }
            }
        }
        // Single exit for every case that breaks out of the switch; cases 0 to 2 return the same
        // Unit earlier.
        return Unit.INSTANCE;
    }
}
