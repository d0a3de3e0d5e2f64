// Stand-in for the shrunk name of Kotlin's version holder: hands on to kotlin.KotlinVersion.CURRENT.
package f;

import kotlin.KotlinVersion;

public final class e_2 {
    public static final KotlinVersion e = KotlinVersion.CURRENT;

    private e_2() {
    }
}
