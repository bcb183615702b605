/*
 * Provides a color-scheme composition local and reads it as a ThemeColors object. That object is
 * remembered and rebuilt only when the ThemeColorValues it was read from changes.
 */
package unnamed;

public abstract class ColorSchemeProvider {
    public static final LocalKey LocalColorScheme;

    static {
        QueryInvalidator queryInvalidator = new QueryInvalidator(26);
        LocalColorScheme = new LocalKey(queryInvalidator);
    }

    public static final ThemeColors currentColorScheme(UiComposer composer) {
        composer.startGroup(282942128);
        ThemeColorValues colorValues = (ThemeColorValues) composer.consume(LocalColorScheme);
        // When nothing was provided, the group is still closed before returning null so that start
        // and end calls stay balanced.
        if (colorValues == null) {
            composer.endGroup(false);
            return null;
        }
        boolean changed = composer.changed(colorValues);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == PreviewTheme.EMPTY) {
            // Copies the four colors from the consumed values into a new ThemeColors.
            ThemeColors created = new ThemeColors(colorValues.primary, colorValues.secondary, colorValues.tertiary, colorValues.quaternary);
            composer.updateRememberedValue(created);
            rememberedValue = created;
        }
        ThemeColors colorScheme = (ThemeColors) rememberedValue;
        composer.endGroup(false);
        return colorScheme;
    }
}
