/*
 * Stand-in for the JD ad SDK: a location the app may hand it.
 */
package com.jd.ad.sdk;

public class JadLocation {
}
