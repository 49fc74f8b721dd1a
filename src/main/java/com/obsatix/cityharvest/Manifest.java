/*
 * Holds the app's custom maps-receive permission name as a constant.
 */
package com.obsatix.cityharvest;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE = "com.obsatix.cityharvest.permission.MAPS_RECEIVE";
  }
}
