/*
 * Describes a named place as a Serializable value: its address, city, district, phone and
 * latitude/longitude. Identity rests on the name alone, because equals and hashCode read nothing
 * else. A HashSet therefore keeps only one of two same-named places, whatever their cities or
 * coordinates.
 */
package freight;

import android.text.TextUtils;

import java.io.Serializable;

public class Location implements Serializable {
    /**
     * Kept fixed so that serialized instances stay readable after compatible edits to the class;
     * changing it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -6001899584729146107L; 
    private String             name;
    private String             district;
    private String             address;
    private String             city;
    private String             phone;
    private double             latitude;
    private double             longitude;

    /**
     * The parameter order is name, address, city, district, which differs from the field order, so
     * positional callers must follow this signature.
     */
    public Location(String name, String address, String city, String district, String phone,
            double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.district = district;
        this.phone = phone;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Two locations are equal when their names match. Coordinates, city and address are ignored.
     */
    @Override
    public boolean equals(Object o) {
        // TextUtils.equals counts two null names as equal, so all nameless locations match one
        // another.
        return o instanceof Location && TextUtils.equals(name, ((Location) o).getName());
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, which keeps hashCode consistent with equals for nameless
        // locations.
        return name == null ? 0 : name.hashCode();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
    @Override
    public String toString() {
        // Returns only the city, which may be null; an ArrayAdapter, which displays toString,
        // would show the city rather than the name.
        return city;
    }
}
