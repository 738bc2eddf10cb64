/*
 * Parses command-line arguments in two passes, keeping the Options, the CommandLine being built
 * and the still-missing required options in fields. The first pass flattens the arguments into
 * tokens, splitting "--name=value" and "-Xvalue" forms for known options. The second pass walks
 * the tokens, attaches values to cloned options, and sends plain arguments, or everything after a
 * stop point, to the argument list. Required options and groups are crossed off as they are seen,
 * and any left over cause a MissingOptionException. All failures leave through sneakyThrow, so
 * checked parse exceptions escape a method that declares none.
 */
package live.hatch.cli;

import live.hatch.util.CoroutinesKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.cli.CliAccess;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.UnrecognizedOptionException;

public class OptionParser implements CommandLineParser {
    /**
     * These fields are reset at the start of each parse call, so one instance can handle only one
     * parse at a time.
     */
    public CommandLine cmd;
    public Options options;
    public List requiredOpts;

    public OptionParser()
    {
    }

    @Override
    public CommandLine parse(Options options, String args[], boolean stopAtNonOption)
    {
        try
        {
            // Clears values left on the shared Option objects, so that a previous parse cannot
            // leak values into this one.
            Iterator iterator = CliAccess.helpOptions(options).iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                Option option = (Option)iterator.next();
                CliAccess.clearValues(option);
            } while(true);
            this.options = options;
            // This is a copy, because entries are removed as options are seen and the Options' own
            // list must stay whole.
            requiredOpts = new ArrayList(options.getRequiredOptions());
            cmd = CliAccess.newCommandLine();
            boolean eatTheRest = false;
            String arguments[];
            if(args == null)
                arguments = new String[0];
            else
                arguments = args;
            Options flattenOptions = this.options;
            ArrayList tokenList = new ArrayList();
            boolean copyRemaining = false;
            for(int i = 0; i < arguments.length; i++)
            {
                String arg = arguments[i];
                if("--".equals(arg))
                {
                    copyRemaining = true;
                    tokenList.add("--");
                } else
                if("-".equals(arg))
                    tokenList.add("-");
                else
                if(arg.startsWith("-"))
                {
                    // The hyphens are stripped before the lookup, so both "-v" and "--verbose"
                    // forms are matched by name.
                    String opt = CoroutinesKt.stripLeadingHyphens(arg);
                    if(flattenOptions.hasOption(opt))
                    {
                        tokenList.add(arg);
                    } else
                    if(opt.indexOf('=') != -1 && flattenOptions.hasOption(opt.substring(0, opt.indexOf('='))))
                    {
                        tokenList.add(arg.substring(0, arg.indexOf('=')));
                        tokenList.add(arg.substring(arg.indexOf('=') + 1));
                    } else
                    if(flattenOptions.hasOption(arg.substring(0, 2)))
                    {
                        tokenList.add(arg.substring(0, 2));
                        tokenList.add(arg.substring(2));
                    } else
                    {
                        // Unknown options pass through as one token; with stopAtNonOption, the
                        // rest of the array is then copied without any splitting.
                        tokenList.add(arg);
                        copyRemaining |= stopAtNonOption;
                    }
                } else
                {
                    tokenList.add(arg);
                }
                // Every later argument is copied verbatim, so text after "--" or after a stopping
                // point is never split on "=" or by prefix.
                if(copyRemaining)
                {
                    for(i++; i < arguments.length; i++)
                        tokenList.add(arguments[i]);

                }
            }

            String tokens[] = (String[])tokenList.toArray(new String[tokenList.size()]);
            ListIterator iter = Arrays.asList(tokens).listIterator();
            while(iter.hasNext())
            {
                String str = (String)iter.next();
                if("--".equals(str))
                {
                    // After "--", the drain below adds every later token as an argument, and skips
                    // any further "--" tokens.
                    eatTheRest = true;
                } else
                if("-".equals(str))
                {
                    // A lone "-" is a plain argument, or with stopAtNonOption it ends option
                    // parsing and every remaining token goes to cmd.addArg.
                    if(stopAtNonOption)
                        eatTheRest = true;
                    else
                        CliAccess.addArg(cmd, str);
                } else
                if(str.startsWith("-"))
                    if(!stopAtNonOption || options.hasOption(str))
                    {
                        if(!options.hasOption(str))
                            throw new UnrecognizedOptionException((new StringBuffer()).append("Unrecognized option: ").append(str).toString(), str);
                        // A clone receives the values, so the Option registered in Options is not
                        // changed by this parse.
                        Option option = (Option)options.getOption(str).clone();
                        if(option.isRequired())
                            requiredOpts.remove(CliAccess.getKey(option));
                        if(options.getOptionGroup(option) != null)
                        {
                            OptionGroup group = options.getOptionGroup(option);
                            // A required group counts as satisfied once any of its members
                            // appears.
                            if(group.isRequired())
                                requiredOpts.remove(group);
                            group.setSelected(option);
                        }
                        if(option.hasArg())
                        {
                            do
                            {
                                if(!iter.hasNext())
                                    break;
                                String next = (String)iter.next();
                                // Values are taken until a token that passes options.hasOption and starts
                                // with "-", or until addValueForProcessing throws; that token is stepped back
                                // so the outer loop sees it.
                                if(options.hasOption(next) && next.startsWith("-"))
                                {
                                    iter.previous();
                                    break;
                                }
                                try
                                {
                                    // One leading and one trailing double quote are removed, so
                                    // "\"a b\"" is stored as a b.
                                    if(next.startsWith("\""))
                                        next = next.substring(1, next.length());
                                    if(next.endsWith("\""))
                                        next = next.substring(0, next.length() - 1);
                                    CliAccess.addValueForProcessing(option, next);
                                }
                                catch(RuntimeException exp)
                                {
                                    iter.previous();
                                    break;
                                }
                            } while(true);
                            // Throws MissingArgumentException when no value was taken and
                            // option.hasOptionalArg() is false.
                            if(option.getValues() == null && !option.hasOptionalArg())
                                throw new MissingArgumentException(option);
                        }
                        // Options without an argument are added here too, as a flag that was
                        // present.
                        CliAccess.addOption(cmd, option);
                    } else
                    {
                        // With stopAtNonOption, an unknown option is kept as a plain argument and
                        // ends option parsing.
                        CliAccess.addArg(cmd, str);
                        eatTheRest = true;
                    }
                else
                {
                    // A plain value, or with stopAtNonOption the first one, after which everything
                    // else is treated as an argument.
                    CliAccess.addArg(cmd, str);
                    if(stopAtNonOption)
                        eatTheRest = true;
                }
                if(eatTheRest)
                {
                    do
                    {
                        if(!iter.hasNext())
                            break;
                        String rest = (String)iter.next();
                        if(!"--".equals(rest))
                            CliAccess.addArg(cmd, rest);
                    } while(true);
                }
            }
            // Anything left is a required option key or a required group that never appeared.
            if(!requiredOpts.isEmpty())
                throw new MissingOptionException(requiredOpts);
            return cmd;
        }
        catch(Throwable thrown)
        {
            // Every Throwable, including checked ParseException subclasses, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked parse exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original throwable propagates as it is; the return type
        // only lets the caller write throw.
        throw (T) thrown;
    }
}
