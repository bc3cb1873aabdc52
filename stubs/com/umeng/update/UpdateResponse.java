/*
 * Stand-in for the Umeng update SDK's answer, which can't be had here: the stand-in agent never
 * finds an update, so this holds nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}
