/*
 * Envelope for an event sent into the page: event name, parameter bean and a numeric callback key,
 * serialized by the inherited toJson.
 */
package com.zentezo.paas.board.bean;

public class JsEventRequest extends JsonBean{
    private String name;
    private JsonBean params;
    private int cbKey;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public JsonBean getParams() { return params; }

    public void setParams(JsonBean params) { this.params = params; }

    public int getCbKey() { return cbKey; }

    public void setCbKey(int cbKey) { this.cbKey = cbKey; }
}
