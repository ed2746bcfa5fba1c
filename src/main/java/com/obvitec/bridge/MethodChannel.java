/*
 * Routes a call to a static Java handler picked by class and method name through reflection. The
 * call data is packed into a MethodCall and wrapped in a Result that the handler uses to reply.
 * Lookup or invocation failures are only logged, so no reply is sent for them.
 */
package com.obvitec.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodChannel {
    public static void call(String className,
                            String method,
                            String responseNode,
                            int id,
                            String[] arguments) {
        MethodCall methodCall = new MethodCall();
        methodCall.id = id;
        // Copies the array, so later changes by the caller do not reach the handler.
        methodCall.arguments = arguments == null ? null : arguments.clone();
        methodCall.responseNode = responseNode;
        methodCall.method = method;
        Result result = new Result(methodCall);

        try {
            Class<?> aClass = Class.forName(className);
            // The target must be public and take exactly (MethodCall, Result); invoking with a
            // null receiver works only for a static method.
            Method aMethod = aClass.getMethod(method, MethodCall.class, Result.class);

            aMethod.invoke(null, methodCall, result);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        }
    }
}
