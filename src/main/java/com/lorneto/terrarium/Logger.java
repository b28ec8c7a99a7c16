/*
 * Reports an exception by printing its toString to standard error, without a stack trace.
 */
package com.lorneto.terrarium;

public class Logger {

    public static void logException(Exception e) {
        System.err.println(e);
    }
}
