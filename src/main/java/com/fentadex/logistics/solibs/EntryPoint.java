/*
 * Declares an empty main method, so running this class does nothing.
 */
package com.fentadex.logistics.solibs;

public class EntryPoint {
    public static void main(String[] args){
    }
}
