package org.apache.commons.cli;

import java.util.List;

/**
 * Not part of commons-cli: the project's way into the members commons-cli 1.4 keeps package-private
 * or protected, which live.hatch.cli's OptionParser and HelpFormatter (copies of commons-cli's
 * Parser and HelpFormatter) call. It sits in commons-cli's package because only code there reaches them.
 */
public final class CliAccess {
    private CliAccess() {
    }

    public static List<Option> helpOptions(Options options) {
        return options.helpOptions();
    }

    public static String getKey(Option option) {
        return option.getKey();
    }

    public static void clearValues(Option option) {
        option.clearValues();
    }

    public static void addValueForProcessing(Option option, String value) {
        option.addValueForProcessing(value);
    }

    public static CommandLine newCommandLine() {
        return new CommandLine();
    }

    public static void addArg(CommandLine cmd, String arg) {
        cmd.addArg(arg);
    }

    public static void addOption(CommandLine cmd, Option option) {
        cmd.addOption(option);
    }
}
