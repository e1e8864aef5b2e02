package com.ixdevo.control.project.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 类描述：使用Gson库将json解析为java bean对象的封装工具类
 */
public class JsonHelper {

    /**
     * 静态java类，与静态java对象,这里是为了避免使用单例模式进行Gson类的多次创建。
     * 因为Gson类的整个解析过程是线程安全的，即多线程并发可共同访问并使用同一个Gson对象在
     * 开销很小的情况下完成json至java bean对象的解析。
     */
    private static class Holder{
        /**
         * Holder loads on first use and the JVM initialises it once, so all threads share this one
         * Gson.
         */
        public static Gson gson = new Gson();
    }

    /**
     * JSONObject对象
     */
    private JSONObject mJsonObject;

    /**
     * 构造方法
     * @param jsonObject
     */
    private JsonHelper(JSONObject jsonObject){
        this.mJsonObject = jsonObject;
    }

    /**
     * 将json字符串解析为目标class对象，返回目标对象
     * @param json为json字符串
     * @param classOfT为待转换的bean对象的类，如User.class
     * @return 为解析json字符串得到的目标class对象
     */
    public static <T> T fromJson(String json,Class<T> classOfT){
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // text.
        return Holder.gson.fromJson(json, classOfT);
    }

    /**
     * 将符合目标类型token的json字符串解析为目标对象，返回目标对象
     * @param json为json字符串，必须本json字符串满足目标类型Type.
     * @param typeOfT为待转换的对象类型token，如username数组解析token可以为：Type typeOfT = new TypeToken<ArrayList<User>>(){}.getType();
     * @return 为json字符串解析得到的目标java bean对象
     */
    public static <T> T fromJson(String json,Type typeOfT){
        // T is not checked against typeOfT; a mismatch surfaces as ClassCastException where the
        // result is used.
        return Holder.gson.fromJson(json, typeOfT);
    }

    /**
     * 将java bean对象转换为对应的json字符串数据
     * @param obj
     * @return String json字符串对象
     */
    public static String toJson(Object obj){
        return Holder.gson.toJson(obj);
    }

    /**
     * 获取gson对象
     */
    public static Gson getGson(){
        return Holder.gson;
    }
}
