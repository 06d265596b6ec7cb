/*
 * Orders CityInfo objects by the natural order of their getId() values.
 */
package app.query;

import app.model.CityInfo;

import java.util.Comparator;

final class IdComparator implements Comparator<CityInfo> {

    @Override
    public int compare(CityInfo lhs, CityInfo rhs) {
        return lhs.getId().compareTo(rhs.getId());
    }
}
