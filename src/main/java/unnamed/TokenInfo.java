/*
 * Gson-mapped holder for a token string and its expireTime; SerializedName fixes the JSON keys, so
 * renaming the fields keeps the wire format.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class TokenInfo {

    @SerializedName("expireTime")
    public long expireTime;

    @SerializedName("token")
    public String token;

    public String getToken() {
        return token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
