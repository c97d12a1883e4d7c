package com.privetra.util;

/**
 * Base64 text of a string, as the Basic authorization header wants it.
 */
public class Base64 {

public static String encode(String s) {
	return java.util.Base64.getEncoder().encodeToString(s.getBytes());
}

}
