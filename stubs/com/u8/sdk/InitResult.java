/*
 * Stand-in for the U8 channel SDK's init result. The stand-in SDK reports init through
 * IU8SDKListener.onResult and never hands one of these on.
 */
package com.u8.sdk;

public class InitResult {
}
