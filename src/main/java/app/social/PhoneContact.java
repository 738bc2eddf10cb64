package app.social;

import java.util.List;

/**
 * A contact read from the phone, holding raw numbers beside their msisdns. Both lists are kept by
 * reference, so later changes by the caller show through here. Gson does not fill this class.
 */
public class PhoneContact {

    private final String name;

    private final List<String> phoneNumbers;

    private final List<String> msisdns;

    public PhoneContact(String name, List<String> phoneNumbers, List<String> msisdns) {
        this.name = name;
        this.phoneNumbers = phoneNumbers;
        this.msisdns = msisdns;
    }

    public List<String> getMsisdns() {
        return msisdns;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    @Override
    public String toString() {
        return "PhoneContact{" +
                "name='" + name + '\'' +
                ", phoneNumbers=" + phoneNumbers +
                ", msisdns=" + msisdns +
                '}';
    }

}
