/*
 * Orders Location values by name with String.compareTo, which is case-sensitive and compares
 * UTF-16 code units; a null name throws.
 */
package app.company;

import freight.Location;

import java.util.Comparator;

final class RegionComparator implements Comparator<Location> {

	@Override
	public int compare(Location lhs, Location rhs) {
		return compareRegions(lhs, rhs);
	}

	public int compareRegions(Location lhs, Location rhs) {
		return lhs.getName().compareTo(rhs.getName());
	}
}
