/*
 * Wraps the list of sign-in methods for an account and plugs it into the Updatable contract. copy
 * makes a new list holding the same AuthMethod objects, getId yields null, and merge reports
 * REPLACE_ORIGINAL whatever it is given, ignoring both the other value and the flag.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import live.hatch.base.DataUpdateResult;

import app.data2.Updatable;

public class AuthMethods implements Updatable<AuthMethods> {
    @SerializedName(value = "authMethods")
    private List<AuthMethod> authMethods = null;

    public AuthMethods(List<AuthMethod> authMethods) {
        this.authMethods = authMethods;
    }

    @Override // app.data2.Updatable
    public AuthMethods copy() {
        return new AuthMethods(new ArrayList<>(this.authMethods));
    }

    public List<AuthMethod> getAuthMethods() {
        return this.authMethods;
    }

    public void setAuthMethods(List<AuthMethod> authMethods) {
        this.authMethods = authMethods;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AuthMethods other = (AuthMethods) obj;
        List<AuthMethod> list = this.authMethods;
        List<AuthMethod> otherList = other.authMethods;
        // Null-safe comparison of the lists, which in turn compares elements in order with
        // AuthMethod.equals.
        if (list != null) {
            return list.equals(otherList);
        }
        if (otherList != null) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        List<AuthMethod> list = this.authMethods;
        // A null list hashes to 0 while an empty list hashes to 1, matching equals, which also
        // keeps the two apart.
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("AuthMethods{authMethods=");
        sb.append(this.authMethods);
        sb.append('}');
        return sb.toString();
    }

    @Override // app.data2.Updatable
    public String getId() {
        return null;
    }

    @Override // app.data2.Updatable
    public DataUpdateResult merge(AuthMethods other, boolean flag) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }
}
