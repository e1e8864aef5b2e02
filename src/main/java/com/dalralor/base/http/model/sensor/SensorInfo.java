/*
 * Serializable sensor values kept as raw strings, plus ywMap holding an untyped Gson JsonObject of
 * further keyed values.
 */
package com.dalralor.base.http.model.sensor;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class SensorInfo implements Serializable {

    public String hz;
    public String level;
    public String ng;
    public String pa;
    public String ph;
    public String tds;
    public String wd41;
    public String wd42;
    public String wd43;
    public String zk;
    public JsonObject ywMap;
}
