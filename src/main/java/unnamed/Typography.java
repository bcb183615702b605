/*
 * Holds fifteen text roles, display, headline, title, body and label, each in large, medium and
 * small, all built in the constructor from one default style. Each role is a copy of
 * TextDefaults.DEFAULT whose font size, weight, family, letter spacing and line height come from
 * matching TypographyKt constants. To change a role, change those constants or its copy call. All
 * fields are final, so an instance does not change after construction. The only constructor takes
 * no arguments, so every instance carries the same styles.
 */
package unnamed;

public final class Typography {
    /**
     * The display, headline, title, body and label fields each come in large, medium and small,
     * and the constructor assigns them in this same order.
     */
    public final TextStyle displayLarge;
    public final TextStyle displayMedium;
    public final TextStyle displaySmall;
    public final TextStyle headlineLarge;
    public final TextStyle headlineMedium;
    public final TextStyle headlineSmall;
    public final TextStyle titleLarge;
    public final TextStyle titleMedium;
    public final TextStyle titleSmall;
    public final TextStyle bodyLarge;
    public final TextStyle bodyMedium;
    public final TextStyle bodySmall;
    public final TextStyle labelLarge;
    public final TextStyle labelMedium;
    public final TextStyle labelSmall;

    public Typography() {
        // The default style is read once and reused as the base of every copy. Each role inherits
        // everything that default sets beyond the five values each copy overrides.
        TextStyle textDefaults = TextDefaults.DEFAULT;
        // Every copy passes the same 0L, null and 16645977 arguments, so roles differ only in the
        // five TypographyKt values each one names. The display roles read the DISPLAY_* constants
        // of their own size, and a swapped size suffix would silently swap two roles.
        this.displayLarge = TextStyle.copy(textDefaults, 0L, TypographyKt.DISPLAY_LARGE_FONT_SIZE, TypographyKt.DISPLAY_LARGE_FONT_WEIGHT, TypographyKt.DISPLAY_LARGE_FONT_FAMILY, TypographyKt.DISPLAY_LARGE_LETTER_SPACING, TypographyKt.DISPLAY_LARGE_LINE_HEIGHT, null, 16645977);
        this.displayMedium = TextStyle.copy(textDefaults, 0L, TypographyKt.DISPLAY_MEDIUM_FONT_SIZE, TypographyKt.DISPLAY_MEDIUM_FONT_WEIGHT, TypographyKt.DISPLAY_MEDIUM_FONT_FAMILY, TypographyKt.DISPLAY_MEDIUM_LETTER_SPACING, TypographyKt.DISPLAY_MEDIUM_LINE_HEIGHT, null, 16645977);
        this.displaySmall = TextStyle.copy(textDefaults, 0L, TypographyKt.DISPLAY_SMALL_FONT_SIZE, TypographyKt.DISPLAY_SMALL_FONT_WEIGHT, TypographyKt.DISPLAY_SMALL_FONT_FAMILY, TypographyKt.DISPLAY_SMALL_LETTER_SPACING, TypographyKt.DISPLAY_SMALL_LINE_HEIGHT, null, 16645977);
        // Headline roles follow the same pattern with the HEADLINE_* constants of matching size.
        this.headlineLarge = TextStyle.copy(textDefaults, 0L, TypographyKt.HEADLINE_LARGE_FONT_SIZE, TypographyKt.HEADLINE_LARGE_FONT_WEIGHT, TypographyKt.HEADLINE_LARGE_FONT_FAMILY, TypographyKt.HEADLINE_LARGE_LETTER_SPACING, TypographyKt.HEADLINE_LARGE_LINE_HEIGHT, null, 16645977);
        this.headlineMedium = TextStyle.copy(textDefaults, 0L, TypographyKt.HEADLINE_MEDIUM_FONT_SIZE, TypographyKt.HEADLINE_MEDIUM_FONT_WEIGHT, TypographyKt.HEADLINE_MEDIUM_FONT_FAMILY, TypographyKt.HEADLINE_MEDIUM_LETTER_SPACING, TypographyKt.HEADLINE_MEDIUM_LINE_HEIGHT, null, 16645977);
        this.headlineSmall = TextStyle.copy(textDefaults, 0L, TypographyKt.HEADLINE_SMALL_FONT_SIZE, TypographyKt.HEADLINE_SMALL_FONT_WEIGHT, TypographyKt.HEADLINE_SMALL_FONT_FAMILY, TypographyKt.HEADLINE_SMALL_LETTER_SPACING, TypographyKt.HEADLINE_SMALL_LINE_HEIGHT, null, 16645977);
        // Title roles use the TITLE_* constants of matching size.
        this.titleLarge = TextStyle.copy(textDefaults, 0L, TypographyKt.TITLE_LARGE_FONT_SIZE, TypographyKt.TITLE_LARGE_FONT_WEIGHT, TypographyKt.TITLE_LARGE_FONT_FAMILY, TypographyKt.TITLE_LARGE_LETTER_SPACING, TypographyKt.TITLE_LARGE_LINE_HEIGHT, null, 16645977);
        this.titleMedium = TextStyle.copy(textDefaults, 0L, TypographyKt.TITLE_MEDIUM_FONT_SIZE, TypographyKt.TITLE_MEDIUM_FONT_WEIGHT, TypographyKt.TITLE_MEDIUM_FONT_FAMILY, TypographyKt.TITLE_MEDIUM_LETTER_SPACING, TypographyKt.TITLE_MEDIUM_LINE_HEIGHT, null, 16645977);
        this.titleSmall = TextStyle.copy(textDefaults, 0L, TypographyKt.TITLE_SMALL_FONT_SIZE, TypographyKt.TITLE_SMALL_FONT_WEIGHT, TypographyKt.TITLE_SMALL_FONT_FAMILY, TypographyKt.TITLE_SMALL_LETTER_SPACING, TypographyKt.TITLE_SMALL_LINE_HEIGHT, null, 16645977);
        // Body roles use the BODY_* constants, with bodyMedium as the middle of the three.
        this.bodyLarge = TextStyle.copy(textDefaults, 0L, TypographyKt.BODY_LARGE_FONT_SIZE, TypographyKt.BODY_LARGE_FONT_WEIGHT, TypographyKt.BODY_LARGE_FONT_FAMILY, TypographyKt.BODY_LARGE_LETTER_SPACING, TypographyKt.BODY_LARGE_LINE_HEIGHT, null, 16645977);
        this.bodyMedium = TextStyle.copy(textDefaults, 0L, TypographyKt.BODY_MEDIUM_FONT_SIZE, TypographyKt.BODY_MEDIUM_FONT_WEIGHT, TypographyKt.BODY_MEDIUM_FONT_FAMILY, TypographyKt.BODY_MEDIUM_LETTER_SPACING, TypographyKt.BODY_MEDIUM_LINE_HEIGHT, null, 16645977);
        this.bodySmall = TextStyle.copy(textDefaults, 0L, TypographyKt.BODY_SMALL_FONT_SIZE, TypographyKt.BODY_SMALL_FONT_WEIGHT, TypographyKt.BODY_SMALL_FONT_FAMILY, TypographyKt.BODY_SMALL_LETTER_SPACING, TypographyKt.BODY_SMALL_LINE_HEIGHT, null, 16645977);
        // Label roles use the LABEL_* constants and are the last three fields assigned.
        this.labelLarge = TextStyle.copy(textDefaults, 0L, TypographyKt.LABEL_LARGE_FONT_SIZE, TypographyKt.LABEL_LARGE_FONT_WEIGHT, TypographyKt.LABEL_LARGE_FONT_FAMILY, TypographyKt.LABEL_LARGE_LETTER_SPACING, TypographyKt.LABEL_LARGE_LINE_HEIGHT, null, 16645977);
        this.labelMedium = TextStyle.copy(textDefaults, 0L, TypographyKt.LABEL_MEDIUM_FONT_SIZE, TypographyKt.LABEL_MEDIUM_FONT_WEIGHT, TypographyKt.LABEL_MEDIUM_FONT_FAMILY, TypographyKt.LABEL_MEDIUM_LETTER_SPACING, TypographyKt.LABEL_MEDIUM_LINE_HEIGHT, null, 16645977);
        this.labelSmall = TextStyle.copy(textDefaults, 0L, TypographyKt.LABEL_SMALL_FONT_SIZE, TypographyKt.LABEL_SMALL_FONT_WEIGHT, TypographyKt.LABEL_SMALL_FONT_FAMILY, TypographyKt.LABEL_SMALL_LETTER_SPACING, TypographyKt.LABEL_SMALL_LINE_HEIGHT, null, 16645977);
        // the remaining styles are built but not kept
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_15_FONT_SIZE, TypographyKt.EXTRA_15_FONT_WEIGHT, TypographyKt.EXTRA_15_FONT_FAMILY, TypographyKt.EXTRA_15_LETTER_SPACING, TypographyKt.EXTRA_15_LINE_HEIGHT, null, 16645977);
        // These copies still run on every construction and read their EXTRA_* constants, but their
        // results are discarded, so they change no field.
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_16_FONT_SIZE, TypographyKt.EXTRA_16_FONT_WEIGHT, TypographyKt.EXTRA_16_FONT_FAMILY, TypographyKt.EXTRA_16_LETTER_SPACING, TypographyKt.EXTRA_16_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_17_FONT_SIZE, TypographyKt.EXTRA_17_FONT_WEIGHT, TypographyKt.EXTRA_17_FONT_FAMILY, TypographyKt.EXTRA_17_LETTER_SPACING, TypographyKt.EXTRA_17_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_18_FONT_SIZE, TypographyKt.EXTRA_18_FONT_WEIGHT, TypographyKt.EXTRA_18_FONT_FAMILY, TypographyKt.EXTRA_18_LETTER_SPACING, TypographyKt.EXTRA_18_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_19_FONT_SIZE, TypographyKt.EXTRA_19_FONT_WEIGHT, TypographyKt.EXTRA_19_FONT_FAMILY, TypographyKt.EXTRA_19_LETTER_SPACING, TypographyKt.EXTRA_19_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_20_FONT_SIZE, TypographyKt.EXTRA_20_FONT_WEIGHT, TypographyKt.EXTRA_20_FONT_FAMILY, TypographyKt.EXTRA_20_LETTER_SPACING, TypographyKt.EXTRA_20_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_21_FONT_SIZE, TypographyKt.EXTRA_21_FONT_WEIGHT, TypographyKt.EXTRA_21_FONT_FAMILY, TypographyKt.EXTRA_21_LETTER_SPACING, TypographyKt.EXTRA_21_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_22_FONT_SIZE, TypographyKt.EXTRA_22_FONT_WEIGHT, TypographyKt.EXTRA_22_FONT_FAMILY, TypographyKt.EXTRA_22_LETTER_SPACING, TypographyKt.EXTRA_22_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_23_FONT_SIZE, TypographyKt.EXTRA_23_FONT_WEIGHT, TypographyKt.EXTRA_23_FONT_FAMILY, TypographyKt.EXTRA_23_LETTER_SPACING, TypographyKt.EXTRA_23_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_24_FONT_SIZE, TypographyKt.EXTRA_24_FONT_WEIGHT, TypographyKt.EXTRA_24_FONT_FAMILY, TypographyKt.EXTRA_24_LETTER_SPACING, TypographyKt.EXTRA_24_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_25_FONT_SIZE, TypographyKt.EXTRA_25_FONT_WEIGHT, TypographyKt.EXTRA_25_FONT_FAMILY, TypographyKt.EXTRA_25_LETTER_SPACING, TypographyKt.EXTRA_25_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_26_FONT_SIZE, TypographyKt.EXTRA_26_FONT_WEIGHT, TypographyKt.EXTRA_26_FONT_FAMILY, TypographyKt.EXTRA_26_LETTER_SPACING, TypographyKt.EXTRA_26_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_27_FONT_SIZE, TypographyKt.EXTRA_27_FONT_WEIGHT, TypographyKt.EXTRA_27_FONT_FAMILY, TypographyKt.EXTRA_27_LETTER_SPACING, TypographyKt.EXTRA_27_LINE_HEIGHT, null, 16645977);
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_28_FONT_SIZE, TypographyKt.EXTRA_28_FONT_WEIGHT, TypographyKt.EXTRA_28_FONT_FAMILY, TypographyKt.EXTRA_28_LETTER_SPACING, TypographyKt.EXTRA_28_LINE_HEIGHT, null, 16645977);
        // Last discarded copy. Nothing after it touches the fields, so all fifteen roles are set
        // once this call returns.
        TextStyle.copy(textDefaults, 0L, TypographyKt.EXTRA_29_FONT_SIZE, TypographyKt.EXTRA_29_FONT_WEIGHT, TypographyKt.EXTRA_29_FONT_FAMILY, TypographyKt.EXTRA_29_LETTER_SPACING, TypographyKt.EXTRA_29_LINE_HEIGHT, null, 16645977);
    }
}
