/*
 * Keeps ServiceTimesData per driver id: replaced as a whole, read per driver, cleared per driver
 * or for all.
 */
package com.galdavik.txflexapp.database;

import com.galdavik.txflexapp.domainModel.ServiceTimesData;

public interface IServiceTimesDAL {

    void updateData(ServiceTimesData serviceTimesData);

    ServiceTimesData getAllServiceTimes(int driverId);

    void removeServiceTimesForUser(int driverId);

    void removeServiceTimesForAllUsers();
}
