// Stand-in for the desugar runtime's ThrowableExtension (injected by D8/desugar, not a published
// library): only the member this app calls.
package com.google.devtools.build.android.desugar.runtime;

/** What desugaring put in place of Throwable.printStackTrace(): prints the trace to System.err. */
public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
