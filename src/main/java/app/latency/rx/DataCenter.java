/*
 * Gson-mapped data center entry holding the server's identifiers and ping targets plus a measured
 * latency. The latency starts at -1 and stays there until setLatency is called. pingHost is the
 * ICMP target and pingAddress the HTTPS fallback target. equals and hashCode cover all five
 * fields, latency included, so setting the latency changes the hash. An instance should therefore
 * not be updated while it sits in a hash-based collection.
 */
package app.latency.rx;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class DataCenter {

    @SerializedName("latency")
    private long latency = -1;

    @SerializedName("dataCenter")
    private String dataCenter;

    @SerializedName("name")
    private String name;

    @SerializedName("pingHost")
    private String pingHost;

    @SerializedName("pingAddress")
    private String pingAddress;

    public DataCenter(String dataCenter, String name, String pingHost, String pingAddress) {
        this.dataCenter = dataCenter;
        this.name = name;
        this.pingHost = pingHost;
        this.pingAddress = pingAddress;
    }

    public String getDataCenter() {
        return dataCenter;
    }

    public long getLatency() {
        return latency;
    }

    public String getName() {
        return name;
    }

    public String getPingAddress() {
        return pingAddress;
    }

    public String getPingHost() {
        return pingHost;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DataCenter that = (DataCenter) o;
        // The two long latencies are widened to double for the comparison; this is exact for
        // values below 2^53.
        return Double.compare(that.latency, latency) == 0 && Objects.equals(dataCenter, that.dataCenter) &&
                Objects.equals(name, that.name) && Objects.equals(pingHost, that.pingHost) &&
                Objects.equals(pingAddress, that.pingAddress);
    }

    public void setDataCenter(String dataCenter) {
        this.dataCenter = dataCenter;
    }

    public void setLatency(long latency) {
        this.latency = latency;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataCenter, name, pingHost, pingAddress, latency);
    }

    public void setPingAddress(String pingAddress) {
        this.pingAddress = pingAddress;
    }

    public void setPingHost(String pingHost) {
        this.pingHost = pingHost;
    }

    @Override
    public String toString() {
        return "DataCenter{" + "dataCenter='" + dataCenter + '\'' + ", name='" + name + '\'' + ", pingHost='" +
                pingHost + '\'' + ", pingAddress='" + pingAddress + '\'' + ", latency=" + latency + '}';
    }
}
