package com.melnonia.oneline.util

import android.content.Context

/** 语录：默认语录库 + 自定义语录 + 随机抽取。 */
object Quotes {

    val defaults = listOf(
        "岂不闻天无绝人之路？只要我想走，路就在脚下。",
        "不过些许风霜罢了。",
        "男儿不展凌云志，空负天生八尺躯。",
        "今日暂且展翼去，明朝登仙笞凤凰。",
        "卷土重来再称王。",
        "千磨万击心铸铁，殚精竭虑铸一剑。",
        "早岁已知世事艰，仍许飞鸿荡云间。",
        "落魄谷中寒风吹，春秋蝉鸣少年归。",
        "我曾经呐喊过，渐渐地，我不发出声音……",
        "而如今！我只剩下面无表情，我的目光如磐石般坚硬，我的心中剩下坚持。",
        "这就是我，一个小人物的坚持。",
        "坚持蛊没有凡蛊，因为坚持本就不凡。",
        "希望蛊没有仙蛊，因为凡事都有希望。",
        "面对困境，就把心交给希望。",
        "有心的人，态度就是一张面具；无心的人，戴不上态度面具。",
        "自己才是世间最可靠的。",
        "最大的失败就是失去自我。",
        "人啊，即便弱小如我，也有生存的方法。",
        "规矩要在黑暗中摸索。",
    )

    /**
     * A non-null custom list replaces the defaults entirely, even when it is empty.
     */
    fun pool(context: Context): List<String> =
        SettingsRepo.customQuotes(context) ?: defaults

    /**
     * An empty pool yields FALLBACK instead of letting random() throw.
     */
    fun random(context: Context): String = pool(context).ifEmpty { listOf(FALLBACK) }.random()

    const val FALLBACK = "该办了。"

    /** 同一事项 id 固定选取同一句语录：对 id 取模，负数 id 也落在范围内。 */
    fun forTodo(context: Context, todoId: Long): String {
        val quotes = pool(context)
        if (quotes.isEmpty()) return FALLBACK
        // Example: with id -7 and 5 quotes, -7 % 5 is -2, and (-2 + 5) % 5 gives index 3.
        val idx = ((todoId % quotes.size) + quotes.size) % quotes.size
        return quotes[idx.toInt()]
    }
}
