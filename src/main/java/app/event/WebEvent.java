/*
 * Plain holder for a JavaScript-bridge call: method name, parameter string, callback name and a
 * string map of params, all public and mutable.
 */
package app.event;

import java.util.Map;

/**
 * Javascript接口回调类
 */
public class WebEvent {
    public String methodName;
    public String methodParam;
    public String callback;
    public Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // params is left out of this text, and the label reads MethodEvent for this class and for
        // every subclass.
        return "MethodEvent{" +
                "methodName='" + methodName + '\'' +
                ", methodParam='" + methodParam + '\'' +
                ", callback='" + callback + '\'' +
                '}';
    }
}
