/*
 * Pairs a name with a list of SignInOption values. The list reference is kept as passed, so later
 * changes the caller makes to it show through getOptions.
 */
package app.signin;

import java.util.List;

import live.hatch.data.signin.SignInOption;

public class SignInGroup {

    private final String name;
    private final List<SignInOption> options;

    public SignInGroup(String name, List<SignInOption> options) {
        this.name = name;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public List<SignInOption> getOptions() {
        return options;
    }

}
