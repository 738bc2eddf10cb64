/*
 * Gson wrapper for the data center list that is fetched and then posted. A missing "dataCenters"
 * field leaves the list null.
 */
package app.latency.rx;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataCenterList {

    @SerializedName("dataCenters")
    private List<DataCenter> dataCenters;

    public List<DataCenter> getDataCenters() {
        return dataCenters;
    }

    public void setDataCenters(List<DataCenter> dataCenters) {
        this.dataCenters = dataCenters;
    }
}
