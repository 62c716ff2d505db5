package com.jallavel.com.Model;

/**
 * Filled by Gson, so field names are the JSON keys. Answers the delivery charge, distance and
 * weight-amount requests. The spellings wight_per_kg and Weight_Amount are the server's keys.
 */
public class M_Delivery_Char {

    /**
     * Amounts, distances, weights and coordinates are text and must be parsed by the reader. A key
     * absent from a given response leaves its field null.
     */
    String success, delivery_charges_amt, per_km_amt, km, address, lat, lng, api_key, wight_per_kg;
    /**
     * Gson matches names case-sensitively, so Weight_Amount must keep its capitals to receive its
     * value.
     */
    String status, approx_dist, Weight_Amount;

    public String getSuccess() {
        return success;
    }

    public String getDelivery_charges_amt() {
        return delivery_charges_amt;
    }

    public String getPer_km_amt() {
        return per_km_amt;
    }

    public String getKm() {
        return km;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getApi_key() {
        return api_key;
    }

    public String getWight_per_kg() {
        return wight_per_kg;
    }

    public String getStatus() {
        return status;
    }

    public String getApprox_dist() {
        return approx_dist;
    }

    public String getWeight_Amount() {
        return Weight_Amount;
    }
}
