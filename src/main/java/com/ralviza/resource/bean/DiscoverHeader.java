/*
 * Has no fields or methods, so instances differ only by identity.
 */
package com.ralviza.resource.bean;

public class DiscoverHeader {
}
