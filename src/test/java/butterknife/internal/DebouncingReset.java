/*
 * Sits in ButterKnife's own package so that test code can set the debouncing listener's static
 * enabled flag back to true directly.
 */
package butterknife.internal;

/**
 * Test support: re-enables ButterKnife's click debouncing. A click posts the re-enable to the main
 * looper; when a test ends before it runs, Robolectric clears the looper and every later click in
 * the JVM would be dropped.
 */
public final class DebouncingReset {

    private DebouncingReset() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
