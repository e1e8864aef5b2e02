/*
 * Serializable response: success flag, message and a body wrapping sensor data.
 */
package com.dalralor.base.http.model.sensor;

import java.io.Serializable;

public class SensorBaseInfo implements Serializable {

    public boolean success;
    public String msg;
    public SensorBodyInfo body;

}
