/*
 * Wraps one process-wide Gson with two adapters. For lists, a non-array JSON value becomes an
 * empty list, and whole-number Doubles are written without a fractional part. Callers reach the
 * Gson through getInstance. toJson serialises under a lock on that Gson, and the fromJson methods
 * return null instead of throwing on malformed text.
 */
package com.galvevio.common.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CustomGson {

  private static volatile CustomGson sharedInstance;
  private Gson gson;
  public static CustomGson getInstance() {
    if (sharedInstance == null) {
      synchronized (CustomGson.class) {
        if (sharedInstance == null)
          sharedInstance = new CustomGson();
      }
    }
    return sharedInstance;
  }


  public String mapToJson(Map map){
      return getInstance().toJson(map);
  }

  private CustomGson() {
    gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(List.class, new JsonDeserializer<List<?>>() {
              @Override
              public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (json.isJsonArray()) {
                  return new Gson().fromJson(json, typeOfT);
                } else {
                  return Collections.emptyList();
                }
              }
            })
            .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
              @Override
              public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                // A value equal to its long conversion is written as an integer, so 3.0 becomes 3
                // while 2.5 stays 2.5.
                if (src == src.longValue()) {
                  return new JsonPrimitive(src.longValue());
                }
                return new JsonPrimitive(src);
              }
            })
            .create();
  }

  public Gson getGson(){
    if (gson == null) {
      throw new IllegalArgumentException("mGson尚未初始化！");
    }
    return gson;
  }


  public String toJson(Object obj){
    if (obj == null){
      // A null object gives an empty string rather than the JSON text null.
      return "";
    }

    synchronized (gson) {
      return gson.toJson(obj);
    }
  }

  /**
   * Returns null when Gson throws JsonSyntaxException; other exceptions still propagate to the
   * caller.
   */
  @SuppressWarnings("unchecked")
  public<T> T fromJson (String json, Class<T> classOfT) {
    T t = null;
    try {
      t = gson.fromJson(json, classOfT);
    }catch (JsonSyntaxException e){
      e.printStackTrace();
    }
    return t;
  }

  /**
   * Same as fromJson, but takes a Type, so generic targets such as a parameterised List can be
   * decoded.
   */
  @SuppressWarnings("unchecked")
  public<T> T fromJsonOfType(String json, Type typeOfT) {
    T t = null;
    try {
      t = gson.fromJson(json, typeOfT);
    }catch (JsonSyntaxException e){
      e.printStackTrace();
    }
    return t;
  }



}
