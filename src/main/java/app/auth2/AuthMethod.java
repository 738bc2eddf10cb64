/*
 * One sign-in method linked to an account: a provider and the identifier shown for it. There are
 * no setters or explicit constructor, so the values come only from deserialization or reflection.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.authentication.Provider;

public class AuthMethod {
    @SerializedName(value = "displayId")
    private String displayId;
    @SerializedName(value = "provider")
    private Provider provider;

    public String getDisplayId() {
        return this.displayId;
    }

    public Provider getProvider() {
        return this.provider;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AuthMethod authMethod = (AuthMethod) obj;
        // Provider is compared with !=, so by reference; a null provider matches only another null
        // provider.
        if (this.provider != authMethod.provider) {
            return false;
        }
        String displayId = this.displayId;
        String otherDisplayId = authMethod.displayId;
        // Null-safe string match: equal when both display ids are null or when equals holds
        // between them.
        if (displayId != null) {
            return displayId.equals(otherDisplayId);
        }
        if (otherDisplayId != null) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Provider provider = this.provider;
        int displayIdHash = 0;
        // Combines as 31 * providerHash + displayIdHash with null counting as 0; for a null
        // provider and displayId "a" it gives 0 * 31 + 97 = 97.
        int hashCode = (provider != null ? provider.hashCode() : 0) * 31;
        String displayId = this.displayId;
        if (displayId != null) {
            displayIdHash = displayId.hashCode();
        }
        return hashCode + displayIdHash;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("AuthMethod{provider=");
        sb.append(this.provider);
        sb.append(", displayId='");
        sb.append(this.displayId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
