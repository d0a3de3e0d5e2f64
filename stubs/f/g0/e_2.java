// Stand-in for the shrunk name of Kotlin's string helpers: hands on to kotlin.text's equals.
package f.g0;

import kotlin.text.StringsKt;

public final class e_2 {
    private e_2() {
    }

    public static boolean f(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }
}
