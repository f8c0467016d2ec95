/*
 * Stand-in for the U8 channel SDK's pay result. The stand-in SDK reports payment through
 * IU8SDKListener.onResult and never hands one of these on.
 */
package com.u8.sdk;

public class PayResult {
}
