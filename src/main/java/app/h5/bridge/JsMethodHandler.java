package app.h5.bridge;

import android.content.Context;

import java.util.Map;

/**
 *   和JS交互接口，处理不同方法的抽象接口类
 *      @param methodName 方法名称
 *      @param methodParams 参数集合
 *      @param extraParams 额外参数集合
 */
public interface JsMethodHandler {
    void invoke(Context context, String methodName, Map<String, String> methodParams, Object... extraParams);
}
