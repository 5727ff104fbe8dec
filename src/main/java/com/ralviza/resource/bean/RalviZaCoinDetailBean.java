package com.ralviza.resource.bean;

/**
 * Declares no fields, so an instance carries nothing beyond its type.
 */
public class RalviZaCoinDetailBean {
}
