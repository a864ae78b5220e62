/*
 * Holds a package-private list of CarouselC entries without any accessors.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class Carousel {

    List<CarouselC> carousel;

}
