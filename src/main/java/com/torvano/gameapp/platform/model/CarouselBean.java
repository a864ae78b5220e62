/*
 * Declares an empty model class with no fields, methods or declared constructor.
 */
package com.torvano.gameapp.platform.model;

public class CarouselBean {
}
