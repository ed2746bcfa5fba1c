/*
 * Plain data holder for one dispatched call, handed to its handler together with a Result.
 */
package com.obvitec.bridge;

public class MethodCall {
    public int id;
    public String[] arguments;
    public String responseNode;
    public String method;
}
