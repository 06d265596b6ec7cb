/*
 * Supplies user details to the statistics logger: the user id comes from CompanyPrefs, while the
 * city id is always 0 and the location is an empty array.
 */
package com.bradatra.company;

import com.lib.fentadex.common.statistics.LogManager;

import app.storage.CompanyPrefs;

class StatisticsInfoProvider implements LogManager.UserInfoProvider {

    private final CompanyApplication application;

    StatisticsInfoProvider(CompanyApplication application) {
        this.application = application;
    }


    @Override public int getLocalCityId() {
        return 0;
    }

    @Override public long getUserId() {
        return CompanyPrefs.getUserId();
    }


    @Override public double[] getLocation() {
        return new double[0];
    }
}
