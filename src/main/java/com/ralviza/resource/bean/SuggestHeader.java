/*
 * Declares no fields or methods, so each instance carries no state.
 */
package com.ralviza.resource.bean;

public class SuggestHeader {
}
