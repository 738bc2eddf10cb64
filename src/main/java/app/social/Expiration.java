/*
 * Gson-mapped holder for one expiry time under the JSON key expires, kept as a threetenbp
 * ZonedDateTime; it stays null until set or read.
 */
package app.social;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.ZonedDateTime;

public class Expiration {

    @SerializedName("expires")
    private ZonedDateTime expires;

    public ZonedDateTime getExpires() {
        return expires;
    }

    public void setExpires(ZonedDateTime expires) {
        this.expires = expires;
    }

}
