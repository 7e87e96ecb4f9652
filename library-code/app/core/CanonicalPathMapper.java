/*
 * Maps a File to a PathCoordinator keyed by its canonical absolute path, through a shared
 * single-argument function instance. Passing anything other than a non-null File fails, and every
 * throwable, including checked I/O errors from resolving the canonical path, reaches the caller
 * unchanged through sneakyThrow.
 */
package app.core;

import db.Checks;
import db.LambdaBase;
import functions.UnaryFunction;

import java.io.File;

public final class CanonicalPathMapper extends LambdaBase implements UnaryFunction {
    public static final CanonicalPathMapper INSTANCE = new CanonicalPathMapper(1);

    public CanonicalPathMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            File file = (File) obj;
            Checks.checkParameter(file, "it");
            File canonicalFile = file.getCanonicalFile();
            String absolutePath = canonicalFile.getAbsolutePath();
            Checks.checkValue(absolutePath, "file.canonicalFile.absolutePath");
            return new PathCoordinator(absolutePath);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as-is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
