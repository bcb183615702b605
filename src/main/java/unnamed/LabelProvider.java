/*
 * Computes a label for the text currently held in stateHolder. Non-empty text is resolved against
 * fileSpec's pattern and the locale into a file descriptor, which the repository formats under
 * maxLength. Empty text yields an empty label.
 */
package unnamed;

import java.util.Locale;

public final class LabelProvider implements ActionFunction {
    public final Repository repository;
    public final FileResolver fileResolver;
    public final FileSpec fileSpec;
    public final Locale locale;
    public final int maxLength;
    public final MutableState stateHolder;

    public LabelProvider(
            Repository repository,
            FileResolver fileResolver,
            FileSpec fileSpec,
            Locale locale,
            int maxLength,
            MutableState stateHolder
    ) {
        this.repository = repository;
        this.fileResolver = fileResolver;
        this.fileSpec = fileSpec;
        this.locale = locale;
        this.maxLength = maxLength;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        // The state value is read twice, once for the length check and once for the path, so both
        // reads see the same text only if nothing changes it in between.
        MutableState stateHolder = this.stateHolder;
        String text;

        // Only resolve a label when the entered text is not empty
        if (((TextFieldValue) stateHolder.getValue()).annotatedString.text.length() > 0) {
            String path = ((TextFieldValue) stateHolder.getValue()).annotatedString.text;
            String fileSpecValue = this.fileSpec.pattern;

            FileDescriptor fileDescriptor = this.fileResolver.resolve(path, fileSpecValue, this.locale);

            text = this.repository.formatLabel(fileDescriptor, this.maxLength, this.locale);
        } else {
            text = "";
        }

        // Return the label wrapped in a state holder
        return ComposeHelper.mutableStateOf(text);
    }
}
