/*
 * Filters directory listings by testing each entry's bare name against one regular expression.
 */
package app.tasks;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class PatternFileFilter implements FileFilter {

    public final Pattern pattern;

    public PatternFileFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    public final boolean accept(File pathname) {
        // Because matches() needs the whole name to fit, cpu0 passes and cpufreq fails.
        return pattern.matcher(pathname.getName()).matches();
    }

}
