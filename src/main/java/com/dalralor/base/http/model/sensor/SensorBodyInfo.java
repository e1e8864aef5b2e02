/*
 * Serializable body layer that only holds the SensorInfo data object.
 */
package com.dalralor.base.http.model.sensor;

import java.io.Serializable;

public class SensorBodyInfo implements Serializable{
    public SensorInfo data;
}
