/*
 * Declares one parse operation that reads an argument array against a set of Options into a
 * CommandLine, with a flag to stop at the first non-option.
 */
package live.hatch.cli;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public interface CommandLineParser {
    CommandLine parse(Options options, String[] args, boolean stopAtNonOption);
}
